/*
 * Shows recent apps as icon-and-title rows and gives each row a click listener. A row also gets a
 * RecentAppLongClickListener for quick actions when the package name contains "model" or the list
 * is editable. The vibrator, the visible-bounds Rect and the current popup are kept here so the
 * long-click listener can reach them.
 */
package app.search.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.view.RecentAppClickListener;

import model.SearchResultItem;
import popup.QuickActionPopup;

import java.util.ArrayList;

public final class RecentAppsAdapter extends RecyclerView.Adapter {

	public final SearchActivity activity;
	public final Vibrator vibrator;
	public final ArrayList items;
	public QuickActionPopup popupMenu;
	public boolean editable = false;
	public final Rect visibleRect = new Rect();

	public RecentAppsAdapter(SearchActivity activity, ArrayList items, boolean editable) {
		this.activity = activity;
		this.items = items;
		this.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		this.editable = editable;
	}

	@Override
	public int getItemCount() {
		// A null list is shown as empty instead of failing.
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SearchResultItem item = (SearchResultItem) items.get(position);
		((RecentAppViewHolder) holder).icon.setImageDrawable(item.icon);
		((RecentAppViewHolder) holder).title.setText(item.title);
		((RecentAppViewHolder) holder).itemView.setOnClickListener(new RecentAppClickListener(1, this, item));
		// If neither condition holds, this method sets no long-click listener; the bound position
		// is captured for the listener.
		if (activity.getPackageName().contains("model") || editable)
			((RecentAppViewHolder) holder).itemView.setOnLongClickListener(new RecentAppLongClickListener(this, position, ((RecentAppViewHolder) holder)));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without attaching, because RecyclerView adds the row itself.
		RecentAppViewHolder vh = new RecentAppViewHolder(LayoutInflater.from(activity).inflate(R.layout.recent_apps_item, parent, false));
		vh.icon = vh.itemView.findViewById(R.id.recent_app_icon);
		vh.title = vh.itemView.findViewById(R.id.recent_app_title);

		return vh;
	}
}
