/*
 * Reacts to a radio-group change by resetting the aspect ratio of the owner's crop view. The kind
 * passed at construction decides whether anything happens, and owner is cast only when a change
 * arrives, so the constructor accepts any object.
 */
package app.widget;

import android.widget.RadioGroup;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.util.LauncherHelper;

/**
 * The project's radio-group listener (kept under this name): kind picks the host. 1 is the
 * wallpaper cropper's type group: the crop frame takes the screen's height and one screen's
 * width for a static wallpaper, two for one that scrolls across pages, and 1.1 for the
 * static-scroll type, the ratios the cropper starts from.
 */
public final class ColorSectionController implements RadioGroup.OnCheckedChangeListener {
    private final Object owner;
    private final int kind;

    public ColorSectionController(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every kind but 1 ignores changes.
        if (kind != 1) {
            return;
        }
        // For kind 1, owner must be a WallpaperCropperActivity, or the cast throws.
        WallpaperCropperActivity activity = (WallpaperCropperActivity) owner;
        int width = LauncherHelper.screenWidth;
        int height = LauncherHelper.screenHeight;
        if (checkedId == R.id.scroll_type) {
            activity.cropImageView.setAspectRatio(2 * width, height);
        } else if (checkedId == R.id.static_scroll_type) {
            // Worked: a 1080-wide screen gives (int) 1188.0 = 1188. An id matching none of the
            // three branches leaves the ratio as it was.
            activity.cropImageView.setAspectRatio((int) (width * 1.1f), height);
        } else if (checkedId == R.id.static_type) {
            activity.cropImageView.setAspectRatio(width, height);
        }
    }
}
