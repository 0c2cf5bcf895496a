package app.search.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;

import com.example.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import model.SearchResultItem;

/** A recent-app row's long press opens the quick actions, which ColorActionHandler runs. */
@RunWith(RobolectricTestRunner.class)
public class RecentAppQuickActionsTest {

    @Test
    public void longPressPositioningLocatesTheAppAndClosesTheSearch() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchResultItem item = new SearchResultItem();
        ComponentName component = new ComponentName("com.foo", "com.foo.Main");
        item.intent = new Intent().setComponent(component);
        RecentAppsAdapter adapter = new RecentAppsAdapter(activity, new ArrayList<>(List.of(item)), true);
        RecentAppViewHolder holder = (RecentAppViewHolder) adapter.onCreateViewHolder((ViewGroup) activity.binding.root, 0);
        ((ViewGroup) activity.binding.root).addView(holder.itemView);
        adapter.onBindViewHolder(holder, 0);

        assertTrue(holder.itemView.performLongClick());
        assertEquals(3, adapter.popupMenu.actionRow.getChildCount()); // 103, 101, 102
        adapter.popupMenu.actionRow.findViewById(103).performClick();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent locate = sent.get(sent.size() - 1);
        assertEquals("com.welrovan.oreo.ACTION_PISITIONING", locate.getAction());
        assertEquals(component, locate.getParcelableExtra("componentName"));
        assertTrue(activity.isFinishing());
    }
}
