/*
 * RecyclerView holder around an ImageTextBindingBase. The binding's root becomes the item view,
 * and the binding stays available for filling the row.
 */
package app.editor.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.binding.ImageTextBindingBase;

public final class IconPackBindingHolder extends RecyclerView.ViewHolder {

    public final ImageTextBindingBase binding;

    public IconPackBindingHolder(ImageTextBindingBase binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
