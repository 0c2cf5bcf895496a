/*
 * RecyclerView holder around a QuadImageBindingBase. The binding's root becomes the item view, and
 * the binding stays available for filling the row.
 */
package app.editor.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.binding.QuadImageBindingBase;

public final class IconPackGridHolder extends RecyclerView.ViewHolder {

    public final QuadImageBindingBase binding;

    public IconPackGridHolder(QuadImageBindingBase binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

}
