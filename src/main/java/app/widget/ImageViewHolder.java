/*
 * Holds one RecyclerView item view and its image view, which FreeStyleAdapter assigns after
 * construction.
 */
package app.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public ImageViewHolder(View view) {
        super(view);
    }
}
