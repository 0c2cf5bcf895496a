/*
 * Handles a long press on a recent-app row. For an app outside the two hard-coded launcher
 * packages, it vibrates briefly and anchors a QuickActionPopup to the row's on-screen bounds. The
 * popup offers add-to-desktop, info and uninstall, and a ColorActionHandler receives the choice.
 * The popup is stored in adapter.popupMenu.
 */
package app.search.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.android.customization.model.color.ColorActionHandler;
import com.example.search.SearchActivity;
import com.welrovan.oreo.R;

import model.SearchResultItem;
import popup.QuickActionPopup;

public final class RecentAppLongClickListener implements View.OnLongClickListener {


    public final RecentAppsAdapter adapter;

    /**
     * Captured at bind time, so items must still hold an entry at this index when the long press
     * fires.
     */
    public final int position;

    public final RecentAppViewHolder holder;

    public RecentAppLongClickListener(RecentAppsAdapter adapter, int position, RecentAppViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // A null item or a filtered package skips the popup, but the long press is still reported
        // as handled.
        SearchResultItem item = (SearchResultItem) adapter.items.get(position);
        if (item != null) {
            Intent intent = item.intent;
            // The launcher's own packages get no quick actions
            if (intent != null && intent.getComponent() != null && !item.intent.getComponent().getPackageName().equals("com.welrovan.os.launcher") && !item.intent.getComponent().getPackageName().equals("com.welrovan.os14.launcher")) {
                // 50 ms haptic pulse.
                adapter.vibrator.vibrate(50L);
                SearchActivity activity = adapter.activity;
                View itemView = holder.itemView;
                SearchResultItem item2 = (SearchResultItem) adapter.items.get(position);
                Rect rect = adapter.visibleRect;
                // Fills the adapter's shared Rect with the row's visible bounds in screen
                // coordinates, and the popup anchors to that Rect.
                itemView.getGlobalVisibleRect(rect);
                QuickActionPopup qameu = new QuickActionPopup(activity, rect, itemView, new ColorActionHandler(adapter, item2, activity));
                adapter.popupMenu = qameu;
                // Editable lists tag add-to-desktop as action 103 instead of 100, with the same
                // icon and label.
                if (adapter.editable) {
                    qameu.addAction(103, R.drawable.quick_action_pop_sendtodesktop, R.string.quick_action_add_to_desktop);
                } else {
                    qameu.addAction(100, R.drawable.quick_action_pop_sendtodesktop, R.string.quick_action_add_to_desktop);
                }
                adapter.popupMenu.addAction(101, R.drawable.quick_action_pop_info, R.string.quick_action_info);
                adapter.popupMenu.addAction(102, R.drawable.quick_action_uninstall, R.string.quick_action_uninstall);
                adapter.popupMenu.show();
                return true;
            }
        }
        // Returns true in every case, so the long press always counts as consumed.
        return true;
    }
}
