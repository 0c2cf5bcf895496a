/*
 * Supplies one pager page per category key of the tabs presenter, each a paged grid of that
 * category's icon pack options. Binding builds a fresh options section for the category, registers
 * a selection listener that reports back to the presenter, and installs a two-by-four paged layout
 * with a snap helper and a page indicator. When the presenter already has a selected option, the
 * new page is told to preview it, so pages bound later agree with the current choice.
 */
package app.iconpack;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.color.PageGridLayoutManager;
import com.android.customization.model.color.GridPageSnapHelper;
import com.android.wallpaper.widget.PageIndicator;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.List;

import options.OptionsSection;
import options.SelectionListener;
import paging.PageChangeCallback;

public final class IconPackPagesAdapter extends RecyclerView.Adapter {

  public final IconPackTabsPresenter presenter;

  public IconPackPagesAdapter(IconPackTabsPresenter tabsPresenter) {
    this.presenter = tabsPresenter;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view =
            LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.icon_pack_pages_view, parent, false);
    return new IconPackPageViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    IconPackPageViewHolder pageHolder = (IconPackPageViewHolder) holder;

    String category = presenter.pageKeys.get(position);
    List<IconPackOption> options = presenter.pagesByCategory.get(category);
    // A key with no entry in pagesByCategory leaves the page holder as it was.
    if (options != null) {
      RecyclerView pageRecyclerView =
              ((IconPackPageViewHolder) holder).pageContainer;

      OptionsSection pageAdapter =
              new OptionsSection(pageRecyclerView, options);
      pageAdapter.setup(presenter.fetcher);
      // Make sure the new page has up-to-date preview if needed.
      if (presenter.selectedOption != null) {
        ArrayList<IconPackOption> previewedOptions = new ArrayList<>();
        previewedOptions.add(presenter.selectedOption);
        pageAdapter.previewedOptions = previewedOptions;
        pageAdapter.adapter.notifyDataSetChanged();
      }
      SelectionListener selectionListener = new IconPackSelectionListener(presenter, pageAdapter);
      pageAdapter.selectedSet.add(selectionListener);

      PageGridLayoutManager gridLayoutManager =
              new PageGridLayoutManager(IconPackTabsPresenter.GRID_VERTICAL, IconPackTabsPresenter.GRID_HORIZONTAL, 1);
      pageRecyclerView.setLayoutManager(gridLayoutManager);
      // Holders are recycled, and a RecyclerView that already has a fling listener rejects a
      // second snap helper, so one is attached only while none is set.
      boolean createDefaultSnapHelper = pageRecyclerView.getOnFlingListener() == null;
      if (createDefaultSnapHelper) {
        (new GridPageSnapHelper()).attachToRecyclerView(pageRecyclerView);
      }
      // Center four tiles: split the free width into five gaps, half of one gap on each side.
      Resources resources = presenter.activity.getResources();
      int screenWidth = resources.getDisplayMetrics().widthPixels;
      int resW = (int) (resources.getDimension(R.dimen.wallpaper_section_horizontal_padding) * 2);
      resW = screenWidth - resW;
      resW = resW - ((int) resources.getDimension(R.dimen.option_tile_width)) * 4;
      // With a 1080 px screen, 16 px padding per side and 200 px tiles: 1080 - 32 - 800 = 248,
      // divided by 5 is 49, halved is 24 px on each side.
      resW /= 5;
      resW /= 2;
      pageRecyclerView.setPadding(resW, 0, resW, 0);

      // Eight options per grid page: 17 options give 3 pages, 16 give 2.
      int pageCount = (int) Math.ceil((float) options.size() / 8);
      PageIndicator mIndicator = pageHolder.pageIndicator;
      mIndicator.setNumPages(pageCount);
      // With a single page the indicator keeps the visibility set in its layout.
      if (pageCount > 1) {
        mIndicator.setVisibility(View.VISIBLE);
      }

      // Page changes of this grid go to a callback that is given the presenter, this category's
      // position and its indicator.
      PageChangeCallback callback = new PageChangeCallback();
      callback.presenter = presenter;
      callback.position = position;
      callback.indicator = mIndicator;
      gridLayoutManager.pageListener = callback;
    }
  }

  @Override
  public int getItemCount() {
    return presenter.pageKeys.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Every page uses the same layout, so its id serves as the only view type.
    return R.layout.icon_pack_pages_view;
  }
}
