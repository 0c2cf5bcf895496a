/*
 * Static helpers shared across the launcher. The build-level constants are read once, when the
 * class loads. MAIN_EXECUTOR runs work on the main thread. The icon helpers size bitmaps to 56 dp
 * and turn them into PNG bytes for the favorites table. The remaining methods read a system
 * property, test whether an intent belongs to a system app, and check the navigation-bar setting.
 */
package com.torrovex.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.AbstractExecutorService;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Launcher-wide statics: platform levels, product flags, icon bitmaps and small helpers.
 */
public final class Utilities {
    /**
     * Each constant compares SDK_INT once, when the class loads.
     */
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
    public static final boolean ATLEAST_OREO_1 = Build.VERSION.SDK_INT >= 27;
    public static final boolean ATLEAST_R = Build.VERSION.SDK_INT >= 30;
    public static final boolean ATLEAST_S = Build.VERSION.SDK_INT >= 31;
    /** This build is the O launcher; the other product flags are off. */
    public static final boolean IS_O_LAUNCHER = true;
    public static final boolean IS_PARALLAX_LAUNCHER = false;
    public static final boolean IS_RR_LAUNCHER = false;
    public static final boolean IS_GN8_LAUNCHER = false;
    public static final boolean IS_GS8_LAUNCHER = false;

    /** Runs tasks on the main thread. */
    public static final MainThreadExecutor MAIN_EXECUTOR = new MainThreadExecutor();

    private Utilities() {
    }

    /**
     * Executor for the main thread. Work runs inline when the caller is already on the main
     * thread, and otherwise it is posted. submit and invokeAll from AbstractExecutorService go
     * through execute. It never shuts down: shutdown, shutdownNow and awaitTermination throw, and
     * the state checks always report false.
     */
    public static final class MainThreadExecutor extends AbstractExecutorService {
        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Runs before execute returns, so a caller on the main thread sees the effects at
                // once.
                command.run();
            } else {
                // A new Handler is made on each call. All of them post to the main looper, so
                // tasks from one thread run in the order they were posted.
                new Handler(Looper.getMainLooper()).post(command);
            }
        }

        @Override
        public void shutdown() {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<Runnable> shutdownNow() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            throw new UnsupportedOperationException();
        }
    }

    /** A system property read through the hidden SystemProperties, or def. */
    public static String getSystemProperty(String property, String def) {
        // Reflection on a class that may be absent. Any failure, and any empty or null value,
        // returns def.
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            String value = (String) clazz.getDeclaredMethod("get", String.class).invoke(null, property);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        } catch (Exception ignored) {
        }
        return def;
    }

    public static void closeSilently(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** True when the intent's activity belongs to a system app. */
    public static boolean isSystemApp(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // The package comes from the explicit component if there is one, otherwise from the
        // intent's package. If both are missing, the intent is resolved as an activity.
        String packageName = intent.getComponent() == null ? intent.getPackage()
                : intent.getComponent().getPackageName();
        if (packageName == null) {
            ResolveInfo info = pm.resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                // Nothing resolved means the intent is not treated as a system app.
                return false;
            }
            packageName = info.activityInfo.packageName;
        }
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            return (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled package also gives false.
            return false;
        }
    }

    public static int getIconSize(Context context) {
        // 56 dp converted to pixels; at a density of 3 that is 168 px.
        return pxFromDp(56, context.getResources().getDisplayMetrics());
    }

    /** Draws the icon into a square bitmap of the launcher's icon size. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        int size = getIconSize(context);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A null icon leaves a blank, transparent bitmap of icon size.
        if (icon != null) {
            icon.setBounds(0, 0, size, size);
            icon.draw(canvas);
        }
        return bitmap;
    }

    /** The bitmap at the launcher's icon size (the same bitmap when it already fits). */
    public static Bitmap resampleIconBitmap(Context context, Bitmap bitmap) {
        int size = getIconSize(context);
        // When the size already fits, the same object is returned rather than a copy, so a caller
        // must not recycle the input while it still holds the result.
        if (bitmap.getWidth() == size && bitmap.getHeight() == size) {
            return bitmap;
        }
        return createIconBitmap(new BitmapDrawable(context.getResources(), bitmap), context);
    }

    /** The bitmap as PNG bytes for the favorites icon column, or null. */
    public static byte[] flattenBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The buffer starts at the raw pixel size: a 168 by 168 bitmap reserves 112,896 bytes. PNG
        // is lossless, so the quality of 100 has no effect.
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        // Rounded to the nearest pixel: 56 dp at a density of 2.625 is 147 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    public static boolean hasNavBar(Resources resources) {
        // The framework boolean is looked up by name. getIdentifier returns 0 when the resource is
        // missing, and that case gives false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }
}
