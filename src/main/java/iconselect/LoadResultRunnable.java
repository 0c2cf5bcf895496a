/*
 * run only forwards the captured rows and flag to showRows, on whatever thread runs it. The list
 * is passed on as the same reference.
 */
package iconselect;

import com.welrovan.editlib.ChangeIconSelectActivity;

import java.util.ArrayList;

/** Hands the icon rows read off the UI thread (cache.a_2 kind 7) back to the select screen. */
public final class LoadResultRunnable implements Runnable {
    public final ChangeIconSelectActivity activity;
    public final ArrayList rows;
    public final boolean loaded;

    public LoadResultRunnable(ChangeIconSelectActivity activity, ArrayList rows, boolean loaded) {
        this.activity = activity;
        this.rows = rows;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        activity.showRows(rows, loaded);
    }
}
