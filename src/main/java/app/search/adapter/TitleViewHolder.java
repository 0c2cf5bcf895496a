/*
 * Holds the single title view of a hot-word item, assigned by HotWordAdapter.
 */
package app.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {

	public TextView title;

	public TitleViewHolder(View itemView) {
		super(itemView);
	}
}
