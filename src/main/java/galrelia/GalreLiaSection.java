/*
 * Builds and drives the icon-decoration picker section. createView inflates the layout, puts a
 * GalreLiaAdapter into the ViewPager2, draws one indicator dot per page and subscribes this object
 * to the presenter's shared state. Each onChanged call rebuilds the options from the posted list,
 * hands work to IconDecorSaver's single-thread executor, redraws the dots and rebinds the pager.
 * Click and slider listeners edit selectedList and selectedOption here, and scheduleRefresh
 * batches their follow-up work on the section view.
 */
package galrelia;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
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
import androidx.viewpager2.widget.ViewPager2;

import app.background.task.BackgroundTask;
import app.customization.model.IconCustomizationFragment;

import com.android.billingclient.api.p_2;
import com.android.customization.model.color.ColorPredicate;
import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.picker.decorator.IconDecoratorSectionView;
import com.android.wallpaper.picker.SectionView;
import com.welrovan.oreo.R;

import consumer.IndexedConsumer;


import java.util.ArrayList;

import ui.wallpaper.picker.LazyStateViewModel;
import ui.wallpaper.picker.WallpaperPreviewViewModel;
import ui.wallpaper.picker.WallpaperSection;

public final class GalreLiaSection implements WallpaperSection, Observer {

    public IconDecoratorSectionView sectionView;
    public TextView titleView;

    public ViewPager2 viewPager;

    /**
     * Options in pager order, where page n shows entries 2n and 2n + 1; the list is cleared and
     * refilled on each onChanged call.
     */
    public ArrayList options;

    public GalreLiaAdapter adapter;

    public IconDecorSaver saver;

    public WallpaperPreviewViewModel model;

    public Context context;

    public LifecycleOwner owner;

    public LazyStateViewModel presenter;

    /**
     * All chosen decorations. Whole-row clicks leave one entry or none, and per-icon clicks stop
     * adding once ResultUtils.getMaxDecCount is reached.
     */
    public ArrayList selectedList;

    /**
     * The most recently chosen option; slider callbacks edit this object directly, and null means
     * nothing is being edited.
     */
    public IconDecOption selectedOption;

    public IconDecorSliderListener listener;

    public FragmentActivity activity;

    public View editView;

    /**
     * The pending delayed task from scheduleRefresh, kept so that a newer call can remove it from
     * the view's queue.
     */
    public androidx.appcompat.widget.PostedTask pendingRefresh;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void onStart2() {
    }

    @Override
    public final void onStop2() {
    }

    @Override
    public final SectionView createView(Context context2) {
        LayoutInflater inflater = LayoutInflater.from(context2);
        sectionView = (IconDecoratorSectionView) inflater.inflate(R.layout.icon_decorator_section_layout, null);
        this.viewPager = sectionView.findViewById(R.id.icon_dec_rv);
        this.titleView = this.sectionView.findViewById(R.id.icon_decorator_section_title);
        // The "up to" title, showing the current count such as 2 of 3, appears only when more than
        // one decoration is allowed and per-icon mode is on.
        if (context2.getResources().getInteger(R.integer.icon_dec_max_count) > 1 && context2.getResources().getBoolean(R.bool.icon_back_dec_single_multi_select)) {
            this.titleView.setText(context2.getResources().getString(R.string.icon_decorator_section_title_up_to, new Object[]{Integer.valueOf(this.selectedList.size()), Integer.valueOf(context2.getResources().getInteger(R.integer.icon_dec_max_count))}));
        }
        this.editView = this.sectionView.findViewById(R.id.section_edit);
        this.adapter = new GalreLiaAdapter(this);
        this.viewPager.setAdapter(this.adapter);
        // The page count is the ceiling of options / 2, matching getItemCount; for example, 5
        // options give 2 + 1 = 3 dots.
        int totalPages = (this.options.size() / 2) + this.options.size() % 2;
        LinearLayout indicator = this.sectionView.findViewById(R.id.indicator);
        int dotWidth = (int) context2.getResources().getDimension(R.dimen.preview_indicator_width);
        int dotHeight = (int) context2.getResources().getDimension(R.dimen.preview_indicator_height);
        indicator.removeAllViews();
        for (int i = 0; i < totalPages; i++) {
            ImageView dot = new ImageView(context2);
            indicator.addView(dot, new ViewGroup.LayoutParams(dotWidth, dotHeight));
            dot.setImageResource(R.drawable.major_a_b);
            dot.setImageTintList(ColorStateList.valueOf(context2.getResources().getColor(R.color.colorPrimary)));
        }
        this.viewPager.registerOnPageChangeCallback(new IndicatorPageListener(indicator));
        IconDecorSaver saver2 = this.saver;
        // The section's saver is switched to preview mode, so its saveOptions calls write to the
        // preview key.
        saver2.preview = true;
        new BackgroundTask(saver2, 9).run();
        ((MutableLiveData) this.presenter.sharedState.getValue()).observe(this.owner, this);
        View view = this.editView;
        if (view != null) {
            // The edit sheet opens (scale and offsets only, as for icon backs) for the selected
            // decorations.
            view.setOnClickListener(v -> {
                if (!this.selectedList.isEmpty()) {
                    IconCustomizationFragment.showIconEditSheet(this.activity.getSupportFragmentManager(), 3, this.listener);
                }
            });
        }

        return this.sectionView;
    }

    public static void scheduleRefresh(GalreLiaSection section) {
        // Nothing is scheduled when there is no selectedList; sectionView must be set, since it
        // both cancels and posts the task.
        if (section.selectedList != null) {
            // Debounce: only the refresh posted after the latest change runs.
            if (section.pendingRefresh != null) {
                section.sectionView.removeCallbacks(section.pendingRefresh);
            }
            section.pendingRefresh = new androidx.appcompat.widget.PostedTask(section, 13);
            // For example, three slider moves 40 ms apart produce a single run, 100 ms after the
            // last move.
            section.sectionView.postDelayed(section.pendingRefresh, 100);
        }
    }

    @Override
    public final void onChanged(Object value) {
        ArrayList states = (ArrayList) value;
        // The list is cleared in place, and the adapter reads section.options on every bind, so it
        // sees the new contents without any reassignment.
        this.options.clear();
        states.stream().filter(new ColorPredicate(2)).forEach(new IndexedConsumer(this, 1));
        if (!this.options.isEmpty()) {
            ((IconDecOption) this.options.get(0)).setPrimeTag(false);
        }
        p_2 f = new p_2(this, 18);
        IconDecorSaver saver2 = this.saver;
        androidx.window.embedding.f_2 finalF = new androidx.window.embedding.f_2(26, saver2, f);
        // The task goes to the saver's shared single-thread executor, so it runs off the UI thread
        // and after any work submitted earlier.
        IconDecorSaver.executor.submit(finalF);
        // The dots are rebuilt the same way as in createView, because the page count follows the
        // new option count.
        int totalPages = (this.options.size() / 2) + this.options.size() % 2;
        LinearLayout indicator = this.sectionView.findViewById(R.id.indicator);
        int dotWidth = (int) this.context.getResources().getDimension(R.dimen.preview_indicator_width);
        int dotHeight = (int) this.context.getResources().getDimension(R.dimen.preview_indicator_height);
        indicator.removeAllViews();
        for (int i = 0; i < totalPages; i++) {
            ImageView dot = new ImageView(this.context);
            indicator.addView(dot, new ViewGroup.LayoutParams(dotWidth, dotHeight));
            dot.setImageResource(R.drawable.major_a_b);
            dot.setImageTintList(ColorStateList.valueOf(this.context.getResources().getColor(R.color.colorPrimary)));
        }
        GalreLiaAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
