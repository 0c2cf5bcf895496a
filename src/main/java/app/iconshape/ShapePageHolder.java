/*
 * A bare view holder whose grid field stays null until the page adapter assigns it.
 */
package app.iconshape;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** One page of the shape pager; recyclerView is the page's shape grid, set by the page adapter. */
public final class ShapePageHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public ShapePageHolder(View view) {
        super(view);
    }
}
