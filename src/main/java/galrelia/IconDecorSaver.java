/*
 * Persists the chosen decorations as a JSON array through a settings content provider and reports
 * the outcome through ApplyCallback. One shared instance comes from getInstance and is built on
 * the application context. A static single-thread executor queues the work that the section
 * submits.
 */
package galrelia;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import app.wallpaper.util.WallpaperUtils;

import com.android.customization.model.decorator.IconDecOption;
import com.welrovan.oreo.R;

import callbacks.ApplyCallback;
import customization.OptionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import settings.SettingsClient;

import theme.io.PreferenceStore;

public final class IconDecorSaver implements OptionManager {

    /**
     * Static, so tasks submitted through any instance run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static IconDecorSaver instance;

    public final Context context;

    /**
     * createView sets this to true; saveOptions reads it once at the start of each call to choose
     * the preview key or the live key.
     */
    public boolean preview;

    public final ContentResolver resolver;

    public final SettingsClient settings;

    public IconDecorSaver(Context c, ContentResolver r, SettingsClient s) {
        this.preview = false;
        this.context = c;
        this.resolver = r;
        this.settings = s;
    }

    /**
     * The instance is created on the first call and reused afterwards, so the given context
     * matters only on that first call.
     */
    public static IconDecorSaver getInstance(Context context) {
        if (instance == null) {
            Context ctx = context.getApplicationContext();
            ContentResolver res = ctx.getContentResolver();
            ctx.getString(R.string.grid_control_metadata_name);
            SettingsClient settings2 = new SettingsClient(ctx);
            instance = new IconDecorSaver(ctx, res, settings2);
        }
        return instance;
    }

    public final void saveOptions(ArrayList options, ApplyCallback callback) {
        boolean isPreview = this.preview;
        SettingsClient store = this.settings;
        JSONArray jsonArray = new JSONArray();
        // If isNotEmpty rejects the list, the empty array [] is still written.
        if (WallpaperUtils.isNotEmpty(options)) {
            // A JSONException ends the loop, but the objects added before it are still saved.
            try {
                Iterator<IconDecOption> it = options.iterator();
                while (it.hasNext()) {
                    IconDecOption decOption = it.next();
                    JSONObject obj = new JSONObject();
                    // Each option becomes an object holding its title, scale, X and Y offsets,
                    // slot index and resource JSON.
                    obj.put("dec_name", decOption.decTitle);
                    obj.put("dec_scale", decOption.decScale);
                    obj.put("dec_offsetX", decOption.offsetX);
                    obj.put("dec_offsetY", decOption.offsetY);
                    obj.put("icon_dec_index", decOption.index);
                    obj.put("icon_dec_res", decOption.iconMarkBean.toJson());
                    jsonArray.put(obj);
                }
            } catch (JSONException e) {
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", jsonArray.toString());
        ContentResolver cr = ((Context) store.context).getContentResolver();
        Uri uri = ((PreferenceStore) store.preferenceStore).getUri(isPreview ? "icon_decorator_name_preview" : "icon_decorator_name");
        int rowsUpdated = cr.update(uri, values, null, null);
        // Success requires exactly one updated row; zero rows or more than one both go to onError
        // with a null cause.
        if (rowsUpdated == 1) {
            callback.onSuccess();
        } else {
            callback.onError(null);
        }
    }
}
