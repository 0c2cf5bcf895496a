/*
 * Holds a Context and a PreferenceStore built from it, and turns stored JSON strings into icon
 * stroke and icon mask options. TaskRunner reads both fields through ThemeManager to query and
 * update preference URIs. parseIconStroke uses Gson and falls back to a default option on any
 * exception. parseIconMask reads the fields by hand and returns an option only when the mask name
 * resolves to a drawable in the caller's own package.
 */
package app.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.android.customization.model.mask.IconMaskOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import theme.io.PreferenceStore;

public final class IconOptionParser {
    public final Context context;
    public final PreferenceStore dataStore;

    /**
     * Both branches make the same assignments, so mode does not change the resulting object.
     */
    public IconOptionParser(Context ctx, int mode) {
        switch (mode) {
            case 1:
                new ArrayList();
                this.dataStore = new PreferenceStore(ctx);
                this.context = ctx;
                return;
            default:
                new ArrayList();
                this.dataStore = new PreferenceStore(ctx);
                this.context = ctx;
                return;
        }
    }

    public static IconStrokeOption parseIconStroke(String stroke) {
        IconStrokeOption option;
        try {
            // Malformed JSON throws and is replaced by a default-constructed option, but Gson
            // returns null for a null or empty string, and that null is passed through to the
            // caller.
            option = (new Gson()).fromJson(stroke, IconStrokeOption.class);
        } catch (Exception e) {
            option = new IconStrokeOption();
        }

        return option;
    }

    public static IconMaskOption parseIconMask(Context ctx, String mask) {
        IconMaskOption result = null;

        try {
            JSONObject json = new JSONObject(mask);
            String maskName = json.optString("mask_name");
            // optDouble yields NaN for a missing key, so an absent scale or offset becomes a NaN
            // float rather than zero.
            float maskScale = (float) json.optDouble("mask_scale");
            float maskOffsetX = (float) json.optDouble("mask_offsetX");
            float maskOffsetY = (float) json.optDouble("mask_offsetY");
            String packageName = ctx.getPackageName();
            Resources res = ctx.getResources();
            // getIdentifier returns 0 when no drawable of that name exists in this package, which
            // the check below relies on.
            int resourceId = res.getIdentifier(maskName, "drawable", packageName);
            // For example, "none", an empty name, or a name with no matching drawable all fall
            // through and return null; only a real drawable name builds an option.
            if (!TextUtils.equals("none", maskName) && !TextUtils.isEmpty(maskName) && resourceId != 0) {
                IconMaskOption option = new IconMaskOption(maskName, resourceId, maskName);
                option.scale = maskScale;
                option.offsetX = maskOffsetX;
                option.offsetY = maskOffsetY;
                result = option;
                return result;
            }
        } catch (JSONException e) {
        }

        // Reached when the JSON fails to parse (the exception is swallowed) or when the name check
        // fails, and in both cases the result is null.
        return result;
    }


}
