/*
 * Provides a lazily created singleton that holds an IconOptionParser built on the application
 * context. The static single-thread executor is shared by the whole process, so tasks submitted to
 * it run one at a time in submission order.
 */
package app.launcher;

import android.content.Context;

import com.welrovan.oreo.R;

import options.OptionManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThemeManager implements OptionManager {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static ThemeManager instance;
    public final IconOptionParser parser;

    public ThemeManager(IconOptionParser prf) {
        parser = prf;
    }

    public boolean initialized = false;

    public static ThemeManager getInstance(Context cxt) {
        if (instance == null) {
            // The parser is built from the application context, so it holds the application's
            // context rather than the caller's.
            cxt = cxt.getApplicationContext();
            cxt.getString(R.string.grid_control_metadata_name);
            IconOptionParser prf = new IconOptionParser(cxt, 0);
            instance = new ThemeManager(prf);
        }

        // Later calls return the same instance and ignore the context passed in.
        return instance;
    }

}
