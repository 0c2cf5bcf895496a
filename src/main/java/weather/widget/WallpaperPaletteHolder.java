/*
 * Builds and caches a Palette that describes the system wallpaper, plus a single dark-or-light
 * verdict drawn from a palette. getPalette first tries the wallpaper's primary colour on API 33
 * and up. For a live wallpaper it tries the primary colour on API 27 and up. Otherwise it reads a
 * bitmap of a static wallpaper, but only below API 28. isDarkWallpaper weighs a palette's swatches
 * by population against their contrast with white. Both methods check their cache without a lock,
 * then check it again inside a lock on the class, so only one caller at a time fills it.
 */
package weather.widget;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import java.util.ArrayList;

import app.util3.UiUtils;

public final class WallpaperPaletteHolder {


    /**
     * Volatile so the unlocked null check in getInstance sees a fully built instance.
     */
    public static volatile WallpaperPaletteHolder instance;
    /**
     * Stays null until some source yields colours; a null result is not kept, so every later call
     * tries again.
     */
    public Palette palette = null;
    /**
     * One-element box for the cached dark verdict; once it is set, it is returned whatever palette
     * is passed later.
     */
    public final Boolean[] darkCache = new Boolean[]{null};

    public static WallpaperPaletteHolder getInstance() {
        if (instance == null) {
            synchronized (WallpaperPaletteHolder.class) {
                if (instance == null) {
                    instance = new WallpaperPaletteHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached palette or builds one, and returns null when no source yields colours.
     */
    public final Palette getPalette(Context context) {
        Palette currentPalette = this.palette;
        if (currentPalette != null) {
            return currentPalette;
        }
        synchronized (WallpaperPaletteHolder.class) {
            Palette savedPalette = this.palette;
            if (savedPalette == null) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                if (UiUtils.isAtLeastApi33) {
                    // Wraps the primary colour as one swatch with population 5, so the palette
                    // holds a single colour.
                    WallpaperColors wallpaperColors = wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                    if (wallpaperColors != null && wallpaperColors.getPrimaryColor() != null) {
                        ArrayList<Palette.Swatch> arrayList = new ArrayList<>();
                        arrayList.add(new Palette.Swatch(wallpaperColors.getPrimaryColor().toArgb(), 5));
                        this.palette = Palette.from(arrayList);
                    }
                }
                if (this.palette == null) {
                    try {
                        // A non-null WallpaperInfo marks a live wallpaper. This branch always
                        // returns, and leaves palette null below API 27 or when no primary colour
                        // is reported.
                        if (wallpaperManager.getWallpaperInfo() != null) {
                            if (UiUtils.isAtLeastApi27) {
                                WallpaperColors wallpaperColors = wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                                if (wallpaperColors != null && wallpaperColors.getPrimaryColor() != null) {
                                    ArrayList<Palette.Swatch> arrayList = new ArrayList<>();
                                    arrayList.add(new Palette.Swatch(wallpaperColors.getPrimaryColor().toArgb(), 5));
                                    this.palette = Palette.from(arrayList);
                                }
                            } else {
                                this.palette = null;
                            }
                            return this.palette;
                        }
                    } catch (Exception e) {
                        // A failure while reading wallpaper info gives null for this call only.
                        this.palette = null;
                        return null;
                    }
                    if (this.palette == null) {
                        int sdk = Build.VERSION.SDK_INT;
                        // The bitmap path runs only below API 28, and then only below API 23 or
                        // when reading external storage (the wallpaper file) is granted.
                        if (sdk < 28 && (sdk < 23 || context.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                            Bitmap bitmapForWallpaper = null;
                            try {
                                // The bitmap is read only for a static wallpaper;
                                // forgetLoadedWallpaper drops the manager's cached copy so
                                // getDrawable loads the current one.
                                if (wallpaperManager.getWallpaperInfo() != null) {
                                    bitmapForWallpaper = null;
                                } else {
                                    wallpaperManager.forgetLoadedWallpaper();
                                    Drawable drawable = wallpaperManager.getDrawable();
                                    if (drawable != null) {
                                        // A drawable that is not a BitmapDrawable throws here, and
                                        // the catch below turns that into a null bitmap.
                                        bitmapForWallpaper = ((BitmapDrawable) drawable).getBitmap();
                                    }
                                }
                            } catch (Exception e) {
                                bitmapForWallpaper = null;
                            }
                            // A recycled bitmap can't be read, so it counts as no bitmap.
                            if (bitmapForWallpaper != null && !bitmapForWallpaper.isRecycled()) {
                                // clearFilters keeps swatches that Palette's default filter would
                                // drop, such as near-black and near-white colours.
                                this.palette = Palette.from(bitmapForWallpaper).clearFilters().generate();
                            } else {
                                this.palette = null;
                            }
                        } else {
                            this.palette = null;
                        }
                    } else {
                        this.palette = null;
                    }
                }
                return this.palette;
            }
            return savedPalette;
        }
    }

    /**
     * Returns true when the swatches whose contrast against opaque white (-1 as an ARGB int) is at
     * least 2.0 have no more total population than the rest. For example, a population of 5 at
     * contrast 3 and a population of 8 at contrast 1.2 give 5 <= 8, so the result is true. A null
     * palette gives false.
     */
    public final boolean isDarkWallpaper(Palette palette) {
        Boolean cached = this.darkCache[0];
        if (cached != null) {
            return cached;
        }
        synchronized (WallpaperPaletteHolder.class) {
            Boolean innerCached = this.darkCache[0];
            if (innerCached != null) {
                return innerCached;
            }
            if (palette == null) {
                this.darkCache[0] = Boolean.FALSE;
            } else {
                int contrastPopulation = 0;
                int lowContrastPopulation = 0;
                for (Palette.Swatch swatch : palette.getSwatches()) {
                    // setAlphaComponent makes the swatch colour opaque, because calculateContrast
                    // throws when its background argument is translucent.
                    if (ColorUtils.calculateContrast(-1, ColorUtils.setAlphaComponent(swatch.getRgb(), 255)) >= 2.0d) {
                        contrastPopulation += swatch.getPopulation();
                        Integer.toHexString(-1);
                    } else {
                        lowContrastPopulation += swatch.getPopulation();
                        Integer.toHexString(-1);
                    }
                }
                // Ties count as true. A single-swatch palette built from the primary colour is
                // true only when that colour's contrast is below 2.0, since that gives 0 <= 5.
                this.darkCache[0] = Boolean.valueOf(contrastPopulation <= lowContrastPopulation);
            }
        }
        return this.darkCache[0];
    }
}
