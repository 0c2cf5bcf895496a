/*
 * Holder whose item view is itself one ImageView, exposed as iconView without any child lookup.
 */
package app.editor.ui;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleImageHolder extends RecyclerView.ViewHolder {

    public final ImageView iconView;

    public SimpleImageHolder(ImageView itemView) {
        super(itemView);
        this.iconView = itemView;
    }

}
