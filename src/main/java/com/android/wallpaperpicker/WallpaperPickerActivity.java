/*
 * Lets the user pick an image through the system document picker or open the live wallpaper
 * chooser, then previews the image through the inherited crop code. The pick comes back in
 * onActivityResult, and showPreview puts a fresh ImageView in as cropView and starts setCropImage.
 * Its loaded callback swaps the loading view for the apply and cancel buttons. Apply hands the
 * visible part to applyCrop and finishes with RESULT_OK once that calls back. A failed load shows
 * a toast and backs out through cancel.
 */
package com.android.wallpaperpicker;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.oreo.R;

/**
 * The wallpaper picker: a strip of choices (an image from the device, a live wallpaper) and, for
 * a chosen image, a preview of it on the screen with apply and cancel buttons.
 */
public class WallpaperPickerActivity extends WallpaperCropActivity {
    /**
     * Sent with the pick intent and checked in onActivityResult, so results of other requests are
     * ignored.
     */
    static final int REQUEST_PICK_IMAGE = 5;

    /**
     * Set by showPreview; onCropImageFailed backs out through cancel only while it is true.
     */
    public boolean isPreviewMode;
    public ViewGroup previewContainer;
    public HorizontalScrollView scrollView;
    public View actionBarPanel;
    public View previewPanel;
    public View applyButton;
    public View cancelButton;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker_activity);
        previewContainer = findViewById(R.id.wallpaper_preview_container);
        scrollView = findViewById(R.id.wallpaper_scroll_container);
        wallpaperStrip = findViewById(R.id.wallpaper_strip);
        actionBarPanel = findViewById(R.id.wallpaper_action_bar);
        previewPanel = findViewById(R.id.wallpaper_preview_panel);
        applyButton = findViewById(R.id.wallpaper_apply);
        cancelButton = findViewById(R.id.wallpaper_cancel);
        loadingView = findViewById(R.id.wallpaper_loading);

        findViewById(R.id.wallpaper_pick_image).setOnClickListener(v -> {
            // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream,
            // which decode reads twice through the content resolver.
            Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        });
        findViewById(R.id.wallpaper_live).setOnClickListener(v -> {
            // The chooser may be absent on a device, so the missing activity is caught and
            // reported with a toast instead.
            try {
                startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.wallpaper_live_unavailable, Toast.LENGTH_SHORT).show();
            }
        });
        applyButton.setOnClickListener(v -> {
            // cropBitmap stays null until setCropImage's load has landed, so a tap before then
            // does nothing.
            if (cropBitmap == null) {
                return;
            }
            loadingView.setVisibility(View.VISIBLE);
            // applyCrop sets the wallpaper on the loader thread and posts this callback back to
            // the main thread, where setResult and finish run.
            applyCrop(() -> {
                setResult(RESULT_OK);
                finish();
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without RESULT_OK or a uri, so the strip stays as it was.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            showPreview(data.getData());
        }
    }

    /** Shows uri as the screen would, with apply and cancel in place of the strip. */
    public void showPreview(Uri uri) {
        ImageView preview = new ImageView(this);
        // Index 0 puts the new view ahead of the container's other children.
        previewContainer.addView(preview, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must be set before setCropImage, whose callbacks put the bitmap into cropView and size
        // the crop from its width and height.
        cropView = preview;
        isPreviewMode = true;
        wallpaperStrip.setVisibility(View.GONE);
        actionBarPanel.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // false centres the crop horizontally. The callback runs from a cropView.post after
        // layoutCrop has set the matrix.
        setCropImage(uri, () -> {
            loadingView.setVisibility(View.GONE);
            previewPanel.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }, false);
    }

    @Override
    protected void onCropImageFailed() {
        // Reached from setCropImage's main-thread callback when decoding gave no bitmap or the
        // activity is finishing.
        Toast.makeText(this, R.string.wallpaper_load_failed, Toast.LENGTH_SHORT).show();
        loadingView.setVisibility(View.GONE);
        // Cancel leaves the preview mode (its click listener is the store's shared one).
        if (isPreviewMode) {
            cancelButton.performClick();
        }
    }
}
