/*
 * Caches the picture, name and apply-area views of a mine-theme row, each found once by id in the
 * constructor for later binding.
 */
package app.theme3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public final class MineThemeViewHolder extends RecyclerView.ViewHolder {
	public final ImageView picView;
	public final TextView nameView;
	public final RelativeLayout applyView;
	public MineThemeViewHolder(View view) {
		super(view);
		picView = (ImageView) view.findViewById(R.id.mine_theme_pic);
		nameView = (TextView) view.findViewById(R.id.mine_theme_name);
		applyView = (RelativeLayout) view.findViewById(R.id.ic_mine_apply);
	}
}
