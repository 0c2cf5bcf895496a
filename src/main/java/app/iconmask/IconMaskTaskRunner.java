package app.iconmask;

import android.content.ContentValues;

import app.launcher.IconOptionParser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IconMaskTaskRunner implements options.OptionManager {

    public final IconOptionParser dispatcher;
    public static IconMaskTaskRunner instance;

    /**
     * A single worker thread, so tasks submitted here run one at a time in order.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public IconMaskTaskRunner(IconOptionParser dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Saves a mask as JSON (mask_name, mask_scale, mask_offsetX, mask_offsetY, as parseIconMask
     * reads it) in the launcher's provider, under icon_mask_name or its _preview copy.
     */
    public final void save(String key, String json) {
        ContentValues values = new ContentValues();
        values.put("name", json);
        dispatcher.context.getContentResolver().update(dispatcher.dataStore.buildUri(key), values, null, null);
    }
}
