/*
 * Every setting is read and written through one private preferences file named after the package,
 * and each write goes through apply(). The writers differ in whether they also raise
 * icon_shape_changed: setShape and apply do, setShapeType, setShapeChanged(false) and
 * saveCheckedState do not. Shape names resolve through IconShape.forKey, with "customize" standing
 * for the custom rounded square. The remaining helpers are static and stateless: SDK-level checks,
 * lazy wrappers, a dialog theme choice and file copying or unzipping.
 */
package app.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import androidx.documentfile.provider.DocumentFile;

import app.util.IconShape;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Icon-shape settings and the small static helpers that the launcher, the wallpaper picker and the
 * icon editor share: the stored shape type and its switches, platform feature checks, lazy
 * holders, and file copy / unzip helpers. Settings live in the app's default preferences file.
 */
public final class IconShapePrefs {

    private static final String TAG = "IconShapePrefs";
    static final String KEY_SHAPE_TYPE = "icon_shape_type";
    static final String KEY_SHAPE_ENABLED = "icon_shape_enabled";
    static final String KEY_SHAPE_CHANGED = "icon_shape_changed";
    static final String KEY_CUSTOM_PATH = "icon_custom_path";
    static final String DEFAULT_SHAPE_TYPE = "squircle";

    /** The shape type last read by {@link #load(Context)}. */
    public static volatile String current;

    private IconShapePrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        // The name matches the file behind PreferenceManager's default preferences, so the values
        // here are the same ones the settings screens read.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    // ---- shape settings ----

    public static String getShapeType(Context context) {
        // A missing key reads as "squircle".
        return prefs(context).getString(KEY_SHAPE_TYPE, DEFAULT_SHAPE_TYPE);
    }

    public static void setShapeType(Context context, String type) {
        // This does not set icon_shape_changed, so nothing is marked for a redraw.
        prefs(context).edit().putString(KEY_SHAPE_TYPE, type).apply();
    }

    /** Selects a shape chosen outside the shape screen; the launcher redraws its icons on the next load. */
    public static void setShape(Context context, String type) {
        // Both keys go into one edit, so no reader sees the new type without the changed flag.
        prefs(context).edit().putString(KEY_SHAPE_TYPE, type).putBoolean(KEY_SHAPE_CHANGED, true).apply();
    }

    public static void setShapeChanged(Context context, boolean changed) {
        prefs(context).edit().putBoolean(KEY_SHAPE_CHANGED, changed).apply();
    }

    public static boolean isShapeEnabled(Context context) {
        // Shaping counts as on until it is saved off.
        return prefs(context).getBoolean(KEY_SHAPE_ENABLED, true);
    }

    public static boolean isEnabled(Context context) {
        return isShapeEnabled(context);
    }

    /** The icon-shape switch of the shape settings screen. */
    public static void saveCheckedState(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_SHAPE_ENABLED, enabled).apply();
    }

    /** Applying a theme turns shaping on or off for it and marks the shape changed. */
    public static void apply(Context context, boolean enabled) {
        // Unlike saveCheckedState, this sets the changed flag in the same edit.
        prefs(context).edit().putBoolean(KEY_SHAPE_ENABLED, enabled).putBoolean(KEY_SHAPE_CHANGED, true).apply();
    }

    /**
     * Corner radius of the custom rounded-square path (saved as "M&lt;r&gt;,0 H..."), 0 when no
     * custom path is stored or it cannot be read.
     */
    public static float getShapeRadius(Context context) {
        String path = prefs(context).getString(KEY_CUSTOM_PATH, null);
        if (path == null || !path.startsWith("M")) return 0f;
        int comma = path.indexOf(',');
        if (comma < 0) return 0f;
        try {
            // The number is the text between the leading M and the first comma. For example,
            // "M12.5,0 H..." gives 12.5f, while "M,0" gives an empty number, which fails to parse
            // and returns 0.
            return Float.parseFloat(path.substring(1, comma));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The shape stored under name, or null when no shape has that name. */
    public static IconShape shapeForName(String name) {
        return IconShape.forKey(name);
    }

    /** The shape stored under name; names no shape has (and "customize") give the default shape. */
    public static IconShape resolveShape(String name) {
        IconShape shape = IconShape.forKey(name);
        return shape != null ? shape : IconShape.defaultShape;
    }

    /** The shape the settings name, the custom rounded square counting as SQUARE. */
    public static IconShape getMode(Context context) {
        String type = getShapeType(context);
        // "customize" is checked first and never reaches resolveShape. A missing setting reads as
        // "squircle" and resolves through forKey.
        return "customize".equals(type) ? IconShape.SQUARE : resolveShape(type);
    }

    /** Reads the shape type when the returned value is first asked for. */
    public static Lazy<String> load(final Context context) {
        // Preferences are read only when value is first asked for. After that the same string is
        // returned, even if the setting changes later.
        return LazyKt.lazy(() -> getShapeType(context));
    }

    // ---- lazy holders ----

    public static <T> Lazy<T> createLazy(Function0<? extends T> initializer) {
        // LazyKt.lazy with no mode is synchronized, so the initializer runs once even when several
        // threads ask; lazy below is the same.
        return LazyKt.lazy(initializer);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    // ---- platform features ----

    /** Bitmap.Config.HARDWARE exists (API 26). */
    public static boolean supportsHardwareBitmaps() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Decoding straight into hardware bitmaps (API 28, where all devices handle them). */
    public static boolean useHardwareBitmaps() {
        // P is above O, so when this is true supportsHardwareBitmaps is true as well.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** android.graphics.ColorSpace and its connectors (API 26). */
    public static boolean supportsColorSpace() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean supportsWideGamut() {
        // Wide gamut support is tied to ColorSpace support alone.
        return supportsColorSpace();
    }

    /** android.graphics.Color objects (Color.valueOf, API 26). */
    public static boolean useColorObjects() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Preview surfaces stacked as media overlays (API 30, where the surface package is used). */
    public static boolean isMediaOverlayEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isDebug() {
        // DEBUG is off unless the log level for this tag has been lowered, for example with
        // setprop log.tag.IconShapePrefs DEBUG.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /**
     * Theme for MaterialAlertDialogBuilder: 0 (the builder's default) when the context's theme
     * names its own materialAlertDialogTheme, else a whole Material Components dialog theme, which
     * also gives what an AppCompat screen lacks (colorSurface).
     */
    public static int getDialogTheme(Context context) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed. The call returns false when the theme
        // leaves the attribute unset.
        if (context.getTheme().resolveAttribute(com.google.android.material.R.attr.materialAlertDialogTheme, value, true)) {
            return 0;
        }
        return com.google.android.material.R.style.Theme_MaterialComponents_DayNight_Dialog_Alert;
    }

    // ---- files ----

    public static void copyFile(File source, File target) throws IOException {
        // The target's directories are created first, and an existing target is truncated and
        // overwritten.
        File parent = target.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    public static void copyDocument(Context context, DocumentFile document, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(document.getUri());
             OutputStream out = new FileOutputStream(target)) {
            // The check sits inside the try, so the output stream opened above is still closed
            // when this throws.
            if (in == null) throw new IOException("cannot open " + document.getUri());
            copy(in, out);
        }
    }

    /** Unzips zipFile into the directory dirPath; entries that would land outside it are skipped. */
    public static void unzipTo(File zipFile, String dirPath) throws IOException {
        File dir = new File(dirPath);
        dir.mkdirs();
        // The trailing separator keeps a sibling from passing the prefix test: root "/a/dir/"
        // rejects "/a/dir2/x", which a bare "/a/dir" would accept.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Names such as "../x" or absolute paths resolve outside root and are skipped
                // silently.
                if (!out.getCanonicalPath().startsWith(root)) continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // The parent is made here because a file's directory entry may come later in
                    // the zip, or not at all.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // ZipInputStream returns -1 at the end of the current entry, so copy stops
                        // there and the loop moves to the next entry.
                        copy(zip, os);
                    }
                }
            }
        }
    }

    /** Unpacks the imported zip at zipFile into the directory at dirPath. */
    public static void saveAbsolutePath(File zipFile, String dirPath) throws IOException {
        unzipTo(zipFile, dirPath);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // The streams are not closed here; the callers own them. Reading stops as soon as read
        // returns 0 or less.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
    }
}
