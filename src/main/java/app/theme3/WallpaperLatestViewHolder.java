/*
 * Holds the image view of one latest-wallpapers cell, looked up once when the holder is made so
 * binding doesn't search the layout again.
 */
package app.theme3;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

/** One cell of the latest-wallpapers grid (R.layout.wallpaper_latest_view_item). */
public final class WallpaperLatestViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public WallpaperLatestViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.wallpaper_latest_image);
    }
}
