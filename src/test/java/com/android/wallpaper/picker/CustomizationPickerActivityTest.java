package com.android.wallpaper.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.color.ColorManager;
import com.android.customization.model.color.ColorSectionController;
import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.LauncherStartTest;
import com.welrovan.oreo.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.customization.model.IconCustomizationFragment;
import app.network.AppUtils;
import service.ServiceFactory;
import theme.IconPackStore;
import ui.wallpaper.picker.WallpaperPreviewPresenter;

/** The style and wallpaper picker, started the way the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class CustomizationPickerActivityTest {
    /** A settings row of the launcher's own provider, as the picker saved it, or null. */
    static String setting(String key) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.welrovan.oreo.settings/" + key), null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Starts the picker as the launcher does, with an explicit intent from the home activity. */
    public static CustomizationPickerActivity startPicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomizationPickerActivity.class);
        CustomizationPickerActivity activity = Robolectric.buildActivity(CustomizationPickerActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static IconCustomizationFragment fragment(CustomizationPickerActivity activity) {
        return (IconCustomizationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Before
    public void freshProcess() {
        // A new process: the application's factory and the picker's shared stores start empty.
        AppUtils.setInstance(new ServiceFactory());
        IconPackStore.instance = null;
        ColorManager.sInstance = null;
    }

    @After
    public void forgetStores() {
        IconPackStore.instance = null;
        ColorManager.sInstance = null;
        ColorSectionController.selectedOption = null;
    }

    @Test
    public void launchersWallpaperButtonOffersThePickerWhichCountsTheLaunch() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherStartTest.finishLoading();
        launcher.showOverviewMode(false);
        launcher.findViewById(R.id.wallpaper_button).performClick();
        Intent setWallpaper = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ComponentName offered = null;
        for (ResolveInfo choice : launcher.getPackageManager().queryIntentActivities(setWallpaper, 0)) {
            if (CustomizationPickerActivity.class.getName().equals(choice.activityInfo.targetActivity)) {
                offered = new ComponentName(choice.activityInfo.packageName, choice.activityInfo.name);
            }
        }
        assertNotNull(offered);
        // The user picks it in the chooser.
        CustomizationPickerActivity activity = Robolectric.buildActivity(CustomizationPickerActivity.class,
                new Intent(setWallpaper).setComponent(offered)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        android.content.SharedPreferences prefs = AppUtils.getInstance().getPreferenceHolder(activity).prefs;
        assertEquals(1, prefs.getInt("app_launch_count", 0));
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(Integer.parseInt(day.format(new Date())), prefs.getInt("first_launch_date_since_setup", 0));
        IconCustomizationFragment fragment = fragment(activity);
        assertTrue(fragment.sections.get(0) instanceof WallpaperPreviewPresenter);
        assertTrue(fragment.sections.get(1) instanceof ColorSectionController);
        assertNotNull(activity.bottomActionBar);
    }

    @Test
    public void pickerFollowsConnectivityChangesWhileStarted() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        CustomizationPickerActivity activity = startPicker();
        assertEquals(1, activity.isConnected);

        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.isConnected);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewCardFadesInAndShowsTheLaunchersDesktop() {
        CustomizationPickerActivity activity = startPicker();
        WallpaperPreviewPresenter preview = (WallpaperPreviewPresenter) fragment(activity).sections.get(0);

        assertEquals(activity.getString(R.string.wallpaper_preview_card_content_description),
                preview.previewCard.getContentDescription());
        assertEquals(View.VISIBLE, preview.spinner.getVisibility());
        // After the fade the card is opaque and both surfaces show.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(1f, preview.previewCard.getAlpha(), 0f);
        assertEquals(View.VISIBLE, preview.wallpaperSurface.getVisibility());
        assertEquals(View.VISIBLE, preview.workspaceSurface.getVisibility());
        // Once its surface exists, the card shows the launcher's desktop from the launcher's provider.
        View desktop = previewDesktop(preview);
        assertNotNull(desktop);
        assertTrue(((ViewGroup) desktop.findViewById(R.id.hotseat)).getChildCount() > 0);
    }

    /** The desktop the preview card shows once its workspace surface is created. */
    static View previewDesktop(WallpaperPreviewPresenter preview) {
        android.view.Surface surface = new android.view.Surface(new android.graphics.SurfaceTexture(false));
        for (android.view.SurfaceHolder.Callback callback
                : shadowOf(preview.workspaceSurface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(new ShadowSurfaceView.FakeSurfaceHolder() {
                @Override
                public android.view.Surface getSurface() {
                    return surface;
                }
            });
        }
        long deadline = System.currentTimeMillis() + 20000;
        while (preview.previewCard.findViewById(R.id.theme_preview_workspace) == null
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return preview.previewCard.findViewById(R.id.theme_preview_workspace);
    }

    /** A shape ticked in the icon shape section shows on the preview card's desktop before Apply. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tickedShapeShowsInThePreviewCard() {
        CustomizationPickerActivity activity = startPicker();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<android.widget.CompoundButton> shapes = new java.util.ArrayList<>();
        collect(root.findViewById(R.id.icon_style_rv), shapes);
        shapes.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String picked = setting("icon_shape_name_preview");
        assertTrue(picked, app.util.IconShape.forKey(picked) != null && !"none".equals(picked));
        assertEquals(null, setting("icon_shape_name"));

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ViewGroup dock = previewDesktop((WallpaperPreviewPresenter) fragment(activity).sections.get(0)).findViewById(R.id.hotseat);
        com.torrovex.launcher.BubbleTextView icon = (com.torrovex.launcher.BubbleTextView) dock.getChildAt(0);
        assertTrue(!((android.graphics.drawable.BitmapDrawable) icon.getIcon()).getBitmap()
                .sameAs(((com.torrovex.launcher.ShortcutInfo) icon.getTag()).iconBitmap));
    }

    static void collect(View v, java.util.List<android.widget.CompoundButton> out) {
        if (v instanceof android.widget.CompoundButton) out.add((android.widget.CompoundButton) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A colour tapped in the picker is saved in the launcher's settings; the launcher's icons show it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingAColourAppliesItToTheLauncherSettings() throws Exception {
        LauncherStartTest.installApps("Mail", "Maps");
        org.robolectric.android.controller.ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        LauncherStartTest.finishLoading();
        CustomizationPickerActivity activity = startPicker();
        ColorSectionController colors = (ColorSectionController) fragment(activity).sections.get(1);
        // The options come from a coroutine; the basic page holds None and the preset colours.
        long deadline = System.currentTimeMillis() + 10000;
        while (colors.pager.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The "basic" tab turns the pager to the preset colours.
        com.google.android.material.tabs.TabLayout tabs = colors.sectionView.findViewById(R.id.color_section_tabs);
        tabs.getTabAt(1).select();
        assertEquals(1, colors.pager.getCurrentItem());
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = colors.currentPresenter.recyclerView;
        View tile = grid.getChildAt(1);
        tile.performClick();

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        deadline = System.currentTimeMillis() + 10000;
        while (setting("color_cfg") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        JSONArray applied = new JSONArray(setting("color_cfg"));
        assertEquals(1, applied.length());
        assertEquals(1, colors.filteredOptions.size());
        // The success reaches the preview on the main thread, posted after the setting is written.
        deadline = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (colors.callback.getPreviewData().getValue() == null && System.currentTimeMillis() < deadline);
        assertNotNull(colors.callback.getPreviewData().getValue());

        // Back on the home screen the icons stand on a plate of the chosen colour.
        home.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        int accent = 0xFF000000 | Integer.parseInt(applied.getJSONObject(0)
                .getString("android.theme.customization.accent_color"), 16);
        android.graphics.Bitmap icon = ((android.graphics.drawable.BitmapDrawable)
                LauncherStartTest.iconFor(home.get(), "com.example.mail").getIcon()).getBitmap();
        assertEquals(accent, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 20));
    }
}
