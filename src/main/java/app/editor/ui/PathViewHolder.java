/*
 * Holder for a plain item view. Its pathView field stays null until something assigns it.
 */
package app.editor.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerel.edit.studio.views.PathView;

public final class PathViewHolder extends RecyclerView.ViewHolder {

    public PathView pathView;

    public PathViewHolder(View itemView) {
        super(itemView);
    }

}
