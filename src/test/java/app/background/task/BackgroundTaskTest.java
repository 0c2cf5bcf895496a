/*
 * A Robolectric test that writes icon style rows into the launcher settings provider, starts the
 * customization picker and checks that each applied value was copied into its matching preview
 * row. The After hook clears static singletons, so one test's stores do not carry into the next.
 */
package app.background.task;

import static org.junit.Assert.assertEquals;

import com.android.customization.model.color.ColorManager;
import com.android.wallpaper.picker.CustomizationPickerActivityTest;

import org.junit.After;
import org.junit.Test;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import theme.IconPackStore;

/** The background jobs of the screens that construct them. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    @After
    public void forgetStores() {
        IconPackStore.instance = null;
        ColorManager.sInstance = null;
    }

    @Test
    public void pickerSectionsCopyTheAppliedIconStylesToThePreviewRows() {
        // Cleared before the rows are written as well, so no store left from earlier in the
        // process is used.
        IconPackStore.instance = null;
        put("icon_back_name", "back_round");
        put("icon_decorator_name", "dec_star");
        put("icon_shape_name", "squircle");

        // The shape (kind 17), decoration (kind 9) and icon-back (kind 10) sections run their copy
        // as the picker builds them, through the launcher's own settings provider.
        CustomizationPickerActivityTest.startPicker();

        assertEquals("back_round", get("icon_back_name_preview"));
        assertEquals("dec_star", get("icon_decorator_name_preview"));
        assertEquals("squircle", get("icon_shape_name_preview"));
    }

    private static Uri row(String key) {
        // Each key is a path segment of the settings provider's URI, so one key addresses one row.
        return Uri.parse("content://com.welrovan.oreo.settings/" + key);
    }

    private static void put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("name", value);
        // Updating a key's row stores the value in its name column.
        RuntimeEnvironment.getApplication().getContentResolver().update(row(key), values, null, null);
    }

    private static String get(String key) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(row(key), null, null, null, null)) {
            // Returns the first column of the first row, or null when the key has no row.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
