/*
 * Hosts the wallpaper ImageView built in the constructor. surfaceCreated loads the wallpaper and,
 * on API 30 and newer, embeds the image in the SurfaceView through a SurfaceControlViewHost. It
 * then registers one LauncherApps callback under callbackKey and runs onReady. surfaceChanged
 * resizes the embedded view. loadWallpaper is shared by the constructor's image setup, surface
 * creation and package changes.
 */
package theme.io;

import android.app.WallpaperManager;
import android.content.pm.LauncherApps;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.SurfaceControlViewHost;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.b;

import java.util.HashMap;
import java.util.concurrent.Future;

import app.network.LauncherAppsCallback;
import preview.PreviewHost;
import ui.wallpaper.picker.ColorInfo;

/**
 * Shows the current wallpaper in the preview card's wallpaper SurfaceView. Once the surface
 * exists, an ImageView of the wallpaper (on the placeholder colour until it is drawn) is hosted in
 * it through a SurfaceControlViewHost, and onReady runs. A package change (a live wallpaper's app
 * updated or removed) reloads the image. The presenter releases the host, the image and the
 * package callback (callbackRegistry: a = callbacks by key, c = LauncherApps).
 */
public final class WallpaperSurfaceController extends PreviewHost implements SurfaceHolder.Callback {
    public final FragmentActivity activity;
    public final CardView card;
    public final SurfaceView surfaceView;
    public final Future<ColorInfo> placeholderColor;
    public final Runnable onReady;
    /**
     * Stays null until the first surfaceCreated on API 30 or newer with an attached display.
     */
    public SurfaceControlViewHost host;
    public final b callbackRegistry;
    /**
     * Keying the map by this controller lets each controller register at most one callback.
     */
    public final Object callbackKey;

    public WallpaperSurfaceController(FragmentActivity activity, CardView card, SurfaceView surfaceView,
            Future<ColorInfo> placeholderColor, Runnable onReady) {
        this.activity = activity;
        this.card = card;
        this.surfaceView = surfaceView;
        this.placeholderColor = placeholderColor;
        this.onReady = onReady;
        callbackRegistry = new b();
        callbackRegistry.a = new HashMap<Object, LauncherAppsCallback>();
        // Can be null, and surfaceCreated checks for that before registering.
        callbackRegistry.c = activity.getSystemService(LauncherApps.class);
        callbackKey = this;
        // The image exists from the start, so a recommended wallpaper can be loaded into it
        // (RecommendSection.previewHost); below API 30 it is placed beside the surface.
        anchorView = surfaceView;
        wallpaperImage = new ImageView(activity);
        wallpaperImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            // get() blocks the constructing thread until the future completes; interruption or a
            // failed computation ends up in the catch.
            wallpaperImage.setBackgroundColor(placeholderColor.get().colorId);
        } catch (Exception e) {
            // No placeholder colour: the image shows on the card's own background.
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs on every surface creation, so a recreated surface shows the current wallpaper.
        loadWallpaper();
        // The host is built only once; getDisplay is null while the surface is not attached, and
        // in that case embedding is skipped.
        if (host == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && surfaceView.getDisplay() != null) {
            // The host token ties the embedded view to this SurfaceView's window;
            // setChildSurfacePackage then shows it inside the surface.
            host = new SurfaceControlViewHost(activity, surfaceView.getDisplay(), surfaceView.getHostToken());
            host.setView(wallpaperImage, surfaceView.getWidth(), surfaceView.getHeight());
            surfaceView.setChildSurfacePackage(host.getSurfacePackage());
        }
        HashMap<Object, LauncherAppsCallback> callbacks = (HashMap<Object, LauncherAppsCallback>) callbackRegistry.a;
        // The key check means a repeated surfaceCreated does not register a second callback.
        if (!callbacks.containsKey(callbackKey) && callbackRegistry.c != null) {
            // runOnUiThread moves the reload onto the UI thread whatever thread the callback fires
            // on, because setImageDrawable must run there.
            LauncherAppsCallback callback = new LauncherAppsCallback(() -> activity.runOnUiThread(this::loadWallpaper));
            callbacks.put(callbackKey, callback);
            ((LauncherApps) callbackRegistry.c).registerCallback(callback);
        }
        // onReady runs after every surface creation, not only the first.
        if (onReady != null) {
            onReady.run();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (host != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Resizes the embedded image to the new surface size.
            host.relayout(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** Puts the current wallpaper into the image; without read access the placeholder stays. */
    public void loadWallpaper() {
        if (wallpaperImage == null) {
            return;
        }
        try {
            Drawable wallpaper = WallpaperManager.getInstance(activity).getDrawable();
            // A null drawable leaves the current image or placeholder in place.
            if (wallpaper != null) {
                wallpaperImage.setImageDrawable(wallpaper);
            }
        } catch (SecurityException e) {
            // Reading the wallpaper needs a permission this app may not hold.
        }
    }
}
