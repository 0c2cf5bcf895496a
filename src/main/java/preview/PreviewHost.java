package preview;

import android.view.View;
import android.widget.ImageView;

/**
 * The theme preview that a picked wallpaper is loaded into: the image that shows the wallpaper,
 * and the view next to which that image is placed below API 30.
 */
public final class PreviewHost {
    public ImageView wallpaperImage;
    public View anchorView;
}
