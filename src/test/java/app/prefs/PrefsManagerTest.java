/*
 * Checks that PrefsManager writes from a worker thread are committed at once, while writes from
 * the main thread reach the file later. Both are verified by reading the same SharedPreferences
 * file directly. Reflection clears the singleton before and after each test, so every test builds
 * the façade on its own application.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preferences façade: writes commit off the main thread. */
@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {

    /** The façade is one per process; this test's application (and the next test's) gets its own. */
    @Before
    @After
    public void forgetInstance() throws Exception {
        // The field name has to match the singleton field exactly; if it were renamed, this would
        // throw NoSuchFieldException.
        java.lang.reflect.Field instance = PrefsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void workerWriteCommitsAtOnceAndMainThreadWriteGoesToThePrefsThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrefsManager prefs = PrefsManager.getInstance(context);
        // The test reads the same file the façade writes, using the name the façade reports.
        String file = PrefsManager.getPreferencesName(context);
        SharedPreferences stored = context.getSharedPreferences(file, Context.MODE_PRIVATE);

        // A worker (the wallpaper config fetch) writes the config version on its own thread.
        Thread worker = new Thread(() -> prefs.putInt(7, file, "new_wallpaper_version"));
        worker.start();
        // join waits until the worker's put has returned. Because a worker write commits at once,
        // the value can be asserted without polling.
        worker.join();
        assertEquals(7, stored.getInt("new_wallpaper_version", 0));

        // A screen (the eye-care filter) writes on the main thread: the commit waits for prefs_thread.
        prefs.putFloat(file, "pref_eye_protection_brightness", 0.5f);
        // The main-thread write lands later on the prefs thread, so the file is polled every 5 ms
        // for up to 5 s.
        long deadline = System.currentTimeMillis() + 5000;
        while (!stored.contains("pref_eye_protection_brightness") && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        assertEquals(0.5f, stored.getFloat("pref_eye_protection_brightness", 0f), 0f);
    }
}
