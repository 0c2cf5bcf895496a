/*
 * On creation it works out a 48 dp icon size, builds an IconShapeHelper for that size, sets the
 * switch from IconShapePrefs and gives the switch and the row listeners built with this activity.
 * It then fills the preview grid and starts a first redraw. loadSampleApps fills appEntries,
 * originalBitmaps and iconTextViews in step, so index i in each list refers to the same app.
 * Redraws run as BackgroundTask(this, 0) on one shared background thread, one after another.
 * onStop turns settingChanged into a persisted shape-changed flag.
 */
package com.extra.iconshape.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.extra.iconshape.databinding.ActivityIconShapeSettingBinding;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.background.task.ActionClickListener;
import app.background.task.BackgroundTask;
import app.background.task.ToggleCheckListener;
import app.image.IconShapePrefs;
import app.util.IconShapeHelper;
import model.AppEntry;

/**
 * The icon shape settings screen: a switch that turns icon shaping on or off (the whole row
 * toggles it) over a preview of a few installed apps' icons, redrawn in the current shape
 * (BackgroundTask kind 0) whenever the setting changes. Leaving the screen after a change tells
 * the launcher to redraw its icons.
 */
public class IconShapeSettingActivity extends AppCompatActivity {
    /** The sample apps of the preview, in grid order. */
    public static final ArrayList appEntries = new ArrayList();
    /**
     * Upper bound on sample apps. Fewer are shown when fewer launchable activities exist.
     */
    private static final int PREVIEW_COUNT = 8;
    /**
     * Static, so one thread serves every instance of this screen: redraws queue behind each other
     * instead of overlapping, and the thread stays alive after the activity finishes.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ActivityIconShapeSettingBinding binding;
    public IconShapeHelper iconShapeHelper;
    /**
     * Icon edge in pixels for 48 dp, for example 144 at density 3. It is set in onCreate before
     * the helper and toBitmap use it.
     */
    public int iconSize;
    /** Each sample app's own icon, by preview index. */
    public final ArrayList originalBitmaps = new ArrayList();
    /** Icons already prepared for a preview index; the preview prefers them to the originals. */
    public final ArrayList processedBitmaps = new ArrayList();
    /**
     * Label views of the preview grid, by preview index, kept parallel to appEntries.
     */
    public final ArrayList iconTextViews = new ArrayList();
    /** Set while a preview redraw runs. */
    public volatile boolean busy;
    /** The setting changed while the screen was open. */
    public boolean settingChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIconShapeSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.icon_shape_setting_title);
        iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f,
                getResources().getDisplayMetrics());
        iconShapeHelper = new IconShapeHelper(this, iconSize);
        // The switch is set before its listener is attached, so showing the saved state does not
        // fire the listener.
        binding.toggleSwitch.setChecked(IconShapePrefs.isEnabled(this));
        binding.toggleSwitch.setOnCheckedChangeListener(new ToggleCheckListener(this, 0));
        binding.toggleRow.setOnClickListener(new ActionClickListener(this, 0));
        // Fills the lists and the grid before the first redraw is queued.
        loadSampleApps();
        updatePreview();
    }

    /** The first launchable apps, with their icons drawn at the preview size. */
    private void loadSampleApps() {
        // appEntries is static, so clearing it also discards entries filled by an earlier instance
        // of this screen.
        appEntries.clear();
        originalBitmaps.clear();
        iconTextViews.clear();
        // The grid is cleared together with the lists, which keeps each view index equal to its
        // list index.
        binding.previewGrid.removeAllViews();
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(launcher, 0);
        // Takes the apps in the order the package manager returns them and stops at PREVIEW_COUNT.
        // This app is not excluded and the list is not sorted.
        for (int i = 0; i < apps.size() && appEntries.size() < PREVIEW_COUNT; i++) {
            ResolveInfo info = apps.get(i);
            // A copy of the launcher intent pinned to this activity's component, so
            // intent.getComponent() gives AppEntry that same component.
            Intent intent = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            Bitmap icon = toBitmap(info.loadIcon(pm));
            String title = String.valueOf(info.loadLabel(pm));
            // Every entry carries the current user's handle.
            appEntries.add(new AppEntry(title, icon, info.activityInfo.packageName, Process.myUserHandle(), intent,
                    intent.getComponent()));
            originalBitmaps.add(icon);
            TextView label = new TextView(this);
            label.setText(title);
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            label.setSingleLine(true);
            // A column spec with weight 1 and a width of 0 makes the labels share the grid's width
            // evenly across its columns.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            binding.previewGrid.addView(label, params);
            iconTextViews.add(label);
        }
    }

    /**
     * Bitmap drawables are scaled straight to an iconSize square with filtering. Any other
     * drawable is drawn into a new ARGB_8888 bitmap of that size. Either way the result is
     * iconSize by iconSize, so icons that are not square get stretched.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), iconSize, iconSize, true);
        }
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Redraws the preview icons in the current setting, off the main thread. */
    public void updatePreview() {
        // The task is built on the calling thread, and only its run happens on the executor. busy
        // is cleared after run returns; if run throws, that line is skipped and busy keeps its
        // value.
        BackgroundTask task = new BackgroundTask(this, 0);
        executor.execute(() -> {
            task.run();
            busy = false;
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a change made while the screen was open is recorded. The flag is then reset, so a
        // later stop without a new change writes nothing.
        if (settingChanged) {
            IconShapePrefs.setShapeChanged(this, true);
            settingChanged = false;
        }
    }
}
