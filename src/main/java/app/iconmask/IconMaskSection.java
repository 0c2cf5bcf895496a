/*
 * Builds the icon-mask section of the wallpaper picker and holds the state its pager and grid
 * adapters read. createView copies the applied mask into the preview key and fills options with a
 * "none" entry plus three masks chosen by the icon_mask_size_mode resource. It then attaches an
 * IconMaskPagerAdapter to a ViewPager2 and adds one indicator image per page. IconMaskAdapter
 * reads the public options, selectedOptions, rows, columns and sectionView fields while binding,
 * so createView has to run before any page binds. restartAutoScroll cancels and reposts a delayed
 * callback on sectionView while any option is selected.
 */
package app.iconmask;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.iconback.IconBackStore;
import com.android.billingclient.api.p_2;
import com.android.customization.model.mask.IconMaskOption;
import com.android.customization.picker.mask.IconMaskSectionView;
import com.android.wallpaper.picker.SectionView;
import com.torrovex.launcher.IconCache;
import com.welrovan.oreo.R;

import galrelia.IndicatorPageListener;

import java.util.ArrayList;

import ui.wallpaper.picker.WallpaperPreviewViewModel;
import ui.wallpaper.picker.WallpaperSection;

public final class IconMaskSection implements WallpaperSection {
    public final AppCompatActivity activity;
    public final IconBackStore listener;
    public IconMaskSectionView sectionView;
    public final IconMaskTaskRunner taskRunner;
    public final WallpaperPreviewViewModel model;
    public ImageView previewView;
    /**
     * Mask choices in display order; the adapters index it as page * rows * columns + position,
     * and createView adds the "none" option first.
     */
    public final ArrayList options = new ArrayList();
    public ViewPager2 pager;

    /**
     * The callback last posted by restartAutoScroll, kept so the next call can remove it.
     */
    public androidx.core.app.PostedCallback pendingScroll;
    /**
     * IconMaskAdapter checks membership here on every bind, and restartAutoScroll posts only while
     * it is non-empty.
     */
    public final ArrayList selectedOptions;
    public final p_2 scrollTask;
    /**
     * columns and rows are fixed at 2 and 4 by the constructor, giving 8 options per page.
     */
    public final int columns;
    public final int rows;


    /**
     * Cancels any queued scroll first so at most one is pending; nothing is posted when no option
     * is selected. The posted a_2 also saves the picked mask as the picker's preview.
     */
    public static void restartAutoScroll(IconMaskSection carouselSection) {
        androidx.core.app.PostedCallback pendingScroll = carouselSection.pendingScroll;
        if (pendingScroll != null) {
            carouselSection.sectionView.removeCallbacks(pendingScroll);
        }
        if (carouselSection.selectedOptions.size() > 0) {
            carouselSection.pendingScroll = new androidx.core.app.PostedCallback(carouselSection, 28);
            // Because each call removes the pending callback first, several calls within 100 ms
            // lead to a single run.
            carouselSection.sectionView.postDelayed(carouselSection.pendingScroll, 100L);
        }
    }

    public IconMaskSection(FragmentActivity fragmentActivity, IconBackStore iconChanger, IconMaskTaskRunner taskRunner, WallpaperPreviewViewModel wallpaperPreviewViewModel) {
        this.columns = 2;
        this.rows = 4;
        this.selectedOptions = new ArrayList<>();
        // The activity is cast, so passing anything but an AppCompatActivity throws
        // ClassCastException.
        this.activity = (AppCompatActivity) fragmentActivity;
        this.listener = iconChanger;
        this.taskRunner = taskRunner;
        this.model = wallpaperPreviewViewModel;
        this.scrollTask = new p_2(this, 20);
    }


    @Override
    public final void onStart2() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public final void onStop2() {
    }

    @Override
    public final SectionView createView(Context context) {
        // Inflated with a null parent, so the root gets no layout params from the XML until the
        // caller attaches it.
        this.sectionView = (IconMaskSectionView) LayoutInflater.from(context).inflate(R.layout.icon_mask_section_view, null);
        Resources resources = context.getResources();
        // The preview starts from the applied mask, as the other sections' *_preview copies do.
        String applied = IconCache.pickerValue(context, taskRunner.dispatcher.dataStore, "icon_mask_name");
        // A null or empty applied value leaves the stored preview as it was.
        if (!android.text.TextUtils.isEmpty(applied)) {
            taskRunner.save("icon_mask_name_preview", applied);
        }
        // Added first, so the "none" option lands at page 0, position 0.
        this.options.add(new IconMaskOption("Default Shape",R.drawable.ic_color_none_empty,"none"));

        // Size mode adds Big, Medium and Small masks, otherwise square, round and squircle shapes;
        // either branch adds three, giving four options that fit on one page.
        if(context.getResources().getBoolean(R.bool.icon_mask_size_mode)){
            this.options.add(new IconMaskOption("Big",R.drawable.iconback_mask_big,"icon_back_colorful_mask"));
            this.options.add(new IconMaskOption("Medium",R.drawable.iconback_mask_medium,"icon_back_spirograph_mask"));
            this.options.add(new IconMaskOption("Small",R.drawable.iconback_mask_small,"iconback_bird_mask"));
        }
        else {
            this.options.add(new IconMaskOption(resources.getString(R.string.icon_shape_square),R.drawable.icon_back_colorful_mask,"icon_back_colorful_mask"));
            this.options.add(new IconMaskOption(resources.getString(R.string.icon_shape_round),R.drawable.iconback_bird_mask,"iconback_bird_mask"));
            this.options.add(new IconMaskOption(resources.getString(R.string.icon_shape_squircle),R.drawable.iconback_purecolor_mask,"iconback_purecolor_mask"));
        }

        this.pager = (ViewPager2) this.sectionView.findViewById(R.id.icon_mask_rv);
        this.pager.setAdapter(new IconMaskPagerAdapter(this, context));
        // Same ceiling division as IconMaskPagerAdapter.getItemCount: 4 options give 0 full pages
        // plus 1 for the remainder, so one indicator is drawn.
        int size = this.options.size() / (this.rows * this.columns);
        int i = this.options.size() % (this.rows * this.columns) > 0 ? 1 : 0;
        if(i != 0){
            size ++;
        }
        LinearLayout indicator = (LinearLayout) this.sectionView.findViewById(R.id.indicator);
        int width = (int) context.getResources().getDimension(R.dimen.preview_indicator_width);
        int height = (int) context.getResources().getDimension(R.dimen.preview_indicator_height);
        int i2 = 0;
        // Adds one indicator image per page, each sized from the preview_indicator dimensions and
        // tinted with colorPrimary.
        while (i2 < size) {
            ImageView imageView = new ImageView(context);
            indicator.addView(imageView,new ViewGroup.LayoutParams(width,height));
            imageView.setImageResource(R.drawable.major_a_b);
            Resources resources2 = context.getResources();
            int i3 = R.color.colorPrimary;
            imageView.setImageTintList(ColorStateList.valueOf(resources2.getColor(i3)));
            i2++;
        }

        // Page changes are reported to a listener that holds the indicator container.
        pager.registerOnPageChangeCallback(new IndicatorPageListener(indicator));

        return sectionView;
    }

    @Override
    public void release() {
    }
}
