/*
 * Gives the test classpath a class of this name with its single crop-hints member; getCropHints
 * returns a new empty SparseArray on each call, so callers see no hints.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which the SDK 35
 * android-all lacks, so WallpaperManager could not be created on SDK 35. Only its name and the one
 * member the shadow names are needed; on SDK 35 the shadow never calls it.
 */
public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
