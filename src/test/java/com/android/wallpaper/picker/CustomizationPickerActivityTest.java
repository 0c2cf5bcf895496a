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
        View desktop = preview.previewCard.findViewById(R.id.theme_preview_workspace);
        assertNotNull(desktop);
        assertTrue(((ViewGroup) desktop.findViewById(R.id.hotseat)).getChildCount() > 0);
    }

    @Test
    public void tappingAColourAppliesItToTheLauncherSettings() throws Exception {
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
    }
}
