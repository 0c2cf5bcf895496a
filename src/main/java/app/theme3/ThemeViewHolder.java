/*
 * Caches the views of one theme grid row, each looked up once by id, including the like icon and
 * count that ThemeLikeClickListener updates. The ids match those that ThemeLatestAdapter.getView
 * looks up on each bind.
 */
package app.theme3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
  public final LinearLayout descriptionContainer;
  public final TextView nameView;
  public final LinearLayout likeContainer;
  public final ImageView imageView;
  public final ImageView likeIconView;
  public final TextView likeNumView;
  public final ImageView primeIconView;

  public ThemeViewHolder(View itemView) {
    super(itemView);
    this.descriptionContainer = (LinearLayout) itemView.findViewById(R.id.description_container);
    this.nameView = (TextView) itemView.findViewById(R.id.theme_name);
    this.likeIconView = (ImageView) itemView.findViewById(R.id.theme_like_icon);
    this.likeNumView  = (TextView) itemView.findViewById(R.id.theme_like_num);
    this.likeContainer = (LinearLayout) itemView.findViewById(R.id.theme_like);
    this.imageView = (ImageView) itemView.findViewById(R.id.image_view);
    // findViewById returns null when the layout lacks prime_icon, so code that uses this field
    // must allow for null.
    this.primeIconView = (ImageView) itemView.findViewById(R.id.prime_icon);
  }
}
