package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/** The search screen's recent-apps rows and their quick actions. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void installTwoApps() {
        install("com.old", "Old", 1000L);
        install("com.fresh", "Fresh", 5000L);
    }

    static void install(String pkg, String label, long updated) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager spm = shadowOf(pm);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.lastUpdateTime = updated;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        spm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        spm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(main, filter);
    }

    private static SearchActivity openSearch() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        RecyclerView list = activity.binding.recentApps;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void recentAppsAreRowsAndLongPressOffersLocateInfoUninstall() {
        SearchActivity activity = openSearch();
        RecyclerView list = activity.binding.recentApps;
        assertEquals(2, list.getChildCount());
        // The most recently updated app comes first.
        View first = list.getChildAt(0);
        assertEquals("Fresh", ((TextView) first.findViewById(com.welrovan.oreo.R.id.recent_app_title)).getText().toString());

        assertTrue(first.performLongClick());
        assertTrue(activity.recentAppsAdapter.popupMenu.mPopupWindow.isShowing());
        int[] ids = new int[activity.recentAppsAdapter.popupMenu.actionRow.getChildCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = activity.recentAppsAdapter.popupMenu.actionRow.getChildAt(i).getId();
        }
        assertEquals("[103, 101, 102]", java.util.Arrays.toString(ids));

        // "Locate" tells this package's launcher which component to show, then closes the search.
        activity.recentAppsAdapter.popupMenu.actionRow.findViewById(103).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent locate = sent.get(sent.size() - 1);
        assertEquals("com.welrovan.oreo.ACTION_PISITIONING", locate.getAction());
        assertEquals("com.welrovan.oreo", locate.getPackage());
        assertEquals(new ComponentName("com.fresh", "com.fresh.Main"), locate.getParcelableExtra("componentName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapStartsTheAppAndInfoOpensItsDetails() {
        SearchActivity activity = openSearch();
        View second = activity.binding.recentApps.getChildAt(1);
        second.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.old", "com.old.Main"), started.getComponent());

        second.performLongClick();
        activity.recentAppsAdapter.popupMenu.actionRow.findViewById(101).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // No settings app resolves here, so UiUtils.startActivitySafely offers it in a chooser.
        details = details.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(details);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.old"), details.getData());
        assertTrue((details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
