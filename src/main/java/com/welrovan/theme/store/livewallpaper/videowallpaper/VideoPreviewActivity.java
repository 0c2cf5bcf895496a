/*
 * Previews a video wallpaper and applies it. onCreate either plays an existing local copy or
 * starts a worker thread that downloads it, posting progress to the button on the UI thread. When
 * the download finishes, the worker sets pendingPath and sends the ready broadcast. setAsWallpaper
 * acts only once pendingPath is set, and the volatile destroyed flag, raised in onDestroy, tells
 * the worker to drop its results after the screen closes.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.welrovan.oreo.R;

import java.io.File;

import app.background.task.ActionClickListener;
import app.common.AppUtils;
import app.livewallpaper.DownloadTask;
import app.wallpaper2.MultiEventReceiver;

/**
 * Preview of one video wallpaper. The video is &lt;external files&gt;/VideoWallpaper/&lt;name&gt;.mp4;
 * when it is not there yet it is downloaded from the preview URL, the button filling with the
 * progress, and {@link #ACTION_VIDEO_READY} is sent when it is (MultiEventReceiver kind 0 then
 * readies the preview, or applies the video at once when the video wallpaper is not running).
 * The button stores the video for the video wallpaper and either hands it to the running
 * wallpaper or opens the system's live-wallpaper preview for it.
 */
public class VideoPreviewActivity extends AppCompatActivity {
    /**
     * Sent only to this package, and the receiver is registered as not exported, so only this
     * app's own broadcasts reach it.
     */
    public static final String ACTION_VIDEO_READY = "action_video_wallpaper_ready";

    public VideoView videoView;
    public View placeholder;
    public DownloadProgressButton downloadButton;
    /** The local video, once it exists. */
    public String pendingPath;
    public String wallpaperName;
    public boolean wasPlaying;
    /**
     * Made with new only to call start, which opens the system preview; the system does not run
     * this instance as a service.
     */
    public final VideoWallpaperService wallpaperHelper = new VideoWallpaperService();
    public MultiEventReceiver readyReceiver;
    /**
     * Written on the UI thread and read by the download thread, so volatile makes the change
     * visible there.
     */
    volatile boolean destroyed;

    public static void openPreview(Context context, String previewUrl, String description, int position, String name) {
        Intent intent = new Intent(context, VideoPreviewActivity.class)
                .putExtra("preview_url", previewUrl)
                .putExtra("description", description)
                .putExtra("position", position)
                .putExtra("name", name);
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startPreview(Activity activity, String previewUrl, String description, int position, String name) {
        openPreview(activity, previewUrl, description, position, name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview_activity);
        videoView = findViewById(R.id.video_preview_video);
        placeholder = findViewById(R.id.video_preview_placeholder);
        downloadButton = findViewById(R.id.video_preview_button);
        findViewById(R.id.video_preview_close).setOnClickListener(new ActionClickListener(this, 4));
        ((TextView) findViewById(R.id.video_preview_description)).setText(getIntent().getStringExtra("description"));
        wallpaperName = getIntent().getStringExtra("name");
        String previewUrl = getIntent().getStringExtra("preview_url");

        // Registered before the download thread starts, so the ready broadcast cannot be sent
        // before anything listens.
        readyReceiver = new MultiEventReceiver(this, 0);
        ContextCompat.registerReceiver(this, readyReceiver, new IntentFilter(ACTION_VIDEO_READY),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        downloadButton.setOnClickListener(v -> setAsWallpaper());

        // The name decides the file: name sea gives VideoWallpaper/sea.mp4 under the external
        // files folder, so a later visit finds it and skips the download.
        File video = new File(getExternalFilesDir(null), "VideoWallpaper/" + wallpaperName + ".mp4");
        if (video.exists()) {
            pendingPath = video.getPath();
            placeholder.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.VISIBLE);
            loadVideo(pendingPath);
            downloadButton.label = getString(R.string.set_to_wallpaper);
            downloadButton.setClickable(true);
        } else {
            if (previewUrl != null) {
                Glide.with(this).load(previewUrl).into((ImageView) placeholder);
            }
            downloadButton.label = getString(R.string.downloading);
            // Must follow setOnClickListener, which makes a view clickable; false here greys the
            // button and ignores taps until the video is ready.
            downloadButton.setClickable(false);
            // The download runs off the main thread, where network work is not allowed.
            new Thread(() -> download(previewUrl, video)).start();
        }
        downloadButton.invalidate();
    }

    /** Plays the video at path in the preview, looping and muted. */
    public void loadVideo(String path) {
        videoView.setVideoPath(path);
        // Looping and silence are set once the player is prepared, since the player exists only
        // then.
        videoView.setOnPreparedListener(player -> {
            player.setLooping(true);
            player.setVolume(0f, 0f);
        });
        videoView.start();
    }

    void download(String url, File target) {
        try {
            // Progress arrives on the worker thread and is posted to the UI thread before it
            // touches the button; the last argument lets fetch check destroyed.
            boolean done = DownloadTask.fetch(url, target, progress -> runOnUiThread(() -> {
                downloadButton.progress = progress;
                downloadButton.invalidate();
            }), () -> destroyed);
            // On failure or a closed screen pendingPath stays null, so no ready broadcast goes out
            // and setAsWallpaper does nothing.
            if (!done || destroyed) {
                return;
            }
            runOnUiThread(() -> {
                // The path is set before the broadcast, so whatever the receiver does next already
                // sees it.
                pendingPath = target.getPath();
                // 100 ends the lighter overlay, which onDraw draws only below 100.
                downloadButton.progress = 100;
                sendBroadcast(new Intent(ACTION_VIDEO_READY).setPackage(getPackageName()));
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                // A screen that has already closed gets no toast and is not finished again.
                if (!destroyed) {
                    Toast.makeText(this, R.string.video_error, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }

    /**
     * Stores the video for the video wallpaper. A running video wallpaper switches to it at once;
     * otherwise the system's preview of the video wallpaper opens.
     */
    void setAsWallpaper() {
        if (pendingPath == null) {
            return;
        }
        AppUtils.setVideoWallpaperPath(this, pendingPath);
        AppUtils.setVideoWallpaperName(this, wallpaperName);
        // isRunning is the static flag that VideoWallpaperService raises in onCreate and lowers in
        // onDestroy, in the same process.
        if (VideoWallpaperService.isRunning) {
            sendBroadcast(new Intent(VideoWallpaperService.ACTION_CHANGE_VIDEO).setPackage(getPackageName()));
            Toast.makeText(this, R.string.set_wallpaper_success, Toast.LENGTH_SHORT).show();
        } else {
            wallpaperHelper.start(this);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            // Remembered so that onResume restarts only a video that was actually playing, not one
            // still waiting for its download.
            wasPlaying = true;
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPlaying) {
            wasPlaying = false;
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Raised first, so the download thread sees it and drops its results; unregistering pairs
        // with the registration in onCreate.
        destroyed = true;
        unregisterReceiver(readyReceiver);
        super.onDestroy();
    }
}
