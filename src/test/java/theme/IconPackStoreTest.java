/*
 * Registers a content provider under AUTHORITY, then writes that authority into the Launcher
 * activity's metadata under the key named by R.string.grid_control_metadata_name. The first assert
 * shows that PreferenceStore builds its URIs from that metadata. The test then checks that
 * IconPackStore.getInstance loads, and that applyPreview(true) sends an update to the
 * icon_themed_preview row with boolean_value true. The provider keeps the last update in static
 * fields, and the @After hook drops the IconPackStore singleton.
 */
package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.torrovex.launcher.Launcher;
import com.welrovan.oreo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import theme.io.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class IconPackStoreTest {
    static final String AUTHORITY = "com.welrovan.oreo.settings.test";

    /** The launcher settings provider: takes boolean_value updates of the rows it knows. */
    public static class SettingsProvider extends ContentProvider {
        /**
         * Static, so the test can read what update received without keeping the instance that
         * buildContentProvider returns; they are never reset, so each read shows only the latest
         * update from any test.
         */
        static Uri lastUri;
        static ContentValues lastValues;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            lastUri = uri;
            lastValues = values;
            // Reports one row changed only when the last path segment starts with icon_themed:
            // .../icon_themed_preview gives 1, while .../icon_stroke_name gives 0.
            return uri.getLastPathSegment().startsWith("icon_themed") ? 1 : 0;
        }
    }

    @After
    public void forgetStore() {
        // getInstance keeps a static store; clearing it makes the next test build a fresh one
        // against its own provider and metadata.
        IconPackStore.instance = null;
    }

    @Test
    public void themedIconPreviewGoesToTheProviderNamedByTheHomeActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        ProviderInfo providerInfo = new ProviderInfo();
        providerInfo.authority = AUTHORITY;
        providerInfo.name = SettingsProvider.class.getName();
        providerInfo.packageName = context.getPackageName();
        // Creating the provider with this info ties the instance to AUTHORITY; addOrUpdateProvider
        // also lists it with the package manager, so lookups by authority find it.
        Robolectric.buildContentProvider(SettingsProvider.class).create(providerInfo);
        shadowOf(pm).addOrUpdateProvider(providerInfo);
        // Reads Launcher's entry, with its metadata, from the package manager; the altered copy is
        // written back so later metadata reads see AUTHORITY.
        ActivityInfo home = pm.getActivityInfo(new ComponentName(context, Launcher.class), PackageManager.GET_META_DATA);
        home.metaData = new Bundle();
        home.metaData.putString(context.getString(R.string.grid_control_metadata_name), AUTHORITY);
        shadowOf(pm).addOrUpdateActivity(home);

        assertEquals(Uri.parse("content://" + AUTHORITY + "/icon_stroke_name"), new PreferenceStore(context).getUri("icon_stroke_name"));
        IconPackStore store = IconPackStore.getInstance(context);
        assertTrue(store.isLoaded);
        assertTrue(store.applyPreview(true));
        assertEquals("icon_themed_preview", SettingsProvider.lastUri.getLastPathSegment());
        assertTrue(SettingsProvider.lastValues.getAsBoolean("boolean_value"));
    }
}
