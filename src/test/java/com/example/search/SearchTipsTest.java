/*
 * Types into the search field and checks the list of matching apps. typeInSearch installs Camera,
 * Calendar and Clock with SearchActivityTest.install, builds the screen, sets the text, and lays
 * out the tips list so its rows exist. Matching ignores case: "CA" gives Camera and Calendar,
 * while "clo" gives only Clock. Tapping a tip's icon starts the app, and long-pressing it opens
 * the same quick-action popup that recent apps use.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Typing in the search field lists the matching apps as tips; their taps and quick actions. */
@RunWith(RobolectricTestRunner.class)
public class SearchTipsTest {

    private static SearchActivity typeInSearch(String text) {
        for (String name : new String[] {"Camera", "Calendar", "Clock"}) {
            // All three apps get update time 0, so only the typed text decides which ones show.
            SearchActivityTest.install("com." + name.toLowerCase(), name, 0);
        }
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        activity.binding.searchInput.setText(text);
        RecyclerView tips = activity.binding.searchTips;
        // AT_MOST keeps the list only as tall as its rows, so getChildCount equals the number of
        // matches.
        tips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        tips.layout(0, 0, 1080, tips.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tipsListMatchingAppsAndATapStartsOne() {
        SearchActivity activity = typeInSearch("CA");
        RecyclerView tips = activity.binding.searchTips;
        assertEquals(2, tips.getChildCount());
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tips.getChildCount(); i++) {
            titles.append(((TextView) tips.getChildAt(i).findViewById(R.id.title)).getText()).append(' ');
        }
        assertTrue(titles.toString(), titles.toString().contains("Camera") && titles.toString().contains("Calendar"));

        activity.binding.searchInput.setText("clo");
        // After the text changes, a new measure and layout pass makes the list replace its rows
        // before they are counted.
        tips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        tips.layout(0, 0, 1080, tips.getMeasuredHeight());
        assertEquals(1, tips.getChildCount());
        // The click goes to the row's icon view, which starts the app.
        tips.getChildAt(0).findViewById(R.id.icon).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.clock", "com.clock.Main"), started.getComponent());
    }

    @Test
    public void aTipsLocateActionTellsTheLauncherAndClosesTheSearch() {
        SearchActivity activity = typeInSearch("clock");
        View icon = activity.binding.searchTips.getChildAt(0).findViewById(R.id.icon);
        assertTrue(icon.performLongClick());
        int[] ids = new int[activity.searchTipsAdapter.popupMenu.actionRow.getChildCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = activity.searchTipsAdapter.popupMenu.actionRow.getChildAt(i).getId();
        }
        // Same action order as the recent-apps popup in SearchActivityTest.
        assertEquals("[103, 101, 102]", java.util.Arrays.toString(ids));

        activity.searchTipsAdapter.popupMenu.actionRow.findViewById(103).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent locate = sent.get(sent.size() - 1);
        assertEquals("com.welrovan.oreo.ACTION_PISITIONING", locate.getAction());
        assertEquals(new ComponentName("com.clock", "com.clock.Main"), locate.getParcelableExtra("componentName"));
        // Sending Locate also finishes the search screen.
        assertTrue(activity.isFinishing());
    }
}
