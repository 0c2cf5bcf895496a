/*
 * The first test checks that WallpaperObservers registers a receiver for WALLPAPER_CHANGED and
 * passes each broadcast to the listeners currently added, until a listener is removed. The second
 * checks that the WallpaperStore singleton publishes its items through liveData as a list separate
 * from the caller's, and as an empty list for null. Each step idles the main looper, because
 * delivery and posted values take effect only there.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class WallpaperObserversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wallpaperChangedReachesEachLiveObserverOnMainLooper() {
        // Static state survives between tests; a fresh receiver registers on this application.
        WallpaperObservers.receiver = null;
        AtomicInteger calls = new AtomicInteger();
        WallpaperChangeListener listener = calls::incrementAndGet;
        WallpaperObservers.addObserver(app, listener);
        // Robolectric delivers the broadcast to receivers registered on the application when the
        // main looper runs.
        app.sendBroadcast(new Intent("android.intent.action.WALLPAPER_CHANGED"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls.get());

        WallpaperObservers.removeObserver(listener);
        app.sendBroadcast(new Intent("android.intent.action.WALLPAPER_CHANGED"));
        ShadowLooper.idleMainLooper();
        // The removed listener gets nothing, so the count stays at 1.
        assertEquals(1, calls.get());
    }

    @Test
    public void storePostsACopyAndEmptyForNull() {
        // The store is shared across tests, so earlier values can remain until setItems replaces
        // them.
        WallpaperStore store = WallpaperStore.getInstance();
        ArrayList<MapHolder> items = new ArrayList<>();
        items.add(new MapHolder(new HashMap()));
        store.setItems(items);
        ShadowLooper.idleMainLooper();
        // Clearing the caller's list after posting shows that the posted list is a separate copy.
        items.clear();
        List<MapHolder> posted = store.liveData.getValue();
        assertEquals(1, posted.size());
        store.setItems(null);
        ShadowLooper.idleMainLooper();
        assertTrue(store.liveData.getValue().isEmpty());
    }
}
