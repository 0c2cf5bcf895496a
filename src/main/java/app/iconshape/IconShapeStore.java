/*
 * Saves the user's chosen icon shapes by joining each option's shape string with semicolons and
 * writing the result through the content resolver to a settings URI. One shared store is created
 * on first use, and its `preview` flag picks whether the preview key or the live key is written.
 * The caller's ApplyCallback reports the outcome, with success only when the update touches
 * exactly one row.
 */
package app.iconshape;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.android.customization.model.shape.IconShapeOption;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cache.SharedSettings;
import callbacks.ApplyCallback;
import options.OptionManager;
import theme.io.PreferenceStore;

public final class IconShapeStore implements OptionManager {
    public final SharedSettings settings;
    public final Context context;
    public final ContentResolver resolver;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static IconShapeStore instance;
    public boolean preview = false;

    public IconShapeStore(Context context, SharedSettings shareSettings, ContentResolver settingsResolver) {
        settings = shareSettings;
        this.context = context;
        this.resolver = settingsResolver;
    }

    /**
     * Builds the shared store on the first call only, so later callers get the same instance and
     * their context argument is ignored. The store keeps the caller's context as passed, while
     * SharedSettings is given the application context.
     */
    public static IconShapeStore getInstance(Context context) {
        if (instance == null) {
            Context targetContext = context.getApplicationContext();
            targetContext.getString(R.string.grid_control_metadata_name);
            instance = new IconShapeStore(
                    context,
                    new SharedSettings(targetContext),
                    context.getContentResolver());
        }
        return instance;
    }

    /**
     * The list is raw, and each element is cast to IconShapeOption, so any other element type
     * throws ClassCastException partway through.
     */
    public final void saveShapes(ArrayList options, ApplyCallback callback) {
        StringBuffer buffer=new StringBuffer();
        for(int i=0;i<options.size();i++){
            IconShapeOption option=(IconShapeOption) options.get(i);
            buffer.append(option.shapeString);
            // A separator goes only between items, so shapes a, b and c give "a;b;c", and an empty
            // list gives an empty string.
            if(i !=options.size()-1){
                buffer.append(";");
            }
        }
        String shapes= buffer.toString();
        SharedSettings sharedSettings=settings;
        ContentValues contentValues=new ContentValues();
        contentValues.put("name",shapes);
        // The update has no selection clause, and its row count decides which callback runs.
        int count= ((Context) sharedSettings.context).getContentResolver()
                .update(((PreferenceStore) sharedSettings.metadata).buildUri(
                        preview ?
                                "icon_shape_name_preview" :"icon_shape_name"),
                        contentValues,null,null);
        if (count ==1){
            callback.onSuccess();
        } else {
            callback.onError(null);
        }
    }
}
