/*
 * Builds a tabbed icon pack section whose pager has one page per category key, with swiping turned
 * off so tabs and code alone change pages. The constructor switches the shared manager to preview
 * mode and queues a load task on its executor; createView queues another task built with this
 * presenter and the manager. pageKeys and pagesByCategory feed the pages adapter, and
 * selectedOption is written by the selection listener and read when pages are bound.
 * onSaveInstanceState stores the current tab under ICON_PACK_TAB_POSITION.
 */
package app.iconpack;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.android.customization.picker.iconpack.IconPackSectionView;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.widget.SeparatedTabLayout;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.wallpaper.picker.RecommendSection;
import ui.wallpaper.picker.WallpaperPreviewViewModel;
import ui.wallpaper.picker.WallpaperSection;
import app.background.task.DelayedLoadTask;

public final class IconPackTabsPresenter implements WallpaperSection {

  /**
   * Together they give the eight tiles per grid page that the indicator count assumes (2 x 4).
   */
  public static final int GRID_VERTICAL = 2;
  public static final int GRID_HORIZONTAL = 4;

  public final LifecycleOwner lifecycleOwner;
  public IconPackSectionView sectionView;
  public SeparatedTabLayout tabLayout;
  public ViewPager2 viewPager;
  public final Activity activity;
  /**
   * Category keys, one for each page of the pager.
   */
  public final ArrayList<String> pageKeys = new ArrayList<>();

  public final IconPackPagesAdapter pagesAdapter;
  /**
   * Shared with the pages adapter and the selection listener, which set up and apply options
   * through it.
   */
  public final IconPackManager fetcher;

  /**
   * Icon pack options of each category, keyed by the entries of {@link #pageKeys}.
   */
  public final HashMap<String, List<IconPackOption>> pagesByCategory = new HashMap<>();

  /**
   * Null until the first selection; pages bound afterwards preview it.
   */
  public IconPackOption selectedOption;
  public final RecommendSection pickerCallback;
  public final WallpaperPreviewViewModel viewModel;

  public IconPackTabsPresenter(
          FragmentActivity activity,
          LifecycleOwner lifecycleOwner,
          WallpaperPreviewViewModel viewModel,
          RecommendSection pickerCallback) {
    this.pickerCallback = pickerCallback;
    this.activity = activity;
    this.lifecycleOwner = lifecycleOwner;
    this.viewModel = viewModel;
    this.fetcher = IconPackManager.getInstance(activity);

    // Set before the load task is queued, so that task runs with preview mode already on.
    fetcher.previewMode = true;

    Runnable runnable = new DelayedLoadTask(fetcher, 12);
    IconPackManager.executor.submit(runnable);

    pagesAdapter = new IconPackPagesAdapter(this);
  }

  @Override
  public SectionView createView(Context context) {
    sectionView =
            (IconPackSectionView)
                    LayoutInflater.from(context).inflate(R.layout.icon_pack_section_view, null);

    viewPager = sectionView.findViewById(R.id.icon_pack_view_pager);
    viewPager.setAdapter(pagesAdapter);
    // With user input off, the pager moves only through the tabs or code.
    viewPager.setUserInputEnabled(false);
    tabLayout = sectionView.findViewById(R.id.icon_pack_tabs);
    tabLayout.setupWithViewPager(viewPager);

    com.facebook.ads.TaggedDispatcher taggedDispatcher = new com.facebook.ads.TaggedDispatcher(this, 14);
    com.google.common.cache.a_2 activeRunnableTask = new com.google.common.cache.a_2(14, fetcher, taggedDispatcher);
    IconPackManager.executor.submit(
            activeRunnableTask);

    return sectionView;
  }

  @Override
  public void release() {
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Skipped when createView has not run yet, because viewPager is still null then.
    if (viewPager != null) {
      outState.putInt("ICON_PACK_TAB_POSITION", this.viewPager.getCurrentItem());
    }
  }

  @Override
  public void onStart2() {
  }
  @Override
  public void onStop2() {
  }
}
