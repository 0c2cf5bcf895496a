/*
 * Builds a wallpaper-picker section that shows icon-back options in a paged ViewPager2, with one
 * indicator dot per page and an "up to" title. createView inflates the layout and observes the
 * view model's shared LiveData with this controller as the observer. It also attaches the adapter,
 * draws the dots and runs a background task on the store after setting its pending flag. Each
 * LiveData value reaches onChanged, which rebuilds iconBackOptions, submits a store task to the
 * shared executor, redraws the dots, refreshes the adapter and updates the title count. The fields
 * are public so that the adapter and listeners built with this controller can share them.
 * viewModel, lifecycleOwner, iconBackOptions, pageSize, generator and selectedOptions must be set
 * before createView runs, because it reads all of them.
 */
package app.iconback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.background.task.BackgroundTask;
import app.wallpaper.util.WallpaperUtils;

import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.picker.iconback.IconBackSectionView;
import com.android.wallpaper.picker.SectionView;
import com.welrovan.auto.wallpaper.settings.SettingsClickListener;
import com.welrovan.oreo.R;

import java.util.function.Consumer;
import java.util.stream.Stream;

import java.util.ArrayList;

import ui.wallpaper.picker.LazyStateViewModel;
import ui.wallpaper.picker.WallpaperPreviewViewModel;
import ui.wallpaper.picker.WallpaperSection;

public final class IconBackSectionController implements WallpaperSection, Observer {

    public Context context;
    public FragmentActivity activity;
    public LifecycleOwner lifecycleOwner;

    public IconBackSectionView sectionView;
    public View editButton;
    public ViewPager2 pager;
    public TextView titleView;
    /**
     * Current selection; it is read for the title count and the opening page, and saved by
     * applySelectedOptions.
     */
    public ArrayList selectedOptions;
    /**
     * Options shown by the pager; onChanged clears and refills this same list instance, so holders
     * of the reference see the new contents.
     */
    public ArrayList iconBackOptions;
    public IconBackAdapter adapter;
    public LazyStateViewModel viewModel;
    public IconBackOption currentOption;
    public WallpaperPreviewViewModel previewModel;
    /**
     * Options per pager page; it is used as a divisor, so zero throws ArithmeticException.
     */
    public int pageSize;
    public IconBackAdjustListener selectionCallback;
    public IconBackStore generator;

    /**
     * Does nothing while selectedOptions is null; otherwise it hands the list to the store
     * together with a listener bound to this controller.
     */
    public static void applySelectedOptions(IconBackSectionController controller) {
        ArrayList selectedOptions = controller.selectedOptions;
        if (selectedOptions != null) {
            IconBackAdjustListener listener = new IconBackAdjustListener(controller);
            controller.generator.saveOptions(selectedOptions, listener);
        }
    }

    @Override
    public final SectionView createView(Context context) {
        this.sectionView = (IconBackSectionView) LayoutInflater.from(context)
                .inflate(R.layout.icon_back_section_layout, null);
        this.titleView = this.sectionView.findViewById(R.id.icon_back_section_title);

        // The "up to" title is set only when more than one option may be chosen and the
        // multi-select flag is on; otherwise the layout's own title text stays.
        int maxCount = context.getResources().getInteger(R.integer.icon_back_max_count);
        ArrayList selectedOptions = this.selectedOptions;
        //up to
        if (maxCount > 1 && context.getResources().getBoolean(R.bool.icon_back_dec_single_multi_select)) {
            this.titleView.setText(
                    context.getResources().getString(
                            R.string.icon_back_section_title_up_to,
                            selectedOptions.size(),
                            context.getResources().getInteger(R.integer.icon_back_max_count)));
        }

        this.editButton = this.sectionView.findViewById(R.id.section_edit);
        this.pager = this.sectionView.findViewById(R.id.icon_back_rv);

        //initialize
        MutableLiveData sharedState = (MutableLiveData) this.viewModel.sharedState.getValue();
        // LiveData delivers values only while lifecycleOwner is active. If the owner is already
        // active, a value can arrive inside this call, before the adapter below exists.
        sharedState.observe(this.lifecycleOwner, this);

        IconBackAdapter adapter = new IconBackAdapter(this);
        this.adapter = adapter;
        this.pager.setAdapter(adapter);

        int total = this.iconBackOptions.size();
        int pageSize = this.pageSize;

        // Ceiling division gives the page count. For example, 10 options at 4 per page gives 2 + 1
        // = 3 pages, while 8 options gives exactly 2.
        int count = total / pageSize + ((total % pageSize > 0) ? 1 : 0);
        LinearLayout indicator = this.sectionView.findViewById(R.id.indicator);

        int preview_indicator_width = (int) context.getResources().getDimension(R.dimen.preview_indicator_width);
        int preview_indicator_height = (int) context.getResources().getDimension(R.dimen.preview_indicator_height);

        // Clearing first keeps the number of dots equal to the page count when the view is built
        // again.
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(context);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    preview_indicator_width, preview_indicator_height);

            indicator.addView(iv, params);
            iv.setImageResource(R.drawable.major_a_b);
            iv.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        }

        IconBackStore generator = this.generator;
        // The pending flag is set before the task is built and run.
        generator.pending = true;
        // The pending flag must be set before the task runs, so that the store sees it as pending
        // while the task is under way.
        new BackgroundTask(generator, 10).run();

        PageIndicatorListener listener = new PageIndicatorListener(indicator);
        this.pager.registerOnPageChangeCallback(listener);

        // open the page that holds the first selected option
        if (WallpaperUtils.isNotEmpty(selectedOptions)) {
            // Matching is by backTitle, not by object identity, and the first match wins. The page
            // is the index divided by pageSize, so a match at index 9 with 4 per page opens page
            // 2. If nothing matches, the current page is not changed.
            IconBackOption option = (IconBackOption) selectedOptions.get(0);
            int size = iconBackOptions.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(option.backTitle, ((IconBackOption) this.iconBackOptions.get(i)).backTitle)) {
                    int currentItem = i / this.pageSize;
                    if (currentItem < count) {
                        this.pager.setCurrentItem(currentItem);
                        break;
                    }
                }
            }
        }

        View view = this.editButton;
        // The edit button is optional in the layout, so a missing view simply gets no click
        // listener.
        if (view != null) {
            view.setOnClickListener(new SettingsClickListener(this, 4));
        }
        return this.sectionView;
    }

    @Override
    public final void onStart2() {
    }

    @Override
    public final void onStop2() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void onChanged(Object newValue) {
        // The new value must be an ArrayList. Each element that passes BackTagPredicate is handed
        // to an OptionCollector built on this controller, after the old options are cleared.
        ArrayList resIds = (ArrayList) newValue;
        this.iconBackOptions.clear();

        Stream stream = resIds.stream();
        Stream filtered = stream.filter(new BackTagPredicate());

        Consumer collector = new OptionCollector(this);
        filtered.forEach(collector);

        // After the rebuild, the first option has its prime tag cleared.
        if (WallpaperUtils.isNotEmpty(this.iconBackOptions)) {
            ArrayList arrayList = this.iconBackOptions;
            IconBackOption item = (IconBackOption) arrayList.get(0);
            item.setPrimeTag(false);
        }

        androidx.activity.result.TargetHolder task = new androidx.activity.result.TargetHolder(this, 13);
        IconBackStore generator = this.generator;

        androidx.window.embedding.f_2 taskRunnable = new androidx.window.embedding.f_2(28, generator, task);
        // The work is built from this controller and the store and is handed to the store's shared
        // EXECUTOR rather than run here.
        IconBackStore.EXECUTOR.submit(taskRunnable);

        int total = this.iconBackOptions.size();
        int pageSize = this.pageSize;

        // The page count is recomputed because the rebuilt list may have a different size from the
        // one used by createView.
        int count = total / pageSize + ((total % pageSize > 0) ? 1 : 0);
        LinearLayout indicator = this.sectionView.findViewById(R.id.indicator);

        Context context = this.context;
        int preview_indicator_width = (int) context.getResources().getDimension(R.dimen.preview_indicator_width);
        int preview_indicator_height = (int) context.getResources().getDimension(R.dimen.preview_indicator_height);

        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(context);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    preview_indicator_width, preview_indicator_height);

            indicator.addView(iv, params);
            iv.setImageResource(R.drawable.major_a_b);
            iv.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        }

        RecyclerView.Adapter adapter = this.adapter;
        // The adapter can be null when the first value is delivered during the observe call in
        // createView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (this.context.getResources().getInteger(R.integer.icon_back_max_count) > 1
                && this.context.getResources().getBoolean(R.bool.icon_back_dec_single_multi_select)) {
            //update titleView
            int size = this.selectedOptions.size();
            // a single selection that is the first option counts as none
            if (size == 1 && !this.iconBackOptions.isEmpty()) {
                Object option = this.selectedOptions.get(0);
                Object option0 = this.iconBackOptions.get(0);
                // This is an identity check, not equals. One selected option that is the very
                // object at position 0 makes the title show 0 chosen.
                if (option == option0) {
                    size = 0;
                }
            }
            this.titleView.setText(this.context.getResources().getString(R.string.icon_back_section_title_up_to, size, this.context.getResources().getInteger(R.integer.icon_back_max_count)));
        }
    }
}
