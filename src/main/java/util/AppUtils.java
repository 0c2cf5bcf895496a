/*
 * Reads and writes small UTF-8 text files in the app's files folder, and wraps the toast and
 * storage-permission helpers used alongside them. getFile returns null for a missing file, which
 * lets callers decide whether to load the cache or wait for a download. readFile and writeFile
 * report failure as null and false instead of throwing.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welrovan.util.ResultUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small text files kept in the app's private files folder, such as the search screen's cached hot
 * words ("HotWord.txt"): written when a download arrives, read back to fill the screen.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** The file named name in the app's files folder, or null when it does not exist yet. */
    public static File getFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // A missing file returns null, so callers can tell "never cached" apart from an empty
        // file.
        return file.exists() ? file : null;
    }

    /** The whole file as UTF-8 text, or null when it cannot be read. */
    public static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length when the file is opened.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked for, so the loop continues until the buffer
            // is full.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // Reaching end of file early stops the loop, and only the bytes actually read are
                // decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file also lands here, through FileNotFoundException.
            return null;
        }
    }

    /** Replaces the file named name in the app's files folder with content (UTF-8). */
    public static boolean writeFile(Context context, String content, String name) {
        // FileOutputStream creates the file or truncates an existing one, so the new content
        // replaces the old rather than appending.
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A toast of text, shown for duration (Toast.LENGTH_SHORT or LONG). */
    public static Toast makeToast(Context context, int duration, CharSequence text) {
        return ResultUtils.makeToast(context, duration, text);
    }

    /** Whether the app may read shared storage. */
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Hands the storage permission request (code 1) to androidx's permission delegate, when one
     * is installed; true when the delegate took it, so the activity must not ask again.
     */
    public static boolean shouldSkipPermissionRequest(Activity activity) {
        // getPermissionCompatDelegate is null unless one was installed with
        // setPermissionCompatDelegate; in that case this returns false and the activity asks for
        // the permission itself.
        ActivityCompat.PermissionCompatDelegate delegate = ActivityCompat.getPermissionCompatDelegate();
        return delegate != null && delegate.requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }
}
