/*
 * Holds one list row's view binding together with its owning adapter, using the binding's root as
 * the row view.
 */
package app.icons.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.binding.IconNameBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final IconAdapter owner;
    public final IconNameBinding binding;

    public ItemViewHolder(IconAdapter owner, IconNameBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }
}
