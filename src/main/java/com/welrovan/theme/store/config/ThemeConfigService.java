/*
 * Holds the two config download addresses and reads the last saved theme config from disk. The
 * addresses are public static fields seeded from system properties when the class loads.
 * getConfigUrls reads the fields on every call, so later assignments take effect. getConfig reads
 * the whole saved file as UTF-8 text.
 */
package com.welrovan.theme.store.config;

import android.util.Log;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Where the theme store's config comes from and where its last copy is kept. The config urls are
 * settings (system properties theme.config_url and theme.wallpaper_config_url, or the fields
 * here), so a run or a test can point them at another server.
 */
public final class ThemeConfigService {
    private static final String TAG = "ThemeConfigService";

    /**
     * The property is read only once, at class load. Changing the property afterwards has no
     * effect, but assigning the field does.
     */
    public static String themeConfigUrl =
            System.getProperty("theme.config_url", "https://storage.example/theme/Themes_cfg.zip");
    public static String wallpaperConfigUrl =
            System.getProperty("theme.wallpaper_config_url", "https://storage.example/wallpaper/Wallpaper_cfg.zip");

    private ThemeConfigService() {
    }

    /** The theme config url at index 0, the wallpaper config url at index 1. */
    public static String[] getConfigUrls() {
        return new String[]{themeConfigUrl, wallpaperConfigUrl};
    }

    /** The last fetched theme config, saved by ThemeRepository.saveThemeConfig. */
    public static String getThemeConfigFilePath() {
        return KKStoreTabHostActivity.storagePath + "/ThemePlay/Themes_cfg.txt";
    }

    /** The saved theme config text, or "" when none was fetched yet. */
    public static String getConfig() {
        File file = new File(getThemeConfigFilePath());
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length at the moment of the check.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read can return fewer bytes than asked, so the loop continues until the buffer is
            // full or the stream ends early. Only the bytes actually read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "read config failed", e);
            return "";
        }
    }
}
