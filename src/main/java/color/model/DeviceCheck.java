/*
 * Static helpers for device checks and theme packages: screen and navigation-bar metrics, network
 * state, and intents that apply a theme, set its wallpaper, and open or uninstall a package. The
 * only shared state is the supported flag, which is computed once when the class loads.
 */
package color.model;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * What the device offers the theme store (navigation bar, wallpaper flags, network), and the
 * store's dealings with installed theme packages.
 */
public final class DeviceCheck {
    private static final String TAG = "DeviceCheck";

    /** Whether views may clip their content to a rounded outline (hardware clipPath, API 18+). */
    public static boolean supported = Build.VERSION.SDK_INT >= 18;

    private DeviceCheck() {
    }

    /** Whether WallpaperManager takes the home/lock flags (API 24+). */
    public static boolean supportsWallpaperFlags() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies by the display density and the cast truncates, so 15dp at
        // density 2.75 gives 41.25 and becomes 41px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** True when the display is taller than the area apps get, i.e. a navigation bar takes the rest. */
    public static boolean hasNavigationBar(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        Point size = new Point();
        display.getSize(size);
        // The real size includes the system bars and getSize does not, so a larger value on either
        // axis counts; the width test catches a side bar in landscape. For example, a real size of
        // 1080x2400 against a usable 1080x2274 gives true.
        return real.heightPixels > size.y || real.widthPixels > size.x;
    }

    /** Height of the system navigation bar, 0 when the system names none. */
    public static int getNavigationBarHeight(Resources resources) {
        // getIdentifier returns 0 when the platform has no such dimension, which is why 0 is the
        // fallback.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline, and so does a null capabilities object.
        if (manager == null) {
            return false;
        }
        NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Applies an installed theme package: the launcher's theme receiver takes it from here. */
    public static void applyTheme(Context context, String themePackageName) {
        // The action name is built from this app's package, and setPackage keeps the broadcast
        // inside this app, so only its own receiver gets it.
        Intent intent = new Intent(context.getPackageName() + ".ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_PKG", themePackageName);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Sets the drawable resId of a theme package's resources as the wallpaper. */
    public static void applyWallpaper(Context context, Resources themeResources, int resId) {
        // try-with-resources closes the resource stream whether or not setStream succeeds.
        try (InputStream in = themeResources.openRawResource(resId)) {
            WallpaperManager.getInstance(context).setStream(in);
        } catch (IOException | RuntimeException e) {
            // Failures are only logged, so the caller gets no sign that the wallpaper was not set.
            Log.e(TAG, "applyWallpaper failed", e);
        }
    }

    /** Opens an installed theme package, or its store page when it is not installed. */
    public static void openThemePackage(Activity activity, String packageName) {
        // Null when the package is not installed or has no launcher activity, in which case the
        // user is sent to the store page.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        try {
            if (launch != null) {
                activity.startActivity(launch);
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            }
        } catch (ActivityNotFoundException e) {
            // Reached when no app handles the market: link; the web page is tried next, and an
            // exception thrown here is not caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Asks the system to uninstall a theme or icon-pack package. */
    public static void uninstallPackage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // The flag is needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
