/*
 * Pages the icon-mask grid inside IconMaskSection's ViewPager2: each page is a RecyclerView with
 * its own IconMaskAdapter for one slice of the section's options. The page count is the ceiling of
 * options.size() over rows * columns. IconMaskSection uses the same formula to add one indicator
 * per page, so the two must change together.
 */
package app.iconmask;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public final class IconMaskPagerAdapter extends RecyclerView.Adapter {
    public final IconMaskSection section;
    public final Context context;

    public IconMaskPagerAdapter(IconMaskSection iconMaskSection, Context context) {
        this.section = iconMaskSection;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        IconMaskSection section = this.section;
        // Ceiling division: with 8 per page, 4 options give 0 + 1 = 1 page, 16 give 2, 17 give 3,
        // and an empty list gives 0.
        int size = section.options.size() / (section.rows * section.columns);
        return section.options.size() % (section.rows * section.columns) > 0 ? size + 1 : size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseContainerFragment baseContainerFragment = (BaseContainerFragment)viewHolder;
        Context context = this.context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        IconMaskSection section = this.section;
        // A new grid adapter is built on each bind, so a recycled page never keeps another page's
        // index.
        IconMaskAdapter carouselSectionPagerAdapter = new IconMaskAdapter(section, context, displayMetrics);
        // page is assigned before setAdapter so the grid's first item count already uses this
        // page's slice.
        carouselSectionPagerAdapter.page = i;
        baseContainerFragment.recyclerView.addItemDecoration(new DecorationAdapter(this, displayMetrics));
        RecyclerView recyclerView = baseContainerFragment.recyclerView;
        recyclerView.setAdapter(carouselSectionPagerAdapter);
        // The span count is section.rows (4), matching the quarter-width cells IconMaskAdapter
        // computes.
        recyclerView.setLayoutManager(new GridLayoutManager(context, section.rows, RecyclerView.VERTICAL, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        // The inflated root is cast to RecyclerView, so simple_recycleview must have a
        // RecyclerView as its root.
        RecyclerView recyclerView = (RecyclerView)LayoutInflater.from(this.context).inflate(R.layout.simple_recycleview, viewGroup, false);
        BaseContainerFragment baseContainerFragment = new BaseContainerFragment(recyclerView);
        baseContainerFragment.recyclerView = recyclerView;
        return baseContainerFragment;
    }
}
