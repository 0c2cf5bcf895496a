/*
 * Holds one pager page's root view; the adapter assigns its binding right after construction.
 */
package galrelia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.IconDecLayoutItemBinding;

public final class GalreLiaViewHolder extends RecyclerView.ViewHolder {

    public IconDecLayoutItemBinding binding;

    public GalreLiaViewHolder(View view) {
        super(view);
    }
}
