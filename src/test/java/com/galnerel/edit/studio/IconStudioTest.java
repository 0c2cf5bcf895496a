/*
 * Tests the icon studio. HomeActivity lists the packs: three bundled ones, plus folders saved
 * under WallpaperUtils.iconConfigsDir. MainActivity edits one pack. The studio loads and renders
 * on background threads and posts results to the main looper, so every check goes through waitFor,
 * which idles that looper and sleeps in 20 ms steps for up to 20 s. Saved packs are faked by
 * writing a minimal configs.json into a pack folder. Apps are added with installLauncherApp, which
 * builds a LauncherActivityInfo by reflection.
 */
package com.galnerel.edit.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.wallpaper.util.WallpaperUtils;

/** The icon studio as the launcher opens it: the pack list (HomeActivity) and the pack editor (MainActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconStudioTest {
    /** Runs the main looper until the studio's background jobs have posted what the check waits for. */
    public static void waitFor(BooleanSupplier done) {
        // Hard limit of 20 s, after which the assertion fails with "timed out".
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Idling runs what the background jobs posted, and the short sleep gives those threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than ignored.
                throw new AssertionError(e);
            }
        }
    }

    /** One launcher activity for LauncherApps, as the editor's app list reads it. */
    public static void installLauncherApp(String pkg) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = pkg + ".Main";
        ai.nonLocalizedLabel = "App";
        ai.applicationInfo = new android.content.pm.ApplicationInfo();
        ai.applicationInfo.packageName = pkg;
        // LauncherActivityInfoInternal and IncrementalStatesInfo are loaded by name through
        // reflection. null is passed for the states info.
        Object internal = ReflectionHelpers.callConstructor(
                ReflectionHelpers.loadClass(IconStudioTest.class.getClassLoader(), "android.content.pm.LauncherActivityInfoInternal"),
                ClassParameter.from(ActivityInfo.class, ai),
                ClassParameter.from(ReflectionHelpers.loadClass(IconStudioTest.class.getClassLoader(), "android.content.pm.IncrementalStatesInfo"), null),
                ClassParameter.from(UserHandle.class, Process.myUserHandle()));
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(internal.getClass(), internal));
        // Registered under the current user, which is the user the editor's app list reads.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
    }

    @Test
    public void homeListsTheBundledPacksAndOpensOneInTheEditor() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.binding.recyclerView;
        // Three items are the bundled packs.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A raw int used as a spec has mode bits 0, which is UNSPECIFIED, so 1080 and 1920 act as
        // size hints and every row gets laid out.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(new ComponentName(home, MainActivity.class), started.getComponent());
        // The first row is the bundled pack "MyIconPack 1", and its name goes to the editor as an
        // extra.
        assertEquals("MyIconPack 1", started.getStringExtra(MainActivity.EXTRA_CONFIG_NAME));
    }

    @Test
    public void longPressDeletesASavedPack() throws Exception {
        // A saved pack named Foo whose configs.json carries only a title.
        File pack = new File(WallpaperUtils.iconConfigsDir(RuntimeEnvironment.getApplication()), "Foo");
        pack.mkdirs();
        java.nio.file.Files.writeString(new File(pack, "configs.json").toPath(), "{\"title\":\"Foo\"}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.binding.recyclerView;
        // Four items are the three bundled packs plus Foo, which sits at position 3.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(3).itemView.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog deletes the pack folder in the background, so the test waits until
        // the folder is gone.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !pack.exists());
    }

    @Test
    public void newPackButtonOpensTheEditorOnTheDefaultConfig() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.secondButton.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // Waits until the default config has loaded before asking for its state.
        waitFor(() -> editor.getIconConfig().getValue() != null);
        assertTrue(editor.isNewConfig());
        assertEquals("IconPack", editor.getConfigName());
    }

    @Test
    public void homeApplyButtonBroadcastsApplyIconPack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.firstButton.performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent apply = sent.get(sent.size() - 1);
        assertEquals("apply_icon_pack", apply.getAction());
        // The broadcast is limited to the studio's own package.
        assertEquals(home.getPackageName(), apply.getPackage());
    }

    @Test
    public void editorRendersThePreviewAndSavesThePackUnderANewName() {
        installLauncherApp("com.example.mail");
        installLauncherApp("com.example.maps");
        MainActivity editor = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_CONFIG_NAME, "MyIconPack 1")).setup().get();
        // The first app is previewed as the bundled pack renders it.
        waitFor(() -> editor.binding.icon.getDrawable() instanceof BitmapDrawable);
        Bitmap preview = ((BitmapDrawable) editor.binding.icon.getDrawable()).getBitmap();
        // A non-transparent centre pixel shows that the preview was actually drawn.
        assertTrue(Color.alpha(preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2)) > 0);

        editor.binding.save.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText in the dialog is the name field.
        findEditText(dialog).setText("Mine");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File saved = new File(WallpaperUtils.iconConfigsDir(editor), "Mine/configs.json");
        waitFor(saved::exists);
        // After saving, the editor takes on the new name.
        waitFor(() -> "Mine".equals(editor.getConfigName()));
    }

    @Test
    public void savingUnderANewNameAfterDecliningTheOverwriteSaves() throws Exception {
        MainActivity editor = openSavedPack("Mine");
        editor.binding.save.performClick();
        // The dialog offers the pack's own name; the user declines to overwrite it.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Saving again offers a new dialog, where a different name is entered.
        editor.binding.save.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog).setText("Other");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(new File(WallpaperUtils.iconConfigsDir(editor), "Other/configs.json")::exists);
    }

    /** Opens the editor on a pack saved under [name] in the studio's configs folder. */
    static MainActivity openSavedPack(String name) throws Exception {
        // Two apps, so the preview sheet's sort (AppComparator kind 2) compares entries.
        installLauncherApp("com.example.mail");
        // Both apps are registered before the editor is built, because it reads the app list when
        // it is set up.
        installLauncherApp("com.example.maps");
        File pack = new File(WallpaperUtils.iconConfigsDir(RuntimeEnvironment.getApplication()), name);
        pack.mkdirs();
        // The minimal config holds only a title equal to the folder name.
        java.nio.file.Files.writeString(new File(pack, "configs.json").toPath(), "{\"title\":\"" + name + "\"}");
        MainActivity editor = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_CONFIG_NAME, name)).setup().get();
        // Returns only once the preview icon has been drawn, so callers start from a loaded pack.
        waitFor(() -> editor.binding.icon.getDrawable() instanceof BitmapDrawable);
        return editor;
    }

    @Test
    public void applyingASavedPackBroadcastsItsName() throws Exception {
        MainActivity editor = openSavedPack("Mine");
        editor.binding.apply.performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent apply = sent.get(sent.size() - 1);
        assertEquals("apply_icon_pack", apply.getAction());
        // The pack name travels in the extra_icon_pack extra.
        assertEquals("Mine", apply.getStringExtra("extra_icon_pack"));
    }

    @Test
    public void packWhoseAppfilterHasAnItemWithoutDrawableOpens() throws Exception {
        File pack = new File(WallpaperUtils.iconConfigsDir(RuntimeEnvironment.getApplication()), "Mine");
        pack.mkdirs();
        // The item has a component attribute but no drawable attribute.
        java.nio.file.Files.writeString(new File(pack, "appfilter.xml").toPath(),
                "<resources><item component=\"ComponentInfo{com.example.mail/com.example.mail.Main}\"/></resources>");
        // The editor shows the preview: the pack loads instead of hanging on the item.
        openSavedPack("Mine");
    }

    @Test
    public void longPressedAppGetsASubConfigOfItsOwn() throws Exception {
        MainActivity editor = openSavedPack("Mine");
        // Opens the preview sheet. Idling the looper lets the fragment commit, so it can be found
        // by its tag.
        editor.binding.preview.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        iconpreview.IconPreviewFragment sheet =
                (iconpreview.IconPreviewFragment) editor.getSupportFragmentManager().findFragmentByTag("icon_preview");
        // The first RecyclerView inside the sheet is the app grid.
        RecyclerView grid = (RecyclerView) findFirst(sheet.getView(), RecyclerView.class);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // Long-pressing the first entry starts a sub-config for that app. The file name below
        // shows that this entry is com.example.mail.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals(android.view.View.VISIBLE, editor.binding.customIcon.getVisibility());
        editor.getIconConfig().getValue().getBackground().setShape("heart");
        editor.binding.ok.performClick();
        File dir = new File(WallpaperUtils.iconConfigsDir(editor), "Mine");
        // A sub-config is named "sub_configs_" + package + "_" + activity class + ".json".
        File sub = new File(dir, "sub_configs_com.example.mail_com.example.mail.Main.json");
        // read returns "" while the file is missing, so the wait keeps polling until it is
        // written.
        waitFor(() -> read(sub).contains("heart"));
        // sub_configs.json lists the key of each app that has its own config.
        assertTrue(read(new File(dir, "sub_configs.json")).contains("com.example.mail_com.example.mail.Main"));
        // The pack's own config is edited again.
        waitFor(() -> !"heart".equals(editor.getIconConfig().getValue().getBackground().getShape()));
    }

    @Test
    public void zoomButtonsScaleThePreview() {
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each press of add raises the zoom by 10%, from 100% to 110%.
        editor.binding.add.performClick();
        assertEquals("110%", editor.binding.iconTextSize.getText().toString());
        // The scale change runs over time, so 300 ms of looper time are advanced before reading
        // scaleX.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(1.1f, editor.binding.previewContainer.getScaleX(), 0.001f);
        editor.binding.minus.performClick();
        assertEquals("100%", editor.binding.iconTextSize.getText().toString());
    }

    /**
     * Any read failure gives "", which callers treat as "not written yet".
     */
    static String read(File file) {
        try {
            return java.nio.file.Files.readString(file.toPath());
        } catch (java.io.IOException e) {
            return "";
        }
    }

    static EditText findEditText(AlertDialog dialog) {
        return (EditText) findFirst(dialog.getWindow().getDecorView(), EditText.class);
    }

    /**
     * Depth-first search that checks a view before its children. It returns the first view of the
     * given type, or null if none is found.
     */
    public static android.view.View findFirst(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = findFirst(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
