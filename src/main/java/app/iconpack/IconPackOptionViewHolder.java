/*
 * Holds an icon pack tile's root view with its data binding, which the option adapter assigns
 * right after inflating.
 */
package app.iconpack;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.IconPackEditItemBinding;

public final class IconPackOptionViewHolder extends RecyclerView.ViewHolder {

  public IconPackEditItemBinding binding;

  public IconPackOptionViewHolder(View itemView) {
    super(itemView);
  }
}
