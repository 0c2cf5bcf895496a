/*
 * A single worker thread runs submitted tasks one at a time, in submission order, for the life of
 * the process.
 */
package app.color;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background thread colour and bitmap tasks (wallpaper colour extraction, scaling) run on. */
public final class ColorExecutor {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ColorExecutor() {
    }
}
