/*
 * Runs a parameterised URL fetch through LauncherHelper using the key and extras, then gives the
 * optional callback the response body, or null after an IOException, on the same thread.
 */
package app.util3;

import android.os.Bundle;

import com.welrovan.util.LauncherHelper;

import java.io.IOException;

public final class BundleQueryTask implements Runnable {
    public String key;
    public Bundle extras;
    public ResultCallback callback;

    @Override
    public final void run() {
        String responseBody = null;
        try {
            // A missing Bundle is replaced with an empty one, so the fetch always gets a non-null
            // Bundle.
            if (extras == null) {
                extras = new Bundle();
            }
            responseBody = LauncherHelper.fetchUrlWithParams(extras, key);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        extras.toString();
        if (callback != null) {
            callback.back(responseBody);
        }
    }
}
