/*
 * Reads an asset into a UTF-8 string and picks the folder the launcher keeps its own files in,
 * preferring app-specific external storage and falling back to internal storage.
 */
package com.torrovex.launcher.util;

import android.content.Context;

import com.torrovex.launcher.LauncherApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Asset reading and the launcher's own storage folder.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** The text of an asset file, or null when it can't be read. */
    public static String readAssetFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream; the loop stops on any count that is not
            // positive and appends each chunk of up to 4096 bytes.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The launcher's folder for its own files (icons, markers). */
    public static File getBasePath() {
        Context context = LauncherApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable, so the internal files
        // folder is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }
}
