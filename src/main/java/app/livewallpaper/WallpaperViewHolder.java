/*
 * Keeps the views of one grid cell so binding can reach them without lookups. The constructor only
 * passes the cell view to RecyclerView, so every field is null until the adapter assigns it.
 */
package app.livewallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the live wallpaper grid. WallpaperAdapter.onCreateViewHolder looks the views up in
 * livewallpaper_list_item; primeIcon may be null.
 */
public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public ImageView preview;
    public LinearLayout viewsLayout;
    public TextView viewsText;
    public TextView wallpaperName;
    public ImageView primeIcon;

    public WallpaperViewHolder(View itemView) {
        super(itemView);
    }
}
