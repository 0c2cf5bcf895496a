/*
 * A bare view holder whose only state is the grid field, which stays null until the adapter
 * assigns it.
 */
package app.iconpack;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** One page of the 3D icon-pack pager; recyclerView is the page's pack grid, set by the adapter. */
public final class IconPackRowHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public IconPackRowHolder(View view) {
        super(view);
    }
}
