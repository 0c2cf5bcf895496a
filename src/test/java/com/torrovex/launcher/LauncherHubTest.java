package com.torrovex.launcher;

import static com.torrovex.launcher.LauncherStartTest.iconFor;
import static com.torrovex.launcher.LauncherStartTest.popupAction;
import static com.torrovex.launcher.LauncherStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torrovex.launcher.setting.LauncherPrefs;
import com.torrovex.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.oreo.R;
import com.welrovan.util.LauncherHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import iconchange.IconUtils;
import s6.PrimeRateDialog;

/**
 * The jobs the Launcher hands on: icon edits, the widget menu, the clock's photo and the prime
 * rating prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherHubTest {

    /** Saves an edit in the icon editor the way the user does. */
    private static void editIcon(ComponentName cn, long iconId, String title) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class)
                .putExtra("component_name", cn).putExtra("icon_id", iconId);
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, start).setup().get();
        ((EditText) editor.findViewById(R.id.edit_info_title)).setText(title);
        editor.findViewById(R.id.edit_info_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J1: the icon editor's save reaches the Launcher: a workspace icon and a drawer entry. */
    @Test
    public void iconEditReachesWorkspaceAndDrawer() {
        Launcher launcher = start("Mail", "Maps", "Music", "Notes", "Photos");
        ComponentName mail = new ComponentName("com.example.mail", "com.example.Main");
        BubbleTextView icon = (BubbleTextView) iconFor(launcher, "com.example.mail");
        long id = ((ItemInfo) icon.getTag()).id;
        editIcon(mail, id, "Post");
        assertEquals("Post", icon.getText().toString());
        LauncherStartTest.finishLoading();
        try (Cursor c = LauncherSettings.DatabaseHelper.getInstance(launcher).getReadableDatabase().rawQuery(
                "SELECT title, itemType, icon FROM favorites WHERE _id=?", new String[]{String.valueOf(id)})) {
            assertTrue(c.moveToFirst());
            assertEquals("Post", c.getString(0));
            assertEquals(1, c.getInt(1));
            assertNotNull(c.getBlob(2));
        }

        ComponentName maps = new ComponentName("com.example.maps", "com.example.Main");
        editIcon(maps, -1, "Atlas");
        assertEquals("Atlas", launcher.findApp(maps).title.toString());
        String key = IconUtils.getKey(maps.getPackageName(), maps.getClassName());
        assertTrue(IconUtils.getIconFile(maps.getPackageName(), key).exists());
    }

    /** J1: the darker-overlay setting's broadcast dims the desktop, or clears the dim when off. */
    @Test
    public void darkerOverlayFollowsItsSetting() {
        Launcher launcher = start("Mail");
        LauncherPrefs.putBoolean(launcher, "pref_desktop_darker_overlay_enable", true);
        LauncherPrefs.putInt(launcher, 60, "pref_desktop_darker_overlay_opacity");
        Intent change = new Intent("action_change_desktop_darker_overlay_opacity").setPackage(launcher.getPackageName());
        launcher.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = launcher.findViewById(R.id.darker_overlay);
        assertEquals(153 << 24, ((ColorDrawable) overlay.getBackground()).getColor());
        LauncherPrefs.putBoolean(launcher, "pref_desktop_darker_overlay_enable", false);
        launcher.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ColorDrawable) overlay.getBackground()).getColor());
    }

    private static View addFromWidgetList(Launcher launcher, int row) {
        launcher.showWidgetsView(false, true);
        ((ViewGroup) launcher.findViewById(R.id.widgets_list)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LauncherAppWidgetInfo info = LauncherModel.sBgDataModel.appWidgets.get(LauncherModel.sBgDataModel.appWidgets.size() - 1);
        return launcher.mWorkspace.getViewForItem(info);
    }

    /**
     * J10: a long-pressed widget dims the desktop and offers its menu: the free-style widget's
     * settings open for result 4002 with its size; Remove takes the widget off the page and out of
     * the favorites. Closing the menu takes the dim away.
     */
    @Test
    public void widgetMenuOpensSettingsAndRemoves() {
        Launcher launcher = start("Mail");
        View freeStyle = addFromWidgetList(launcher, 5);
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) freeStyle.getTag();
        assertTrue(freeStyle.performLongClick());
        assertTrue(launcher.mDragLayer.getScrimProgress() > 0);
        popupAction(launcher, 105).performClick();
        assertEquals(0f, launcher.mDragLayer.getScrimProgress(), 0f);
        ShadowActivity.IntentForResult settings = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(4002, settings.requestCode);
        assertEquals(com.midelor.freestyle.FreeStyleSettingActivity.class.getName(),
                settings.intent.getComponent().getClassName());
        assertEquals(info.appWidgetId, settings.intent.getIntExtra("appWidgetId", 0));
        assertEquals("4x1", settings.intent.getStringExtra("extra_span"));
        assertFalse(settings.intent.getBooleanExtra("extra_is_create_setting", true));

        freeStyle.performLongClick();
        popupAction(launcher, 102).performClick();
        assertNull(launcher.mWorkspace.getViewForItem(info));
        LauncherStartTest.finishLoading();
        try (Cursor c = LauncherSettings.DatabaseHelper.getInstance(launcher).getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM favorites WHERE _id=?", new String[]{String.valueOf(info.id)})) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    /** The compose clock's photo frame: the picked image is masked into the widget's photo. */
    @Test
    public void pickedPhotoReachesTheClock() throws Exception {
        Launcher launcher = start("Mail");
        ViewGroup host = (ViewGroup) addFromWidgetList(launcher, 0);
        ComposeClockWeatherWidgetView clock = (ComposeClockWeatherWidgetView) host.getChildAt(0);
        clock.updateType("compose_clock_5");
        View frame = null;
        for (int i = 0; i < 200 && frame == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            frame = clock.findViewById(R.id.frame_iv);
        }
        frame.performClick();
        assertTrue(launcher.customClockWeatherWidgetView == clock);
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        File photo = new File(launcher.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertNull(launcher.customClockWeatherWidgetView);
        File saved = null;
        for (int i = 0; i < 300 && saved == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            saved = com.torrovex.launcher.widget.custom.ColorWidgetBean.Companion.getWidgetPhoto(launcher, clock.widgetId);
        }
        assertTrue(saved.exists());
    }

    /**
     * J15: a free user is asked to rate on every fifth return to the home screen (the count goes
     * on from 5 here); Later closes the prompt, Rate opens the store. A prime user is never asked.
     */
    @Test
    public void primeRatePromptEveryFifthResume() {
        LauncherHelper.primeRateClickCount = 5;
        LauncherStartTest.installApps("Mail");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        LauncherStartTest.finishLoading();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof PrimeRateDialog);
        first.findViewById(R.id.latter).performClick();
        assertFalse(first.isShowing());
        for (int i = 1; i < 5; i++) {
            controller.pause().resume();
            assertTrue(ShadowDialog.getLatestDialog() == first);
        }
        controller.pause().resume();
        Dialog fifth = ShadowDialog.getLatestDialog();
        assertTrue(fifth instanceof PrimeRateDialog && fifth != first && fifth.isShowing());
        fifth.findViewById(R.id.rate).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(controller.get()).getNextStartedActivity().getAction());

        LauncherPrefs.putBoolean(controller.get(), "is_purchased", true);
        for (int i = 0; i < 5; i++) {
            controller.pause().resume();
        }
        assertTrue(ShadowDialog.getLatestDialog() == fifth);
    }
}
