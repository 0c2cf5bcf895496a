/*
 * Plain holder of two public view references that callers fill in and read; it has no behaviour of
 * its own.
 */
package preview;

import android.view.View;
import android.widget.ImageView;

/**
 * The theme preview that a picked wallpaper is loaded into: the image that shows the wallpaper,
 * and the view next to which that image is placed below API 30. The picker's preview card
 * (theme.io.WallpaperSurfaceController) is one.
 */
public class PreviewHost {
    public ImageView wallpaperImage;
    public View anchorView;
}
