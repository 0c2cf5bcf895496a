/*
 * Runs the water-ripple live wallpaper. onCreate builds the WaterRippleWallpaper and registers its
 * ActionReceiver for action_change_wave_wallpaper, onCreateApplication hands that same core to the
 * engine, and onDestroy unregisters the receiver. The static running flag mirrors whether the
 * service is alive.
 */
package com.welrovan.theme.store.livewallpaper.wave;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.welrovan.sidebar.ActionReceiver;

import ripple.WaterRippleWallpaper;

public class WaveLiveWallpaperService extends AndroidLiveWallpaperService {

    public static boolean running = false;
    public WaterRippleWallpaper core;

    @Override
    public final void onCreateApplication() {
        // core is assigned only in onCreate, so this call depends on onCreate having run first;
        // otherwise initialize receives null.
        initialize(core, new AndroidApplicationConfiguration());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        int requirePixelCount = 1;
        // A 1440-pixel-wide screen passes 2, and a 1080-pixel one passes 1.
        if (width > 1080) {
            requirePixelCount = 2;
        }
        core = new WaterRippleWallpaper(this, requirePixelCount);
        ActionReceiver receiver = core.receiver = new ActionReceiver(core, 2);
        IntentFilter filter = new IntentFilter("action_change_wave_wallpaper");
        // RECEIVER_NOT_EXPORTED limits delivery of the broadcast to this app.
        ContextCompat.registerReceiver(core.context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        running = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActionReceiver receiver = core.receiver;
        if (receiver != null) {
            // The receiver is unregistered through the same core.context it was registered on.
            core.context.unregisterReceiver(receiver);
        }
        running = false;
    }
}
