/*
 * A lazily created, process-wide store that persists the chosen icon-back options. saveOptions
 * serialises the list to a JSON array and writes it as one string through a ContentResolver
 * update. It then reports the outcome to the caller's ApplyCallback on the same thread. The
 * pending flag chooses whether the write targets the preview entry or the applied one.
 */
package app.iconback;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.android.customization.model.iconback.IconBackOption;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ApplyCallback;
import options.OptionManager;
import theme.io.PreferenceStore;

public final class IconBackStore implements OptionManager {
    public static IconBackStore instance;

    public final ContentResolver contentResolver;

    public final com.android.billingclient.api.b billingClient;

    public ArrayList options;
    public final Context context;
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public boolean pending = false;

    public IconBackStore(Context context, ContentResolver contentResolver, com.android.billingclient.api.b billingClient) {
        this.context = context;
        this.contentResolver = contentResolver;
        this.billingClient = billingClient;
    }

    public static IconBackStore obtain(Context context) {
        if (instance == null) {
            // Holding the application context keeps the singleton from referencing a shorter-lived
            // Context.
            Context applicationContext = context.getApplicationContext();
            ContentResolver contentResolver = applicationContext.getContentResolver();
            applicationContext.getString(R.string.grid_control_metadata_name);
            instance = new IconBackStore(applicationContext, contentResolver, new com.android.billingclient.api.b(applicationContext, 8));
        }
        return instance;
    }

    public final void saveOptions(ArrayList options, ApplyCallback callback) {
        // The list is kept in options before writing, so it reflects the last request even when
        // the update fails.
        this.options = options;
        boolean pending = this.pending;
        com.android.billingclient.api.b billingClient = this.billingClient;
        ContentValues values = new ContentValues();
        JSONArray array = new JSONArray();
        // An empty list writes "[]". Each option becomes one object holding its title, scale,
        // offsets, mask scale, serialised resource and tile index.
        for (int i = 0; i < options.size(); i++) {
            IconBackOption option = (IconBackOption) options.get(i);
            JSONObject object = new JSONObject();
            try {
                object.put("iconback_name", option.backTitle);
                object.put("iconback_scale", option.scale);
                object.put("iconback_offsetX", option.offsetX);
                object.put("iconback_offsetY", option.offsetY);
                object.put("iconback_by_mask_scale", option.maskScale);
                object.put("icon_back_res", option.iconMarkBean.toJson());
                object.put("iconback_index", option.index);
                array.put(object);
            } catch (JSONException e) {
                // A JSONException, raised for example by a NaN or infinite value, aborts the whole
                // save as an unchecked exception before any callback runs.
                throw new RuntimeException(e);
            }
        }
        values.put("name", array.toString());
        ContentResolver resolver = ((Context) billingClient.b_3).getContentResolver();
        String key = pending ? "icon_back_name_preview" : "icon_back_name";
        // Success means exactly one row was updated. Zero rows, or more than one, both go to
        // onError with a null throwable.
        if (resolver.update(((PreferenceStore) billingClient.c).uriFor(key), values, null, null) == 1) {
            callback.onSuccess();
        } else {
            callback.onError(null);
        }
    }
}
