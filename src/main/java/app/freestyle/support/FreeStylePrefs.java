/*
 * Keeps every free-style widget's settings in one preferences file, with the widget id prefixed to
 * each key so widgets never share values. Shape type and item JSON are stored as plain values.
 * saveApps writes the app list as a JSON array, and loadApps rebuilds it by reversing each step.
 * All writes use apply, so reads in the process see the new value at once while the disk write
 * happens later.
 */
package app.freestyle.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.UserHandle;
import android.os.UserManager;

import com.midelor.compat.ComponentKey;
import com.midelor.compat.UserHandleCompat;
import com.midelor.freestyle.util.FreeStyleAppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Per-widget free-style settings in the "free_style_share_pre" preferences (mode 4, as
 * FreeStyleWidgetView reads them). Keys are the widget id followed by the name, e.g.
 * "7free_style_apps".
 */
public final class FreeStylePrefs {
    public static final String PREFS = "free_style_share_pre";
    public static final String KEY_APPS = "free_style_apps";
    public static final String KEY_SHAPE_TYPE = "free_style_shape_type";
    public static final String KEY_ITEM_JSON = "free_style_item_json";

    private FreeStylePrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, 4);
    }

    /** The built-in grid variant of the widget; -1 while none was chosen (a new widget). */
    public static int getShapeType(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + KEY_SHAPE_TYPE, -1);
    }

    public static void setShapeType(Context context, int widgetId, int type) {
        prefs(context).edit().putInt(widgetId + KEY_SHAPE_TYPE, type).apply();
    }

    /** The FreeStyleItemBean JSON of a downloaded style, or null for a built-in grid. */
    public static String getItemJson(Context context, int widgetId) {
        return prefs(context).getString(widgetId + KEY_ITEM_JSON, null);
    }

    public static void setItemJson(Context context, int widgetId, String json) {
        prefs(context).edit().putString(widgetId + KEY_ITEM_JSON, json).apply();
    }

    /**
     * A built-in grid shape of the given variant; none for -1, so a new widget shows its edit
     * button, which opens the style list.
     */
    public static FreeStyleShape createShape(Context context, int type) {
        // Any negative type, not only -1, yields no shape.
        return type < 0 ? null : new FreeStyleGridAdapter(context, type);
    }

    /**
     * Stores each app as its slot, flattened component and user serial number, in list order.
     */
    public static void saveApps(Context context, int widgetId, ArrayList apps) {
        // Users are stored by serial number, a long that getUserForSerialNumber turns back into a
        // handle when loading.
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        JSONArray array = new JSONArray();
        try {
            // The list is raw, so an element that is not a FreeStyleAppInfo throws
            // ClassCastException before anything is written.
            for (Object o : apps) {
                FreeStyleAppInfo info = (FreeStyleAppInfo) o;
                JSONObject item = new JSONObject();
                item.put("position", info.position);
                item.put("component", info.componentKey.componentName.flattenToString());
                item.put("user", userManager.getSerialNumberForUser(info.componentKey.user.handle));
                array.put(item);
            }
        } catch (JSONException e) {
            // A JSON failure becomes unchecked, and because the write comes last, the previous
            // list stays saved.
            throw new IllegalStateException(e);
        }
        // The array replaces the whole stored list, and an empty list saves "[]", which loads back
        // as an empty list.
        prefs(context).edit().putString(widgetId + KEY_APPS, array.toString()).apply();
    }

    /**
     * The apps saved for the widget. Entries whose component can't be read or whose user no
     * longer exists are skipped; nothing saved gives an empty list.
     */
    public static ArrayList<FreeStyleAppInfo> loadApps(Context context, int widgetId) {
        ArrayList<FreeStyleAppInfo> result = new ArrayList<>();
        String json = prefs(context).getString(widgetId + KEY_APPS, null);
        if (json == null) {
            return result;
        }
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // unflattenFromString needs a "/" between package and class, and without it the
                // result is null.
                ComponentName name = ComponentName.unflattenFromString(item.getString("component"));
                UserHandle user = userManager.getUserForSerialNumber(item.getLong("user"));
                if (name == null || user == null) {
                    continue;
                }
                // position is read last, so an entry without it ends the whole load through the
                // catch below.
                result.add(new FreeStyleAppInfo(item.getInt("position"),
                        new ComponentKey(name, new UserHandleCompat(user))));
            }
        } catch (JSONException e) {
            // A missing key or non-array text stops reading, so entries parsed before the failure
            // are kept and later ones are lost.
            return result;
        }
        return result;
    }
}
