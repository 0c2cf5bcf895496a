/*
 * Splits the presenter's option list into pages of eight for a horizontal pager. Each page item is
 * a nested RecyclerView laid out as a four-column grid. That RecyclerView gets its own
 * IconPackOptionAdapter, which is given the page index and the same presenter.
 */
package app.iconpack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public final class IconPackAdapter extends RecyclerView.Adapter {
    public final IconPackSectionPresenter picker;

    public final Context context;

    public IconPackAdapter(IconPackSectionPresenter picker, Context context) {
        this.picker = picker;
        this.context = context;
    }

    /**
     * The page count is read from the presenter's list on every call. For example, 17 options give
     * 17 / 8 = 2 full pages plus 1 for the leftover option, so 3 pages; 16 options give 2 pages
     * and 0 options give 0.
     */
    @Override
    public final int getItemCount() {
        // One page per 8 options, plus a page for the remainder
        return (picker.options.size() / 8 + (picker.options.size() % 8 > 0 ? 1 : 0));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconPackRowHolder iconPackRowHolder = (IconPackRowHolder) holder;

        // A new option adapter is built on every bind, so a recycled page holder never keeps the
        // adapter of the page it showed before.
        IconPackOptionAdapter itemAdapter = new IconPackOptionAdapter(this.picker, this.context);
        itemAdapter.pageIndex = position;
        iconPackRowHolder.recyclerView.setAdapter(itemAdapter);
        // Four spans with orientation 1 (RecyclerView.VERTICAL), not reversed, so a full page of
        // eight fills two rows of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 4, 1, false);
        iconPackRowHolder.recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // The layout's root must be a RecyclerView, or this cast throws.
        RecyclerView childView = (RecyclerView) layoutInflater.inflate(R.layout.simple_recycleview, parent, false);
        IconPackRowHolder iconPackRowHolder = new IconPackRowHolder(childView);
        iconPackRowHolder.recyclerView = childView;
        return iconPackRowHolder;
    }
}
