/*
 * Moves through the guide with next(). Each call advances the index and replaces the container's
 * fragment, tagged with the page name; on the last page it decides about the home settings and
 * finishes. The index survives recreation through the saved state, and the fragment manager
 * restores the fragment that was shown. On close, only a real finish marks the first-run welcome
 * as done, but the quick_setting_destroy broadcast is always sent.
 */
package com.torrovex.launcher.welcomeguide;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torrovex.launcher.Utilities;
import com.torrovex.launcher.setting.LauncherPrefs;
import com.welrovan.oreo.R;

/**
 * The welcome guide: the theme page, then the quick-setting pages (the fragment's tag picks its
 * page), one at a time behind a "Next" button. The last page asks whether to make this the default
 * home app. When the guide closes (its last page or Back) the Launcher hears quick_setting_destroy
 * and shows its desktop.
 */
public class WelcomeGuideActivity extends AppCompatActivity {
    static final String[] PAGES = {"theme_fragment", "drawer_fragment", "drawer_style_fragment", "icon_size_fragment",
            "desktop_fragment", "dock_icon_shape", "apply_fragment"};
    int page = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_guide_activity);
        findViewById(R.id.guide_next).setOnClickListener(v -> next());
        // Only a fresh start shows the first page. After recreation the restored fragment is
        // already in the container, and calling next() would skip a page.
        if (savedInstanceState == null) {
            next();
        } else {
            page = savedInstanceState.getInt("page", -1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", page);
    }

    void next() {
        // The current fragment is read before the index moves, so on the last page it is the apply
        // page.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.guide_container);
        if (page == PAGES.length - 1) {
            // On the last page "set as default" is the choice that leaves isChange() false.
            if (current instanceof QuickSettingFragment && !((QuickSettingFragment) current).isChange()) {
                startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
            }
            finish();
            return;
        }
        page++;
        // The theme cards are the RR build's theme page; the other builds pick between two themes.
        Fragment fragment = page == 0 && Utilities.IS_RR_LAUNCHER ? new ThemeSelectFragment() : new QuickSettingFragment();
        // commitNow applies the replacement at once, so a quick second tap finds the new fragment
        // in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.guide_container, fragment, PAGES[page]).commitNow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left by its last page or by Back, the guide is done and the desktop shows again.
        if (isFinishing()) {
            LauncherPrefs.putBoolean(this, "pref_first_run_welcome", false);
        }
        // setPackage limits the broadcast to this app's own receivers.
        sendBroadcast(new Intent("quick_setting_destroy").setPackage(getPackageName()));
    }
}
