/*
 * Binds RecentAppsAdapter rows from a real SearchActivity and checks when long press is offered:
 * never for non-editable rows, and consumed without a popup for the launcher's own package. It
 * then runs the send-to-desktop action handler directly and checks the broadcast it sends and the
 * toast it shows.
 */
package app.search.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.FrameLayout;

import com.android.customization.model.color.ColorActionHandler;
import com.example.search.SearchActivity;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import model.SearchResultItem;

/** When a recent-app row offers quick actions, and what "send to desktop" sends. */
@RunWith(RobolectricTestRunner.class)
public class RecentAppsAdapterTest {

    /**
     * Each fake result launches pkg/pkg.Main and is titled with pkg, which is the component the
     * broadcast later carries.
     */
    private static SearchResultItem app(String pkg) {
        SearchResultItem item = new SearchResultItem();
        item.intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".Main"));
        item.title = pkg;
        return item;
    }

    private static RecentAppViewHolder bound(RecentAppsAdapter adapter, int position) {
        // Uses the adapter's own activity as the parent's context and view type 0. Binding
        // attaches the long-press behaviour.
        RecentAppViewHolder holder = (RecentAppViewHolder) adapter.onCreateViewHolder(new FrameLayout(adapter.activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void longPressIsOfferedOnlyForEditableRowsOfOtherApps() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Row 0 is the launcher's package and row 1 is another app. The list is copied into an
        // ArrayList because List.of is immutable.
        ArrayList<SearchResultItem> items = new ArrayList<>(List.of(app("com.welrovan.os.launcher"), app("com.foo")));

        // Not editable, and this package's name holds no "model": no long press at all.
        RecentAppsAdapter fixed = new RecentAppsAdapter(activity, items, false);
        assertFalse(bound(fixed, 1).itemView.isLongClickable());

        // The launcher's own package gets no popup, yet the press is consumed.
        RecentAppsAdapter editable = new RecentAppsAdapter(activity, items, true);
        // performLongClick returns true when the listener consumes the press. popupMenu stays null
        // because no menu was built.
        assertTrue(bound(editable, 0).itemView.performLongClick());
        assertNull(editable.popupMenu);

        // A null item list counts as empty instead of failing.
        assertEquals(0, new RecentAppsAdapter(activity, null, true).getItemCount());
    }

    @Test
    public void sendToDesktopBroadcastsTheComponentToThisPackage() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Built as RecentAppLongClickListener builds it.
        new ColorActionHandler(activity.recentAppsAdapter, app("com.foo"), activity).onActionClick(100);

        // Takes the last broadcast, since others may have been sent during setup.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent send = sent.get(sent.size() - 1);
        assertEquals("com.welrovan.oreo.ACTION_SEND_TO_DESKTOP", send.getAction());
        assertEquals("com.welrovan.oreo", send.getPackage());
        assertEquals(new ComponentName("com.foo", "com.foo.Main").toString(), send.getStringExtra("componentName"));
        assertEquals(activity.getString(R.string.send_to_desktop_success), ShadowToast.getTextOfLatestToast());
        // The action leaves the search screen open.
        assertFalse(activity.isFinishing());
    }
}
