/*
 * Loads one image with Glide into a TransformSetImageView. The button asks for a target and then
 * starts WallpaperApplyTask with it. The static state holds the chosen target for the whole
 * process. The two static helpers store an image as a full JPEG plus a small PNG thumbnail under
 * ResultUtils.basePath: saveWallpaperUri decodes a content or file Uri and derives the file name,
 * and saveWallpaperBitmap does the writing.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.progress.MyProgressBar;
import com.welrovan.util.ResultUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.bean.WallpaperDataBean;
import app.theme3.WallpaperApplyTask;
import app.theme3.WallpaperLoadListener;
import app.theme3.WallpaperSetLoadListener;
import feedback.chat.FeedbackResultHandler;

/**
 * Shows one picture full screen and sets it as the wallpaper (home, lock screen or both). The
 * picture is the intent's data (a local file or picked image; loadingView spins until it shows) or
 * the store wallpaper passed as the "wallpaper_data" extra (progressBar until it shows). A set
 * picture is kept among the user's wallpapers (ResultUtils' Wallpaper/ and Cache/ folders).
 */
public class WallpaperSetActivity extends AppCompatActivity {
    /** The home and lock targets, as WallpaperApplyTask's mode: 1 home, 2 lock, 3 both. */
    public static int state = 1;

    public TransformSetImageView wallpaperImage;
    public SlideButton slideButton;
    public MyProgressBar progressBar;
    public View loadingView;
    public Handler handler;
    public Uri wallpaperUri;
    public WallpaperDataBean wallpaperData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_wallpaper_set_activity);
        wallpaperImage = findViewById(R.id.wallpaper_set_image);
        wallpaperImage.wallpaperActivity = this;
        slideButton = findViewById(R.id.wallpaper_set_slide);
        progressBar = findViewById(R.id.wallpaper_set_progress);
        loadingView = findViewById(R.id.wallpaper_set_loading);
        handler = new FeedbackResultHandler(this, 1);

        wallpaperUri = getIntent().getData();
        wallpaperData = (WallpaperDataBean) getIntent().getSerializableExtra("wallpaper_data");
        // The intent data wins over the extra: when both are present, the extra is ignored. Each
        // source hides the other's progress indicator.
        if (wallpaperUri != null) {
            progressBar.setVisibility(View.GONE);
            Glide.with(this).load(wallpaperUri).dontAnimate()
                    .listener(new WallpaperLoadListener(this)).into(wallpaperImage);
        } else if (wallpaperData != null) {
            loadingView.setVisibility(View.GONE);
            Glide.with(this).load(wallpaperData.wallpaperUri).dontAnimate()
                    .listener(new WallpaperSetLoadListener(this)).into(wallpaperImage);
        } else {
            // With no image at all, the screen closes before the button is wired.
            finish();
            return;
        }
        findViewById(R.id.wallpaper_set_button).setOnClickListener(v -> chooseTarget());
    }

    /** Asks where the picture goes, then sets it in the background. */
    void chooseTarget() {
        String[] targets = {
                getString(R.string.set_wallpaper_home_screen_destination),
                getString(R.string.set_wallpaper_lock_screen_destination),
                getString(R.string.set_wallpaper_both_destination)};
        new AlertDialog.Builder(this)
                .setItems(targets, (dialog, which) -> {
                    // Dialog positions 0, 1 and 2 become modes 1, 2 and 3, in the order of the
                    // targets array.
                    state = which + 1;
                    new WallpaperApplyTask(this, getApplicationContext(), state).execute();
                    // The result is set as soon as the task starts, without waiting for it to
                    // finish and without data, so the caller only learns that a target was chosen.
                    setResult(RESULT_OK);
                })
                .show();
    }

    /** Keeps the picture behind uri among the user's wallpapers, named after its file. */
    public static void saveWallpaperUri(Context context, Uri uri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream yields null for data that is not an image. That case becomes an
        // IOException, so callers handle a single failure type.
        if (bitmap == null) {
            throw new IOException("Not a picture: " + uri);
        }
        String name = uri.getLastPathSegment();
        // A Uri with no path segment gets a time-stamped name instead.
        if (name == null || name.isEmpty()) {
            name = "wallpaper_" + System.currentTimeMillis();
        }
        // Keeps only the part after the last separator: a decoded segment such as folder/pic.png
        // becomes pic.png.
        name = new File(name).getName();
        int dot = name.lastIndexOf('.');
        // The extension is cut at the last dot only when the dot is not the first character:
        // IMG_1.jpeg gives IMG_1, while .hidden stays whole. A repeated name overwrites the
        // earlier pair.
        saveWallpaperBitmap(bitmap, dot > 0 ? name.substring(0, dot) : name);
    }

    /**
     * Writes bitmap as Wallpaper/&lt;name&gt;.jpg and a thumbnail Wallpaper/thumb/&lt;name&gt;.png
     * (360 px wide) under ResultUtils.basePath: the pair that the "mine" lists show and delete
     * together.
     */
    public static void saveWallpaperBitmap(Bitmap bitmap, String name) throws IOException {
        // ResultUtils.init runs before basePath is read.
        ResultUtils.init();
        File full = new File(ResultUtils.basePath + "Wallpaper/", name + ".jpg");
        File thumb = new File(ResultUtils.basePath + "Wallpaper/thumb/", name + ".png");
        // Both folders are created when needed; mkdirs does nothing if they already exist.
        full.getParentFile().mkdirs();
        thumb.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(full)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The thumbnail is at most 360 px wide and keeps the aspect ratio: 1080 by 1920 becomes
        // 360 by 640, while a 200 px wide image keeps its size. The height is at least 1, so a
        // very wide strip still scales.
        int width = Math.min(360, bitmap.getWidth());
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        try (OutputStream out = new FileOutputStream(thumb)) {
            small.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
