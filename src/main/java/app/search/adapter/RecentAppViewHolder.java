/*
 * Holds a recent-app row's icon and title; RecentAppsAdapter assigns both fields after
 * construction.
 */
package app.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecentAppViewHolder extends RecyclerView.ViewHolder {

	public ImageView icon;
	public TextView title;

	public RecentAppViewHolder(View itemView) {
		super(itemView);
	}
}
