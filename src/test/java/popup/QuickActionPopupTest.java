/*
 * Builds a set-up activity whose content is one 100×100 view and anchors a QuickActionPopup to it,
 * with a Rect covering that view and a listener that adds each picked id to a list. It adds three
 * actions and shows the popup. It then checks that every action becomes one child of actionRow,
 * which findViewById finds by the id given to addAction, and that the info child carries its
 * string. Finally it checks that clicking that child both dismisses the window and reports exactly
 * that id, once.
 */
package popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickActionPopupTest {

    @Test
    public void pickedActionClosesThePopupAndReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View item = new View(activity);
        root.addView(item, 100, 100);
        activity.setContentView(root);

        List<Integer> picked = new ArrayList<>();
        QuickActionPopup popup = new QuickActionPopup(activity, new Rect(0, 0, 100, 100), item, picked::add);
        popup.addAction(103, R.drawable.quick_action_pop_sendtodesktop, R.string.quick_action_add_to_desktop);
        popup.addAction(101, R.drawable.quick_action_pop_info, R.string.quick_action_info);
        popup.addAction(102, R.drawable.quick_action_uninstall, R.string.quick_action_uninstall);
        popup.show();

        assertTrue(popup.mPopupWindow.isShowing());
        assertEquals(3, popup.actionRow.getChildCount());
        TextView info = popup.actionRow.findViewById(101);
        assertEquals(activity.getString(R.string.quick_action_info), info.getText().toString());

        // One click must do both things: the asserts below need the window closed and the list
        // holding only 101.
        info.performClick();
        assertFalse(popup.mPopupWindow.isShowing());
        assertEquals(List.of(101), picked);
    }
}
