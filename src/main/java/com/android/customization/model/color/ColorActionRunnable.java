/*
 * Turns a list of ColorOption objects into one JSON array and writes it through the manager's
 * ContentResolver to the settings provider. It then refreshes the manager's cached entries when
 * the real key was written, and posts the outcome to the callback on the main looper.
 */
package com.android.customization.model.color;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.util.List;

import callbacks.ApplyCallback;
import provider.ProviderConfig;
import theme.IconPackStore;

/**
 * Kind 0: applies colour options. Their JSON (one object each) goes as an array to the launcher
 * settings' color_cfg, or color_cfg_preview while the manager is pending. The callback hears the
 * result on the main thread: success only when the provider took the value.
 */
public final class ColorActionRunnable implements Runnable {
    public final ColorManager manager;
    public final int kind;
    public final List options;
    public final ApplyCallback callback;

    public ColorActionRunnable(ColorManager manager, int kind, List options, ApplyCallback callback) {
        this.manager = manager;
        this.kind = kind;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONArray array = new JSONArray();
        for (Object item : options) {
            ColorOption option = (ColorOption) item;
            // Each option passes its own isDefault, so default options are saved with source,
            // index and style but no colours.
            array.put(option.getJsonPackages(option.isDefault()));
        }
        String value = array.toString();
        ProviderConfig provider = (ProviderConfig) IconPackStore.get(manager.context).provider;
        boolean applied = false;
        if (provider != null) {
            ContentValues values = new ContentValues();
            values.put("string_value", value);
            String key = manager.pending ? "color_cfg_preview" : "color_cfg";
            // Success means exactly one row was updated. Zero rows, or a missing provider, count
            // as failure.
            applied = manager.resolver.update(provider.buildContentUri(key), values, null, null) == 1;
        }
        // The cache is refreshed only for a real apply; a preview write leaves themeEntries
        // describing the applied config.
        if (applied && !manager.pending) {
            manager.setEntries(ColorManager.parseEntries(value));
        }
        // applied is reassigned above, so it is copied into an effectively final local that the
        // lambda can capture.
        boolean success = applied;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onError(null);
            }
        });
    }
}
