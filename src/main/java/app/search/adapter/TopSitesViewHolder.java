/*
 * Holds a top-site tile's icon and title; TopSitesAdapter assigns both after construction.
 */
package app.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TopSitesViewHolder extends RecyclerView.ViewHolder {

	public ImageView icon;
	public TextView title;

	public TopSitesViewHolder(View itemView) {
		super(itemView);
	}
}
