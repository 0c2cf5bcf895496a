/*
 * Lists top sites with a capitalized name and an icon loaded through Glide, which shows a
 * placeholder while loading. A ClickHandler is attached only when listener is set.
 */
package app.search.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.r_2;
import com.bumptech.glide.Glide;
import com.example.search.SearchActivity;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.ClickHandler;

import model.TopSiteInfo;

import java.util.ArrayList;

public final class TopSitesAdapter extends RecyclerView.Adapter {

	public SearchActivity activity;
	public ArrayList items;
	public r_2 listener;

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		String str = ((TopSiteInfo) items.get(position)).name;
		// One fixed name is fully upper-cased; any other name gets only its first letter
		// capitalized, so "news" shows as "News".
		if (str.equals("cnn"))
			str = str.toUpperCase();
		else {
			try {
				// An empty name makes substring(0, 1) throw, and the catch leaves the name
				// unchanged.
				str = str.substring(0, 1).toUpperCase() + str.substring(1);
			} catch (Exception e) {
			}
		}
		((TopSitesViewHolder) holder).title.setText(str);
		// centerCrop fills the icon view and trims whatever overflows.
		Glide.with(activity).load(((TopSiteInfo) items.get(position)).icon)
			.placeholder(R.drawable.top_sites_bg).centerCrop()
			.into(((TopSitesViewHolder) holder).icon);
		if (listener != null) {
			((TopSitesViewHolder) holder).itemView.setOnClickListener(
				new ClickHandler(2, this, holder));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TopSitesViewHolder vh = new TopSitesViewHolder(LayoutInflater.from(activity).inflate(R.layout.top_sites_item, parent, false));
		vh.icon = vh.itemView.findViewById(R.id.top_sites_icon);
		vh.title = vh.itemView.findViewById(R.id.top_sites_title);

		return vh;
	}
}
