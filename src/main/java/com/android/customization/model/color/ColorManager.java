/*
 * Holds the colour state shared by options and apply jobs: the context and resolver used to reach
 * the settings provider, a pending flag and the cached themeEntries that isActive compares
 * against. createDefaultEntries reads color_cfg from the provider, and parseEntries turns that
 * saved text into ThemeEntry objects. ColorActionRunnable writes text of the same shape back.
 */
package com.android.customization.model.color;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import options.OptionManager;
import provider.ProviderConfig;
import provider.ResourcesProvider;
import theme.IconPackStore;

/**
 * The colour options' manager: the colour options that are applied (themeEntries, read from the
 * launcher settings' color_cfg) and the executor the applying runs on. While pending, applying
 * writes the preview key (color_cfg_preview) instead.
 */
public final class ColorManager implements OptionManager {
    public static ColorManager sInstance;
    /**
     * A single worker thread, so submitted tasks run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Context context;
    /** The loader of the colour options (a ColorOptionLoader). */
    public final ResourcesProvider loader;
    public final ContentResolver resolver;
    /**
     * When true, ColorActionRunnable writes color_cfg_preview and leaves themeEntries unchanged.
     */
    public boolean pending = false;
    public List<ThemeEntry> themeEntries = new ArrayList<>();

    public ColorManager(Context context, ResourcesProvider loader, ContentResolver resolver) {
        this.context = context;
        this.loader = loader;
        this.resolver = resolver;
    }

    public void setEntries(List<ThemeEntry> entries) {
        this.themeEntries = entries;
    }

    /** The applied colour options as saved in color_cfg; empty without a settings provider. */
    public List<ThemeEntry> createDefaultEntries() {
        ProviderConfig provider = (ProviderConfig) IconPackStore.get(context).provider;
        if (provider == null) {
            return new ArrayList<>();
        }
        String saved = null;
        // Only the first column of the first row is read. A null cursor or an empty result leaves
        // saved null, which parses to an empty list.
        Cursor cursor = resolver.query(provider.buildContentUri("color_cfg"), null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                saved = cursor.getString(0);
            }
            cursor.close();
        }
        return parseEntries(saved);
    }

    /** Entries of a saved value: a JSON array of options, or a single option object. */
    public static List<ThemeEntry> parseEntries(String saved) {
        List<ThemeEntry> entries = new ArrayList<>();
        if (TextUtils.isEmpty(saved)) {
            return entries;
        }
        try {
            // Leading whitespace is ignored when telling an array from a single object. For
            // example, "[{...},{...}]" yields two entries and "{...}" yields one.
            if (saved.trim().startsWith("[")) {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    // A malformed element ends the loop, but entries parsed before it stay in the
                    // returned list.
                    entries.add(new ThemeEntry(array.getJSONObject(i)));
                }
            } else {
                entries.add(new ThemeEntry(new JSONObject(saved)));
            }
        } catch (JSONException e) {
            // A malformed value counts as nothing applied.
        }
        return entries;
    }
}
