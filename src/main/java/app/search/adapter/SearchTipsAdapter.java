/*
 * Shows search tips as icon buttons with titles. Taps and long presses go to the icon rather than
 * the whole row: an ActionClickListener handles taps. When the package name contains "model" or
 * the list is editable, a SearchTipsLongClickListener opens the quick-action popup. The vibrator,
 * the shared visible-bounds Rect and the current popup live here for that listener.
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
import com.welrovan.sidebar.ActionClickListener;

import model.SearchResultItem;
import popup.QuickActionPopup;

import java.util.ArrayList;

public final class SearchTipsAdapter extends RecyclerView.Adapter {

	public final SearchActivity activity;
	public final Vibrator vibrator;
	public final ArrayList items;
	public QuickActionPopup popupMenu;
	public boolean editable = false;
	public final Rect visibleRect = new Rect();

	public SearchTipsAdapter(SearchActivity activity, ArrayList items, boolean editable) {
		this.items = items;
		this.activity = activity;
		this.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		this.editable = editable;
	}

	@Override
	public int getItemCount() {
		// Unlike RecentAppsAdapter, this has no null check, so items must be non-null.
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((SearchTipsViewHolder) holder).icon.setImageDrawable(((SearchResultItem) items.get(position)).icon);
		((SearchTipsViewHolder) holder).title.setText(((SearchResultItem) items.get(position)).title);
		ActionClickListener actionClickListener = new ActionClickListener(2, this, holder);
		((SearchTipsViewHolder) holder).icon.setOnClickListener(actionClickListener);
		// The position is captured now, so a long press later reads whatever item sits at that
		// index.
		if (activity.getPackageName().contains("model") || editable)
			((SearchTipsViewHolder) holder).icon.setOnLongClickListener(
				new SearchTipsLongClickListener(this, ((SearchTipsViewHolder) holder), position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SearchTipsViewHolder vh = new SearchTipsViewHolder(LayoutInflater.from(activity).inflate(R.layout.search_tips_apps_item, parent, false));
		vh.icon = vh.itemView.findViewById(R.id.icon);
		vh.title = vh.itemView.findViewById(R.id.title);

		return vh;
	}
}
