/*
 * Shared UI helpers for the app: API-level flags, permission checks, system-bar and cutout setup,
 * inset padding, activity launching, and rendering a drawable into a square, icon-sized bitmap.
 * Rendering reuses one static Canvas and Rect, and locks on the canvas while using them. The icon
 * sizes and paints in static fields are filled lazily by initPaintsAndSize the first time
 * drawableToBitmap runs. applyWindowStyle hands off to setLightSystemBars, and setInsetsPadding
 * attaches an InsetsPaddingListener.
 */
package app.util3;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import com.welrovan.oreo.R;

import java.util.regex.Pattern;

public abstract class UiUtils {
    /**
     * Each flag compares SDK_INT once at class load, so later checks only read a field.
     */
    public static final boolean isAtLeastApi34 = Build.VERSION.SDK_INT >= 34;
    public static final boolean isAtLeastApi33 = Build.VERSION.SDK_INT >= 33;
    public static final boolean isAtLeastApi31 = Build.VERSION.SDK_INT >= 31;
    public static final boolean isAtLeastApi30 = Build.VERSION.SDK_INT >= 30;
    public static final boolean isAtLeastApi29 = Build.VERSION.SDK_INT >= 29;
    public static final boolean isAtLeastApi28 = Build.VERSION.SDK_INT >= 28;
    public static final boolean isAtLeastApi27 = Build.VERSION.SDK_INT >= 27;
    public static final boolean isAtLeastApi26 = Build.VERSION.SDK_INT >= 26;
    public static final boolean isAtLeastApi23 = Build.VERSION.SDK_INT >= 23;
    public static final boolean isAtLeastApi22 = Build.VERSION.SDK_INT >= 22;
    /**
     * Constant true, so any branch that tests these flags always takes its true side.
     */
    public static final boolean featureFlagK = true;
    public static final boolean featureFlagL = true;
    public static final boolean featureFlagM = true;
    public static final boolean featureFlagN = true;
    public static final boolean featureFlagO = true;
    /**
     * Alias of the API 31 flag.
     */
    public static final boolean ATLEAST_S = isAtLeastApi31;
    /** RenderScript blur (ScriptIntrinsicBlur) exists from API 17. */
    public static final boolean blurSupported = Build.VERSION.SDK_INT >= 17;
    /** Translucent, tinted system bars exist from API 19. */
    public static final boolean systemBarTintEnabled = Build.VERSION.SDK_INT >= 19;
    /** Package broadcasts without EXTRA_REPLACING are not replacements. */
    public static final boolean defaultNoReplace = true;
    /**
     * -1 means not yet sized; drawableToBitmap tests iconWidth against -1 to trigger
     * initPaintsAndSize.
     */
    public static int iconWidth = -1;
    public static int iconHeight = -1;
    /**
     * Set to the same value as the icon size, so the bitmaps drawableToBitmap creates are square.
     */
    public static int wallpaperWidth = -1;
    public static int wallpaperHeight = -1;
    /**
     * Paints configured once by initPaintsAndSize and shared as mutable statics.
     */
    public static final Paint blurPaint = new Paint();
    public static final Paint yellowPaint = new Paint();
    public static final Paint orangePaint = new Paint();
    public static final Paint dimPaint = new Paint();
    /**
     * The shared Rect and Canvas, used by drawableToBitmap only while it holds the scratchCanvas
     * lock.
     */
    public static final Rect tempBounds = new Rect();
    public static final Canvas scratchCanvas = new Canvas();

    static {
        Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");
        scratchCanvas.setDrawFilter(new PaintFlagsDrawFilter(4, 2));
        new Matrix();
        new Matrix();
        new Rect();
    }

    /**
     * Below API 24 returns true without asking; from 24 reports whether notification policy (Do
     * Not Disturb) access has been granted.
     */
    public static boolean hasDndAccess(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        return Build.VERSION.SDK_INT < 24 || notificationManager.isNotificationPolicyAccessGranted();
    }

    /**
     * Below API 23 returns true with no check; otherwise returns the result of
     * Settings.canDrawOverlays.
     */
    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    /**
     * Gives the same result as hasOverlayPermission.
     */
    public static boolean canDrawOverlays(Context context) {
        return hasOverlayPermission(context);
    }

    /**
     * Transparent system bars drawn by the window, with dark bar icons when lightBars is set.
     */
    public static void applyWindowStyle(Activity activity, boolean lightBars) {
        Window window = activity.getWindow();
        // Without this flag the window does not apply the transparent bar colours set next.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        // The flag is inverted here: lightBars true passes isDark false, which selects dark icons
        // in setLightSystemBars.
        setLightSystemBars(activity, !lightBars);
    }

    /**
     * Draws the drawable centred in a new ARGB_8888 bitmap of wallpaperWidth by wallpaperHeight,
     * fitted inside iconWidth by iconHeight with its aspect ratio kept. Returns null if the bitmap
     * cannot be allocated.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Context context) {
        Bitmap bitmap = null;
        // The lock serialises use of the shared canvas and tempBounds, and makes the lazy size
        // set-up run on the first call only.
        synchronized (scratchCanvas) {
            if (iconWidth == -1) {
                initPaintsAndSize(context);
            }
            int createBitmapWidth = iconWidth;
            int createBitmapHeight = iconHeight;

            // A PaintDrawable is given the icon size as its intrinsic size, so it fills the full
            // icon area.
            if (drawable instanceof PaintDrawable) {
                PaintDrawable paintDrawable = (PaintDrawable) drawable;
                paintDrawable.setIntrinsicWidth(createBitmapWidth);
                paintDrawable.setIntrinsicHeight(createBitmapHeight);
            } else if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap existingBitmap = bitmapDrawable.getBitmap();
                // When the bitmap reports density 0, the drawable takes the display's density, so
                // its intrinsic size is in screen pixels.
                if (existingBitmap != null && existingBitmap.getDensity() == 0) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // Example with icon size 96: a 200x100 drawable has ratio 2.0, so height becomes 96/2
            // = 48 and it draws at 96x48. A 100x200 drawable has ratio 0.5, so width becomes 48.
            // Square or sizeless drawables keep 96x96.
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                float ratio = (float) intrinsicWidth / intrinsicHeight;
                if (intrinsicWidth > intrinsicHeight) {
                    createBitmapHeight = (int) (createBitmapWidth / ratio);
                } else if (intrinsicHeight > intrinsicWidth) {
                    createBitmapWidth = (int) (createBitmapHeight * ratio);
                }
            }
            int bitmapWidth = wallpaperWidth;
            int bitmapHeight = wallpaperHeight;

            // Catching Error covers OutOfMemoryError; the bitmap then stays null and is returned
            // as null.
            try {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Error ignored) {
            }
            Canvas canvas = scratchCanvas;
            canvas.setBitmap(bitmap);
            // Example: a 96-pixel bitmap with a 96x48 drawable gives left 0 and top 24, which
            // centres it vertically.
            int left = (bitmapWidth - createBitmapWidth) / 2;
            int top = (bitmapHeight - createBitmapHeight) / 2;
            try {
                // The drawable's own bounds are saved and restored, so callers that draw it
                // elsewhere see them unchanged.
                Rect oldBounds = tempBounds;
                oldBounds.set(drawable.getBounds());
                drawable.setBounds(left, top, left + createBitmapWidth, top + createBitmapHeight);
                canvas.save();
                canvas.scale(1f, 1f, bitmapWidth / 2, bitmapHeight / 2);
                drawable.draw(canvas);
                canvas.restore();
                drawable.setBounds(oldBounds);
                // Detaching the bitmap stops the shared canvas from holding the returned bitmap.
                canvas.setBitmap(null);
            } catch (Exception ex) {
            }
        }
        return bitmap;
    }

    /**
     * Sets fullscreen window flags and decor visibility flags, then from API 28 applies short-edge
     * cutout mode to the window's attributes object. Any exception is swallowed.
     */
    public static void hideSystemUi(Window window) {
        try {
            View decorView = window.getDecorView();
            window.setFlags(1024, 1024);
            // Keeps the decor view's existing visibility bits and ORs in the new ones.
            decorView.setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 1280 | 4);
            if (isAtLeastApi28) {
                androidx.activity.CutoutHelper.setShortEdgesMode(window.getAttributes());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads, changes and writes back the window attributes so the cutout mode applies; below API
     * 28 it does nothing.
     */
    public static void setShortEdgesCutout(Window window) {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams params = window.getAttributes();
            androidx.activity.CutoutHelper.setShortEdgesMode(params);
            window.setAttributes(params);
        }
    }

    public static void initPaintsAndSize(Context context) {
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;
        // All four size fields take the app_icon_size dimension in pixels, so icons and the output
        // bitmap share one square size.
        iconHeight = (int) res.getDimension(R.dimen.app_icon_size);
        iconWidth = iconHeight;
        wallpaperHeight = iconHeight;
        wallpaperWidth = iconHeight;
        // The blur radius is 5dp, for example 10 pixels at density 2.0.
        blurPaint.setMaskFilter(new BlurMaskFilter(density * 5f, BlurMaskFilter.Blur.NORMAL));
        yellowPaint.setColor(-15616);
        orangePaint.setColor(-29184);
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0.2 keeps a fifth of the colour, and alpha 136 of 255 makes dimPaint about
        // 53% opaque.
        cm.setSaturation(0.2f);
        dimPaint.setColorFilter(new ColorMatrixColorFilter(cm));
        dimPaint.setAlpha(136);
    }

    /**
     * Compares Build.BRAND exactly, case-sensitively, against two fixed brand strings.
     */
    public static boolean isXiaomiDevice() {
        String brand = Build.BRAND;
        return "Xiaomi".equals(brand) || "Redmi".equals(brand);
    }

    /**
     * Example: 8dp at density 2.75 is 22 pixels; 5dp gives 13.75, which rounds to 14.
     */
    public static int dpToPx(float dp, DisplayMetrics dm) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm));
    }

    /**
     * A null view is ignored; otherwise the listener recomputes padding each time insets are
     * dispatched to the view.
     */
    public static void setInsetsPadding(View view, boolean bottomPadding) {
        if (view == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, new InsetsPaddingListener(bottomPadding));
    }

    /**
     * Returns true once any launch succeeds, and false only when the chooser also fails to start.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // A resolved activity is pinned as the explicit component; this change stays on the
        // caller's intent, including inside the chooser fallback.
        ComponentName component = intent.resolveActivity(context.getPackageManager());
        if (component != null) {
            intent.setComponent(component);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception ignored) {
            }
        }
        // Reached when nothing resolves or the direct launch throws; the chooser is created with
        // an empty title.
        Intent chooser = Intent.createChooser(intent, "");
        try {
            context.startActivity(chooser);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * isDark true selects light bar icons and false selects dark ones. Null activities or windows
     * are ignored, and below API 23 nothing changes.
     */
    public static void setLightSystemBars(Activity activity, boolean isDark) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            window.getDecorView();
            // From API 30 the insets controller sets the icon appearance without touching other
            // system UI flags.
            if (isAtLeastApi30 && window.getInsetsController() != null) {
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    if (isDark) {
                        androidx.core.view.SystemBarAppearance.useLightIcons(controller);
                    } else {
                        androidx.core.view.SystemBarAppearance.useDarkIcons(controller);
                    }
                }
            } else if (isAtLeastApi23) {
                // From API 23 to 29 the whole decor visibility is replaced with one of two fixed
                // values, so any flags set earlier are overwritten.
                if (isDark) {
                    window.getDecorView().setSystemUiVisibility(-2147482624);
                } else {
                    window.getDecorView().setSystemUiVisibility(-2147474432);
                }
            }
        }
    }
}
