/*
 * Builds its cells as plain ImageViews in code and reads the item list, grid and placeholder
 * straight from the owning MineWallpaperView, so changes there show once the owner refreshes the
 * grid. Positions are shifted by one throughout: the count adds one for the fixed first cell,
 * getItem returns null there, and every lookup subtracts one.
 */
package app.theme3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.MineWallpaperView;

/**
 * The grid of the "mine" wallpaper tab. Cell 0 is the "pick an image" cell (the click listener
 * opens the photo picker there); cell n shows the thumbnail of wallpaperItems[n - 1] (a saved
 * wallpaper's or a live wallpaper's preview png), with the view's placeholder colour until it has
 * loaded. Cells are squares as wide as the grid's column.
 */
public final class WallpaperGridAdapter extends BaseAdapter {
    private final MineWallpaperView owner;

    public WallpaperGridAdapter(MineWallpaperView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // With no item list the grid still has the single pick cell.
        return (owner.wallpaperItems == null ? 0 : owner.wallpaperItems.size()) + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : owner.wallpaperItems.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        // Only an ImageView is reused, and a cell's size is set when it is created, not on reuse.
        if (convertView instanceof ImageView) {
            image = (ImageView) convertView;
        } else {
            image = new ImageView(parent.getContext());
            // Before the grid is laid out its column width can still be 0, so the cell falls back
            // to MATCH_PARENT for both sides.
            int width = owner.photoGrid != null && owner.photoGrid.getColumnWidth() > 0
                    ? owner.photoGrid.getColumnWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
            image.setLayoutParams(new AbsListView.LayoutParams(width, width));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (position == 0) {
            // A recycled view can switch between the pick cell and a thumbnail cell. So a pending
            // load is cleared here, and each branch sets its own scale type and background.
            Glide.with(image).clear(image);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setBackground(owner.placeholderDrawable);
            image.setImageResource(R.drawable.feedback_add_image);
        } else {
            // Items are cast to MineWallpaperItem, so the owner's list must hold only that type.
            MineWallpaperItem item = (MineWallpaperItem) owner.wallpaperItems.get(position - 1);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackground(null);
            Glide.with(image).load(item.path).placeholder(owner.placeholderDrawable).into(image);
            // DeleteWallpaperListener reads the picture's path without extension from the tag:
            // ".../thumb/x.png" stands for ".../x", as in WallpaperItemClickListener.
            image.setTag(item.path.replace("thumb/", "").replace(".png", ""));
        }
        return image;
    }
}
