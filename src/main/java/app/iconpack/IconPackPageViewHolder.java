/*
 * Holds one category page: the inner RecyclerView that shows that category's option grid and the
 * indicator for its grid pages, both looked up once when the holder is created.
 */
package app.iconpack;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.widget.PageIndicator;
import com.welrovan.oreo.R;

public final class IconPackPageViewHolder extends RecyclerView.ViewHolder {

  public final RecyclerView pageContainer;
  public final PageIndicator pageIndicator;

  public IconPackPageViewHolder(View view) {
    super(view);
    pageContainer = view.findViewById(R.id.icon_pack_page_container);
    pageIndicator = view.findViewById(R.id.icon_pack_page_indicator);
  }
}
