/*
 * Feeds a grid of locally stored wallpapers to an AdapterView, with one extra leading cell that
 * acts as the "choose wallpaper" entry, so adapter position p shows the file at paths[p - 1] of
 * the WallpaperLocalView. Cell size is fixed once in the constructor from the screen width and
 * column count. getView reuses a recycled view only when its id shows it came from the layout that
 * position needs, then bindThumbnail loads the image through Glide and tags the view with the file
 * name.
 */
package app.theme3;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.util.LauncherHelper;

import java.io.File;

public final class LocalWallpaperAdapter extends BaseAdapter {
    public final WallpaperLocalView localView;

    @Override
    public final Object getItem(int i) {
        return i;
    }

    @Override
    public final long getItemId(int i) {
        // Returns the position itself; the click listeners rely on id 0 meaning the leading choose
        // cell.
        return i;
    }

    public LocalWallpaperAdapter(WallpaperLocalView wallpaperLocalView) {
        this.localView = wallpaperLocalView;

        int column;
        column = wallpaperLocalView.getContext().getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Splits the screen width into column cells with (column + 1) gaps of 10 dp each, e.g.
        // 1080 px wide, density 3 and 3 columns gives (1080 - 120) / 3 = 320 px.
        this.itemWidth = (int) ((((float) LauncherHelper.screenWidth) - ((((float) (column + 1)) * 10) * LauncherHelper.density)) / ((float) column));
        // Height is 80% of the width, 256 px in that example.
        this.itemHeight = (int) (((float) this.itemWidth) * 0.8f);
    }

    @Override
    public final int getCount() {
        // Position 0 is the "choose wallpaper" item
        return this.localView.paths.size() + 1;
    }

    /**
     * Returns false for position 0 or when the view lacks the wallpaperitem image, which tells
     * getView to inflate a proper item view; positions must not exceed paths.size().
     */
    public final boolean bindThumbnail(int i, View view) {
        if (i != 0) {
            ImageView imageView = (ImageView) view.findViewById(R.id.wallpaperitem);
            if (imageView != null) {
                Glide.with(this.localView.activity)
                        .load(Uri.fromFile(new File((String) this.localView.paths.get(i - 1)))).override(this.itemWidth, this.itemHeight)
                        .centerCrop()
                        .listener(this.localView.listener)
                        .into(imageView);
                // The tag is the file name with every ".png" removed, e.g. "sea.png" becomes
                // "sea".
                view.setTag(new File((String) this.localView.paths.get(i - 1)).getName().replace(".png", ""));
                return true;
            }
        }
        return false;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            if (i == 0) {
                view = LayoutInflater.from(this.localView.activity).
                        inflate(R.layout.play_wallpaper_choose_item,
                                viewGroup,
                                false);
            } else {
                view = LayoutInflater.from(this.localView.activity).inflate(R.layout.play_wallpaper_item, viewGroup, false);
            }
            view.getLayoutParams().height = this.itemHeight;
        } else if (i == 0) {
            // A recycled view is kept only if its id matches the layout this position needs;
            // otherwise a fresh one is inflated.
            if (view.getId() != R.id.local_wallpaper_choose_item) {
                view = LayoutInflater.from(this.localView.activity).inflate(R.layout.play_wallpaper_choose_item, viewGroup, false);
                view.getLayoutParams().height = this.itemHeight;
            }
        } else if (view.getId() != R.id.local_wallpaper_item) {
            view = LayoutInflater.from(this.localView.activity).inflate(R.layout.play_wallpaper_item, viewGroup, false);
            view.getLayoutParams().height = this.itemHeight;
        }
        // Fallback for a recycled item view without the image view: inflate a new item and bind it
        // again.
        if (!bindThumbnail(i, view) && i != 0) {
            view = LayoutInflater.from(this.localView.activity).inflate(R.layout.play_wallpaper_item, viewGroup, false);
            view.getLayoutParams().height = this.itemHeight;
            bindThumbnail(i, view);
        }
        return view;
    }

    public final int itemHeight;

    public final int itemWidth;
}
