/*
 * Holder for a wallpaper card; WallpaperAdapter.onCreateViewHolder fills both view fields right
 * after construction, so they are null before that.
 */
package ui.wallpaper.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public TextView changeLabel;
    public ImageView previewImage;

    public CardViewHolder(View view) {
        super(view);
    }
}
