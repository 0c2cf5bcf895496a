/*
 * A plain ViewHolder whose recyclerView is null until the adapter assigns it, so read it only
 * after the page is bound.
 */
package app.iconmask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** One page of the icon-mask pager; recyclerView is the page's mask grid, set by the adapter. */
public final class BaseContainerFragment extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public BaseContainerFragment(View view) {
        super(view);
    }
}
