/*
 * Opens quick actions for a long-pressed search tip. It vibrates for 50 ms, records the row's
 * screen bounds in the adapter's shared Rect, and shows a QuickActionPopup. A QuickActionCallback
 * holding the adapter, the item and the activity receives the choice. Editable lists get
 * positioning (103) in place of send (100), and info (101) and uninstall (102) always follow.
 */
package app.search.adapter;

import android.graphics.Rect;
import android.view.View;

import com.example.search.SearchActivity;
import com.welrovan.oreo.R;

import action.QuickActionCallback;
import model.SearchResultItem;
import popup.QuickActionPopup;

public final class SearchTipsLongClickListener implements View.OnLongClickListener {

	public final SearchTipsAdapter adapter;
	public final SearchTipsViewHolder holder;
	public final int position;

	public SearchTipsLongClickListener(SearchTipsAdapter adapter, SearchTipsViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.vibrator.vibrate(50L);
		SearchActivity activity = adapter.activity;
		View itemView = holder.itemView;
		// No null check: the item at position is passed to the callback as it is.
		SearchResultItem mInfo = (SearchResultItem) adapter.items.get(position);
		Rect rect = adapter.visibleRect;
		itemView.getGlobalVisibleRect(rect);

		QuickActionCallback actionHandler = new QuickActionCallback();
		actionHandler.adapter = adapter;
		actionHandler.item = mInfo;
		actionHandler.activity = activity;

		adapter.popupMenu = new QuickActionPopup(activity, rect, itemView, actionHandler);
		if (adapter.editable)
			adapter.popupMenu.addAction(103, R.drawable.quick_action_pop_positioning, R.string.quick_action_positioning);
		else
			adapter.popupMenu.addAction(100, R.drawable.quick_action_pop_sendtodesktop, R.string.quick_action_send);
		adapter.popupMenu.addAction(101, R.drawable.quick_action_pop_info, R.string.quick_action_info);
		adapter.popupMenu.addAction(102, R.drawable.quick_action_uninstall, R.string.quick_action_uninstall);
		adapter.popupMenu.show();
		// Always consumes the long press.
		return true;
	}
}
