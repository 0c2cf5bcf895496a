/*
 * A single Robolectric test. It installs this app's launcher activity and six example apps, hosts
 * a SurfaceView with a spinner, and drives ThemePreviewController through surfaceCreated with a
 * fake holder. It waits for the rendered workspace, then checks its scale, the dock and first-page
 * contents, and that an app icon is painted while an empty cell stays transparent. It ends by
 * sending the reply.
 */
package app.customization.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Process;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import com.torrovex.launcher.BubbleTextView;
import com.torrovex.launcher.CellLayout;
import com.torrovex.launcher.ShortcutInfo;
import com.torrovex.launcher.Workspace;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The theme picker's workspace preview: ThemePreviewController asks the launcher's provider, which
 * renders the launcher's items from its favorites database through PreviewSurfaceRenderer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePreviewControllerTest {

    /**
     * Registers an activity with a launcher intent filter and enables it in LauncherApps, so it
     * appears as a launchable app for the current user.
     */
    private static void install(ComponentName cn, String title) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ActivityInfo ai = pm.addActivityIfNotPresent(cn);
        ai.nonLocalizedLabel = title;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
        ShadowLauncherApps apps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LauncherApps.class));
        apps.addEnabledPackage(Process.myUserHandle(), cn.getPackageName());
        apps.setActivityEnabled(Process.myUserHandle(), cn);
    }

    @Test
    public void surfaceCreatedShowsPreviewOfTheLaunchersItems() {
        install(new ComponentName(RuntimeEnvironment.getApplication(), "com.torrovex.launcher.Launcher"), "Oreo");
        String[] apps = {"Phone", "Messages", "Camera", "Browser", "Mail", "Maps"};
        for (String app : apps) {
            // Package names become com.example.phone and so on, which the page scan below matches
            // by prefix.
            install(new ComponentName("com.example." + app.toLowerCase(), "com.example.Main"), app);
        }
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(picker);
        SurfaceView surfaceView = new SurfaceView(picker);
        // This fixed 200x300 size is the surface that the preview is scaled to fit.
        host.addView(surfaceView, new FrameLayout.LayoutParams(200, 300));
        ContentLoadingProgressBar spinner = new ContentLoadingProgressBar(picker);
        // The spinner carries the id that the controller looks up; the test later expects it to be
        // GONE.
        spinner.setId(R.id.wallpaper_preview_spinner);
        host.addView(spinner);
        picker.setContentView(host);
        shadowOf(Looper.getMainLooper()).idle();

        ThemePreviewController controller = new ThemePreviewController(surfaceView, picker);
        // The system's call once the surface is there.
        Surface surface = new Surface(new SurfaceTexture(false));
        controller.surfaceCreated(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        });
        // Idles the looper until both the workspace view and the pending message exist, giving up
        // after 20 seconds so a stuck render fails on the asserts instead of hanging.
        long deadline = System.currentTimeMillis() + 20000;
        while ((host.findViewById(R.id.theme_preview_workspace) == null || controller.pendingMessage == null)
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        View preview = host.findViewById(R.id.theme_preview_workspace);
        assertNotNull(preview);
        assertNotNull(controller.pendingMessage);
        assertEquals(View.GONE, spinner.getVisibility());
        // Scaled to fit the 200x300 surface.
        float ratio = Math.min(200f / preview.getMeasuredWidth(), 300f / preview.getMeasuredHeight());
        // The scale fits the preview inside the surface: for a 1080x1920 preview, min(200/1080,
        // 300/1920) = min(0.185, 0.156) = 0.156.
        assertEquals(ratio, preview.getScaleX(), 0.001f);

        // The dock shows the first four apps of the favorites database.
        CellLayout dock = preview.findViewById(R.id.hotseat);
        assertEquals(4, dock.getChildCount());
        // Page 0 shows the built-in shortcuts and the desktop apps of the database.
        CellLayout page = (CellLayout) ((Workspace) preview.findViewById(R.id.workspace)).getChildAt(0);
        BubbleTextView app = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            ShortcutInfo info = (ShortcutInfo) page.getChildAt(i).getTag();
            // Keeps the last desktop app found; built-in shortcuts fail the package prefix and are
            // skipped.
            if (info.componentName.getPackageName().startsWith("com.example.")) {
                app = (BubbleTextView) page.getChildAt(i);
            }
        }
        assertNotNull(app);
        assertTrue(page.getChildCount() > 4);

        // The preview is drawn at its measured size without its scale, so view coordinates map
        // straight onto bitmap pixels.
        Bitmap bitmap = Bitmap.createBitmap(preview.getMeasuredWidth(), preview.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        Rect iconRect = new Rect(app.getIcon().getBounds());
        // Centres the icon horizontally and moves it below the top padding, where the view draws
        // it, before converting to preview coordinates.
        iconRect.offset((app.getWidth() - iconRect.width()) / 2, app.getPaddingTop());
        ((ViewGroup) preview).offsetDescendantRectToMyCoords(app, iconRect);
        int drawn = 0;
        for (int x = iconRect.left; x < iconRect.right; x++) {
            for (int y = iconRect.top; y < iconRect.bottom; y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    drawn++;
                }
            }
        }
        // More than a quarter of the icon's area must be non-transparent; a 100x100 icon needs
        // over 2500 drawn pixels.
        assertTrue("icon pixels " + drawn, drawn > iconRect.width() * iconRect.height() / 4);
        // An empty cell of the top row stays transparent.
        Rect empty = new Rect(0, 0, 1, 1);
        ((ViewGroup) preview).offsetDescendantRectToMyCoords(page, empty);
        // Samples 5 pixels in from the page's top-left corner.
        assertEquals(0, Color.alpha(bitmap.getPixel(empty.left + 5, empty.top + 5)));

        // The reply goes back to the launcher, which destroys the preview.
        controller.sendReply();
        // Lets the launcher handle the reply before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
