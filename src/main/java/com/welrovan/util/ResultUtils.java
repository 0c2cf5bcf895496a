/*
 * Gathers stateless helpers and a little shared static state: basePath, filled by init from the
 * application context, and a lazily built OkHttpClient. Most file helpers call init first, so the
 * Wallpaper and Cache folders exist before they are read or written. While the application context
 * is null, basePath keeps its old value, which is empty at first. readWallpapers parses the
 * server's config into WallpaperDataBean objects, each pointed at a preview in Cache. The listing
 * and delete helpers work on Wallpaper and its thumb folder, and many methods are aliases of one
 * implementation.
 */
package com.welrovan.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.palette.graphics.Palette;

import com.torrovex.launcher.LauncherApplication;
import com.welrovan.oreo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.bean.WallpaperDataBean;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Static helpers that many screens share: toasts, quiet closing, logging, the Kotlin Result check
 * of the coroutine bodies, file removal, the selection limits of the icon sections, and the theme
 * store's files: under {@link #basePath} the wallpaper config ("Wallpaper/wallpaper_config.json"),
 * the saved wallpapers ("Wallpaper/NAME.jpg") and their thumbnails ("Wallpaper/thumb/NAME.png",
 * where the Mine page's listeners look for each picture's pair), and the online previews ("Cache/").
 */
public final class ResultUtils {
    private static final String TAG = "ResultUtils";
    private static final String WALLPAPER_DIR = "Wallpaper/";
    private static final String CACHE_DIR = "Cache/";
    /**
     * Lies inside the Wallpaper folder, but init does not make it, so it may be missing.
     */
    private static final String THUMB_DIR = "Wallpaper/thumb/";
    private static final String CONFIG_FILE = "wallpaper_config.json";

    /** The theme store's folder, ending in "/"; set by {@link #init()}. */
    public static String basePath = "";
    /** True on a low-RAM device, where the wallpaper pages keep their effects light. */
    public static boolean lowGpu;
    /**
     * Made on the first fetchWeatherPage and then shared by every call.
     */
    private static OkHttpClient httpClient;

    private ResultUtils() {
    }

    /** A toast of the string resource resId, shown for duration (Toast.LENGTH_SHORT or LONG). */
    public static Toast makeToast(Context context, int resId, int duration) {
        // The toast is only built; the caller still calls show.
        return Toast.makeText(context, resId, duration);
    }

    /** A toast of text, shown for duration (Toast.LENGTH_SHORT or LONG). */
    public static Toast makeToast(Context context, int duration, CharSequence text) {
        // Here the duration comes before the text, the reverse of the resource overload's order.
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeToast(context, resId, duration);
    }

    public static Toast makeText(Context context, int duration, CharSequence text) {
        return makeToast(context, duration, text);
    }

    /** How many icon backs the icon-back section lets the user pick together. */
    public static int getMaxSelectCount(Context context) {
        // Read from an integer resource, so the limit can differ by resource configuration.
        return context.getResources().getInteger(com.welrovan.oreo.R.integer.icon_back_max_count);
    }

    /** How many decorations the decoration section lets the user pick together. */
    public static int getMaxDecCount(Context context) {
        return context.getResources().getInteger(com.welrovan.oreo.R.integer.icon_dec_max_count);
    }

    /** How many icon colours the colour section lets the user pick together. */
    public static int getMaxIconColors(Context context) {
        return context.getResources().getInteger(com.welrovan.oreo.R.integer.icon_color_max_count);
    }

    /** Closes the stream, if any, ignoring what close throws. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Rethrows the exception that a failed kotlin.Result value holds; any other value passes. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static void logError(Throwable throwable) {
        // String.valueOf turns a missing message into the text null, so the log line always has
        // one.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logMessage(String message) {
        Log.d(TAG, message);
    }

    /** Deletes the file at path when it exists; true when nothing is left there. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A missing file counts as success; an existing one gives whatever delete reports.
        return !file.exists() || file.delete();
    }

    /**
     * Sets {@link #basePath} to the app's external files folder (its private files folder without
     * external storage) and makes the store's folders. The screens call it before they read files.
     */
    public static void init() {
        Context context = LauncherApplication.getContext();
        // Before the application context exists, basePath keeps its old value, which is empty at
        // first.
        if (context == null) {
            return;
        }
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable.
        if (root == null) {
            root = context.getFilesDir();
        }
        // The trailing separator lets names such as Wallpaper/ be appended directly.
        basePath = root.getPath() + File.separator;
        // mkdirs does nothing for folders that already exist; its result is not checked.
        new File(basePath + WALLPAPER_DIR).mkdirs();
        new File(basePath + CACHE_DIR).mkdirs();
    }

    public static void initialize() {
        init();
    }

    public static void prepare() {
        init();
    }

    /** Sets up the folders and records whether this is a low-RAM device. */
    public static boolean checkLowGpu() {
        init();
        Context context = LauncherApplication.getContext();
        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing context or ActivityManager counts as not low-RAM.
        lowGpu = am != null && am.isLowRamDevice();
        return lowGpu;
    }

    /** The saved wallpaper config's path, or null while none has been saved. */
    public static String getDataPath() {
        init();
        File file = new File(basePath + WALLPAPER_DIR + CONFIG_FILE);
        // isFile also rejects a folder of that name.
        return file.isFile() ? file.getPath() : null;
    }

    /** Saves the wallpaper config text that the server sent, replacing the earlier one. */
    public static void saveWallpaperConfig(String config) {
        init();
        File file = new File(basePath + WALLPAPER_DIR + CONFIG_FILE);
        FileOutputStream out = null;
        try {
            // FileOutputStream without append empties the file first, so the old config is
            // replaced, not extended.
            out = new FileOutputStream(file);
            out.write(config.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Failure is only logged; the caller gets no sign of it.
            logError(e);
        } finally {
            // out stays null when the file could not be opened, which closeQuietly allows.
            closeQuietly(out);
        }
    }

    /**
     * The wallpapers of the config at path: its "wallpapers" array, each object with
     * wallpaper_name, wallpaper_uri, wallpaper_thumb_uri, wallpaper_category, extra_info (the
     * category page it shows on), description, is_selected (shown on the latest page), is_free,
     * stat and tags. An unreadable file gives an empty list.
     */
    public static ArrayList<WallpaperDataBean> readWallpapers(String path) {
        ArrayList<WallpaperDataBean> list = new ArrayList<>();
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            // A missing or non-array wallpapers entry gives null and so an empty list.
            JSONArray array = new JSONObject(text).optJSONArray("wallpapers");
            for (int i = 0; array != null && i < array.length(); i++) {
                // getJSONObject throws on a non-object entry; the catch then returns the
                // wallpapers read before it.
                JSONObject jo = array.getJSONObject(i);
                WallpaperDataBean bean = new WallpaperDataBean();
                bean.wallpaperName = jo.optString("wallpaper_name");
                bean.wallpaperUri = jo.optString("wallpaper_uri");
                bean.wallpaperThumbUri = jo.optString("wallpaper_thumb_uri");
                bean.wallpaperCategory = jo.optString("wallpaper_category");
                bean.extraInfo = jo.optString("extra_info");
                bean.description = jo.optString("description");
                bean.isSelected = jo.optBoolean("is_selected");
                // is_free defaults to true, while a missing is_selected or stat gives false or 0.
                bean.isFree = jo.optBoolean("is_free", true);
                bean.stat = jo.optInt("stat");
                // Built from the name rather than read from the config, and from basePath as it
                // stands, since this method does not call init: name sea gives basePath plus
                // Cache/sea.png.
                bean.wallpaperThumbPath = basePath + CACHE_DIR + bean.wallpaperName + ".png";
                bean.tags = new ArrayList();
                JSONArray tags = jo.optJSONArray("tags");
                for (int t = 0; tags != null && t < tags.length(); t++) {
                    bean.tags.add(tags.getString(t));
                }
                list.add(bean);
            }
        } catch (IOException | JSONException e) {
            logError(e);
        }
        return list;
    }

    /** The thumbnails of the saved wallpapers (Wallpaper/thumb/*.png), the newest first. */
    public static ArrayList<String> getWallpaperList() {
        init();
        ArrayList<String> paths = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] files = new File(basePath + THUMB_DIR).listFiles((dir, name) -> name.endsWith(".png"));
        if (files != null) {
            // Sorted by modification time, newest first: with a at 200 and b at 100,
            // Long.compare(100, 200) is negative, so a comes first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    public static ArrayList<String> loadWallpaperPaths() {
        return getWallpaperList();
    }

    public static ArrayList<String> loadMineWallpapers() {
        return getWallpaperList();
    }

    public static ArrayList<String> getLocalWallpaperPaths() {
        return getWallpaperList();
    }

    /** Deletes the saved wallpaper of that file name (any folder part is dropped). */
    public static boolean deleteWallpaperFile(String name) {
        init();
        // getName keeps deletion inside the folder: x/y/sea.jpg becomes Wallpaper/sea.jpg.
        return deleteFile(basePath + WALLPAPER_DIR + new File(name).getName());
    }

    /** Deletes the saved wallpaper's thumbnail of that file name (any folder part is dropped). */
    public static boolean deleteThumbnailFile(String name) {
        init();
        return deleteFile(basePath + THUMB_DIR + new File(name).getName());
    }

    public static boolean deleteCacheFile(String name) {
        // Works on Wallpaper/thumb, not Cache, exactly as deleteThumbnailFile does.
        return deleteThumbnailFile(name);
    }

    /** Paints view's background in the bitmap's dominant colour (black for an empty palette). */
    public static void applyBitmap(Bitmap bitmap, View view) {
        if (bitmap == null || view == null) {
            return;
        }
        // Palette.generate runs on the calling thread; 0xFF000000 is opaque black, returned when
        // no dominant swatch is found.
        view.setBackgroundColor(Palette.from(bitmap).generate().getDominantColor(0xFF000000));
    }

    public static void applyBitmapColor(Bitmap bitmap, View view) {
        applyBitmap(bitmap, view);
    }

    /** The text of the weather page at address (an HTTP GET); throws when it cannot be read. */
    public static String fetchWeatherPage(String address) throws IOException {
        // The class lock makes concurrent first calls build only one client.
        synchronized (ResultUtils.class) {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
        }
        // execute blocks until the reply comes, so this must be called off the main thread;
        // try-with-resources closes the response.
        try (Response response = httpClient.newCall(new Request.Builder().url(address).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // A 404 reply, for instance, gives HTTP 404 for the address.
                throw new IOException("HTTP " + response.code() + " for " + address);
            }
            return body.string();
        }
    }
}
