/*
 * Checks that saving a new title in the edit info screen reaches a running launcher, which stores
 * the title and an icon file for the app. A launchable Mail activity is registered with the
 * package manager and a launcher is started and fully loaded. The edit screen is then opened for
 * that component, its title is changed and saved, and both results are polled for.
 */
package com.welrovan.editlib;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import app.prefs.PrefsManager;
import com.galnerel.edit.studio.IconStudioTest;
import iconchange.IconUtils;
import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.LauncherStartTest;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Editing an app's title and icon: the edit screen hands it to the running launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditInfoActivityTest {
    @Test
    public void savedTitleAndIconAreKeptByTheLauncher() {
        // The component that the edit screen and the icon key below both refer to.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.Main");
        // Registers the activity with a plain label so it exists with a title before any edit.
        android.content.pm.ActivityInfo ai = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(mail);
        ai.nonLocalizedLabel = "Mail";
        // A MAIN and LAUNCHER filter makes the activity show as a launchable app for the launcher
        // to load.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The launcher must finish loading before the edit, so it already knows the app when the
        // save arrives.
        LauncherStartTest.finishLoading();

        // The edit screen gets the component and its current title as extras.
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class,
                new Intent().putExtra("component_name", mail).putExtra("icon_title", "Mail")).setup().get();
        ((EditText) edit.findViewById(R.id.edit_info_title)).setText("Post");
        edit.findViewById(R.id.edit_info_save).performClick();
        // Loading is finished again so that work the save set off in the launcher can complete.
        LauncherStartTest.finishLoading();

        // The launcher keeps the new title for the app, and its icon file.
        String key = IconUtils.getKey(mail.getPackageName(), mail.getClassName());
        // Polls until the "change_icon" preferences hold "Post" under the key built from the
        // package and class names, reading "" while nothing is stored.
        IconStudioTest.waitFor(() -> "Post".equals(PrefsManager.getInstance(launcher).getString("change_icon", key, "")));
        // The icon file for the same package and key must exist too.
        IconStudioTest.waitFor(() -> IconUtils.getIconFile(mail.getPackageName(), key).exists());
    }
}
