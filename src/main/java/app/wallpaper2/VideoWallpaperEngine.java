/*
 * Live wallpaper engine that plays a video in a loop on the wallpaper surface. When the surface is
 * created, it reads the saved video path and prepares a MediaPlayer on that surface, with volume
 * set by a preference. Visibility changes then start and pause the player, and destroying the
 * surface releases it. player is shared by these callbacks; it is null before setup, after
 * release, or when no path was saved. onError resets the wallpaper, and so does a touch when no
 * player exists.
 */
package app.wallpaper2;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import java.io.IOException;

import app.feedback.AppUtils;

public final class VideoWallpaperEngine extends WallpaperService.Engine implements
        MediaPlayer.OnErrorListener {

    public final VideoWallpaperService service;
    public MediaPlayer player;

    public VideoWallpaperEngine(VideoWallpaperService service) {
        service.super();
        this.service = service;
    }

    /**
     * Exceptions from stop or release are swallowed, and the finally block sets player to null in
     * every case, so later callbacks treat the player as absent.
     */
    public final void releasePlayer() {
        try {
            if (player != null) {
                player.stop();
                player.release();
            }
        } catch (Exception ignored) {
        } finally {
            player = null;
        }
    }

    /**
     * Shows the video error toast, releases the player and resets the wallpaper to the system
     * default through WallpaperManager.clear. Returning true tells MediaPlayer the error was
     * handled.
     */
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int msg) {
        VideoWallpaperService service = this.service;
        common.AppUtils.makeToast(service.context, R.string.video_error, 1).show();

        try {
            releasePlayer();
            WallpaperManager.getInstance(service.context).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);

        VideoWallpaperService service = this.service;
        String path = null;

        try {
            // Waits 200 ms before reading; an interrupt skips the read and leaves path null, so no
            // player is created.
            Thread.sleep(200);
            SharedPreferences prefs = service.context
                    .getSharedPreferences("video_path_name", Context.MODE_MULTI_PROCESS);
            path = prefs.getString("video_path", null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (path != null) {
            player = new MediaPlayer();

            try {
                player.setSurface(getSurfaceHolder().getSurface());
                player.setDataSource(path);

                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(service.context);
                boolean hasAudio = prefs.getBoolean("wallpaper_has_voice", false);

                // When wallpaper_has_voice is true, the video plays at half volume (0.5 on both
                // channels); when it is false or unset, the video is muted.
                if (hasAudio) {
                    player.setVolume(0.5f, 0.5f);
                } else {
                    player.setVolume(0.0f, 0.0f);
                }

                player.setLooping(true);
                // prepare blocks until the player is ready; starting playback is left to
                // onVisibilityChanged.
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The event is reported once a saved path exists, whether or not the player setup
            // above threw.
            AppUtils.reportEvent(service.getApplicationContext(), "video_wp_click_system_set_wp_succ");
        }
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        releasePlayer();
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        // A touch with no player, as after an error or when no path was saved, resets the
        // wallpaper to the system default.
        if (player == null) {
            try {
                WallpaperManager.getInstance(service.context).clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        super.onTouchEvent(event);
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            if (player != null) {
                player.start();
            }
        } else {
            if (player != null) {
                player.pause();
            }
        }
    }
}
