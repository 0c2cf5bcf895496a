/*
 * Static helpers for embedding the workspace preview through a SurfaceControlViewHost. Callers
 * check ensureSupported first, then create the host on a display with the host's token, and
 * inflate the views in a window context made by prepareDisplayContext.
 */
package com.torrovex.launcher.graphics;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.IBinder;
import android.view.Display;
import android.view.SurfaceControlViewHost;
import android.view.WindowManager;

import com.torrovex.launcher.Utilities;

/**
 * The surface host (SurfaceControlViewHost, Android 11 and later) through which the workspace
 * preview is embedded in the host's SurfaceView.
 */
@TargetApi(30)
public final class SurfaceHostHelper {
    private SurfaceHostHelper() {
    }

    public static void ensureSupported() {
        // Below Android 11 this throws instead of returning, so the later calls are only reached
        // where SurfaceControlViewHost exists.
        if (!Utilities.ATLEAST_R) {
            throw new UnsupportedOperationException("A surface host needs Android 11");
        }
    }

    public static SurfaceControlViewHost createHost(Context context, Display display, IBinder hostToken) {
        // The token identifies the host window whose SurfaceView will show this host's surface.
        return new SurfaceControlViewHost(context, display, hostToken);
    }

    /** A window context on the display, as views shown through the surface host need. */
    public static Context prepareDisplayContext(Context displayContext) {
        // The window type is an application overlay, and no options bundle is passed.
        return displayContext.createWindowContext(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, null);
    }
}
