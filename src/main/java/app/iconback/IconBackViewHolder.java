/*
 * Holds one page's inflated binding, which IconBackAdapter assigns after construction and reads
 * when binding.
 */
package app.iconback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.IconBackLayoutItemBinding;

public final class IconBackViewHolder extends RecyclerView.ViewHolder {
    public IconBackLayoutItemBinding binding;

    public IconBackViewHolder(View view) {
        super(view);
    }
}
