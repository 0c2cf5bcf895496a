/*
 * Parses the option once to find its shape, stores that shape, then writes the unmodified JSON
 * text to the res file. The returned boolean says whether both steps ran.
 */
package theme.io;

import android.content.Context;
import android.text.TextUtils;

import com.lib.request.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import app.image.IconShapePrefs;

/**
 * IconColorManager's companion: applies an icon adapter (an icon color option as JSON, the
 * launcher's assets icon_adapter1..4.json) as the selected icon pack, the way the icon pack
 * picker applies one: its icon shape ("squircle" when it names none) and the option itself in the
 * res file color_iconPack_select.
 */
public final class ColorConfig {

    /** Returns false, changing nothing, when the text is not a JSON object. */
    public static boolean apply(Context context, String json) {
        String shape;
        try {
            // A null text is parsed as an empty string, which is not an object, so null returns
            // false.
            shape = new JSONObject(json == null ? "" : json).optString("icon_shape");
        } catch (JSONException e) {
            return false;
        }
        // The shape is stored before the file is written, so a failed write still leaves the new
        // shape set.
        IconShapePrefs.setShape(context, TextUtils.isEmpty(shape) ? "squircle" : shape);
        File file = PrefUtils.Companion.getResFile(context, "color_iconPack_select");
        // Creates the parent folders if needed, and the FileWriter replaces any earlier file
        // content.
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            writer.write(json);
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
