/*
 * Runs the video live wallpaper. onCreate registers an ActionReceiver for ACTION_CHANGE_VIDEO on
 * the application context and raises the static isRunning flag, each engine request gets a new
 * VideoWallpaperEngine, and onDestroy unregisters the receiver and lowers the flag.
 * VideoPreviewActivity reads isRunning to choose between sending that broadcast and calling start.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.Context;
import android.content.IntentFilter;
import android.service.wallpaper.WallpaperService;

import androidx.core.content.ContextCompat;

import com.welrovan.sidebar.ActionReceiver;

import app.wallpaper.util.WallpaperUtils;
import app.wallpaper2.VideoWallpaperEngine;

/**
 * Live wallpaper that loops the video stored under "video_path_name: video_path". While it runs,
 * an {@link #ACTION_CHANGE_VIDEO} broadcast from this app swaps in the newly stored video.
 */
public class VideoWallpaperService extends WallpaperService {
    /** Sent (to this package only) after a new video path is stored while the service runs. */
    public static final String ACTION_CHANGE_VIDEO = "action_change_video_wallpaper";

    public static boolean isRunning = false;
    /**
     * The application context both registers and unregisters the receiver, and the two calls must
     * use the same context.
     */
    public Context context;
    public VideoWallpaperEngine engine;
    public ActionReceiver receiver;

    /** Opens the system preview of this live wallpaper, where the user sets it. */
    public void start(Context from) {
        WallpaperUtils.startWallpaperService(from, VideoWallpaperService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        receiver = new ActionReceiver(this, 1);
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(ACTION_CHANGE_VIDEO),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        isRunning = true;
    }

    @Override
    public Engine onCreateEngine() {
        // Each engine request replaces this field, so it holds only the newest engine.
        engine = new VideoWallpaperEngine(this);
        return engine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after unregistering, so a second call cannot unregister twice.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        isRunning = false;
    }
}
