/*
 * Splits the shape options into pages of columnCount × rowCount cells. Each page gets its own
 * RecyclerView holding a fresh ShapeAdapter set to that page and a vertical grid of columnCount
 * columns.
 */
package app.iconshape;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public final class ShapePageAdapter extends RecyclerView.Adapter<ShapePageHolder> {
    public final IconShapeSection model;
    public final Context context;

    public ShapePageAdapter(IconShapeSection model, Context context) {
        this.model = model;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // This is a ceiling division. For example, 10 options on a 4x2 grid give 10/8 = 1 with
        // remainder 2, so there are 2 pages, and zero options give zero pages.
        int page = model.shapeOptions.size() / (model.columnCount * model.rowCount);
        if (model.shapeOptions.size() % (model.columnCount * model.rowCount) > 0) {
            page++;
        }
        return page;
    }

    @Override
    public void onBindViewHolder(@NonNull ShapePageHolder holder, int position) {
        // A new adapter is made on each bind so that a recycled page view shows the page index it
        // is now bound to.
        ShapeAdapter adapter = new ShapeAdapter(model, context);
        adapter.page = position;
        holder.recyclerView.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(context, model.columnCount, RecyclerView.VERTICAL, false);
        holder.recyclerView.setLayoutManager(manager);
    }

    @NonNull
    @Override
    public ShapePageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root is cast to RecyclerView, so it must be one.
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context)
                .inflate(R.layout.simple_recycleview, parent, false);
        ShapePageHolder holder = new ShapePageHolder(recyclerView);
        holder.recyclerView = recyclerView;
        return holder;
    }
}
