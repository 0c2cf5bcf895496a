/*
 * Holds the icon button and title of a search-tip row; SearchTipsAdapter assigns both and attaches
 * listeners to the icon.
 */
package app.search.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchTipsViewHolder extends RecyclerView.ViewHolder {

	public ImageButton icon;
	public TextView title;

	public SearchTipsViewHolder(View itemView) {
		super(itemView);
	}
}
