package com.welrovan.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;

/**
 * Static helpers that many screens share: toasts, quiet closing, logging, the Kotlin Result check
 * of the coroutine bodies, file removal.
 */
public final class ResultUtils {
    private static final String TAG = "ResultUtils";

    private ResultUtils() {
    }

    /** A toast of the string resource resId, shown for duration (Toast.LENGTH_SHORT or LONG). */
    public static Toast makeToast(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    /** A toast of text, shown for duration (Toast.LENGTH_SHORT or LONG). */
    public static Toast makeToast(Context context, int duration, CharSequence text) {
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
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logMessage(String message) {
        Log.d(TAG, message);
    }

    /** Deletes the file at path when it exists; true when nothing is left there. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
