/*
 * Builds the Launcher under Robolectric with fake launcher apps registered in the shadow package
 * manager, then drives its model until the first load has been bound. The apps must be installed
 * before the activity is set up, or the loader will not see them; start wraps that order for other
 * tests. finishLoading pumps the main looper while the worker thread finishes, because each side
 * waits on the other. iconFor and popupAction find views once loading is done. The test checks the
 * dock, page 0, the drawer and the overview panel, and can draw the window to a PNG.
 */
package com.torrovex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.FileOutputStream;

/**
 * Starts the Launcher, the program's home screen. With -Dscreenshot=FILE it also saves the window
 * as a PNG (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {
    /**
     * Ten titles. The start test expects four of them in the dock and the rest, together with one
     * extra app that the drawer also counts, on page 0: 10 + 1 - 4 = 7 items.
     */
    static final String[] APPS = {"Phone", "Messages", "Camera", "Browser", "Mail", "Maps", "Music", "Photos",
            "Calendar", "Clock"};

    /** Installs launcher activities the model will find. */
    public static void installApps(String... titles) {
        for (String title : titles) {
            // The package is the lowercased title, so "Mail" becomes com.example.mail, the name
            // that iconFor is later given.
            installComponent(new ComponentName("com.example." + title.toLowerCase(), "com.example.Main"), title);
        }
    }

    /**
     * addActivityIfNotPresent adds nothing when the component already exists, so installing a
     * title twice only relabels the same activity.
     */
    static void installComponent(ComponentName cn, String title) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        android.content.pm.ActivityInfo ai = pm.addActivityIfNotPresent(cn);
        ai.nonLocalizedLabel = title;
        // A MAIN filter with the LAUNCHER category is what lets a query for launcher activities
        // return this component.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
    }

    /** Starts the launcher with these apps installed and lets it load them. */
    public static Launcher start(String... apps) {
        // Installing before setup() matters, because the loader queries the package manager when
        // the activity starts.
        installApps(apps);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        finishLoading();
        return launcher;
    }

    public static BubbleTextView iconFor(Launcher launcher, String packageName) {
        // A one-element array, because a lambda can only capture effectively final locals. The
        // method returns null when no item matches, and the cast lets that null through.
        View[] found = new View[1];
        launcher.mWorkspace.mapOverItems(false, (v, info) -> {
            // Items with no target component are skipped. The callback returns true only on a
            // match.
            if (info.getTargetComponent() != null && info.getTargetComponent().getPackageName().equals(packageName)) {
                found[0] = v;
                return true;
            }
            return false;
        });
        return (BubbleTextView) found[0];
    }

    /** The view with this id in the newest window that holds one (a popup's action). */
    static View popupAction(android.content.Context context, int id) {
        org.robolectric.shadows.ShadowWindowManagerImpl wm = org.robolectric.shadow.api.Shadow.extract(
                context.getSystemService(android.content.Context.WINDOW_SERVICE));
        java.util.List<View> views = wm.getViews();
        // Walks the window list from its end, so the last window added that contains the id wins.
        for (int i = views.size() - 1; i >= 0; i--) {
            View action = views.get(i).findViewById(id);
            if (action != null) {
                return action;
            }
        }
        return null;
    }

    /** Runs the model's loader and the binds it posts. */
    public static void finishLoading() {
        // The loader waits on the worker thread for the main thread's binds, so both run here
        // until a marker posted behind the loader has run on the worker.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // The marker is queued behind the loader's work on the worker looper, so it counts down
        // only after the loader has gone past its waits for binds.
        new android.os.Handler(LauncherModel.getWorkerLooper()).post(done::countDown);
        long deadline = System.currentTimeMillis() + 30000;
        try {
            // Each 5 ms wait that ends without the marker idles the main looper once, which runs
            // any binds the loader is blocked on. After 30 s the loop stops without throwing.
            while (!done.await(5, java.util.concurrent.TimeUnit.MILLISECONDS)
                    && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // One last idle runs any binds the worker posted just before the marker.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsWorkspaceDockAndOverviewButtons() throws Exception {
        installApps(APPS);
        // Written before the activity is built, so the Launcher reads false when it starts.
        com.torrovex.launcher.setting.LauncherPrefs.putBoolean(RuntimeEnvironment.getApplication(), "pref_first_run_welcome", false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        finishLoading();
        View root = launcher.getWindow().getDecorView();
        // The dock holds the first apps, page 0 the rest; the progress bar is gone once bound.
        assertEquals(4, launcher.mHotseat.getChildCount());
        assertTrue(launcher.mWorkspace.getChildCount() >= 1);
        // With ten APPS this is 7: the apps list holds one more entry than was installed, and four
        // of those entries sit in the dock.
        assertEquals(APPS.length + 1 - 4, ((CellLayout) launcher.mWorkspace.getChildAt(0)).getChildCount());
        assertNull(root.findViewById(R.id.desktop_progress_bar));
        assertEquals(APPS.length + 1, launcher.mAppsView.mApps.getApps().size());

        launcher.showOverviewMode(false);
        assertEquals(View.VISIBLE, root.findViewById(R.id.overview_panel).getVisibility());
        assertNotNull(root.findViewById(R.id.theme_button));

        String screenshot = System.getProperty("screenshot");
        // A screenshot is drawn only when -Dscreenshot names a file. An empty value is treated the
        // same as no value.
        if (screenshot != null && !screenshot.isEmpty()) {
            // The window is measured and laid out at exactly 1080 x 1920 so that it has a size to
            // draw into the bitmap of the same size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
