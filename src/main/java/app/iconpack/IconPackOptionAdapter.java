/*
 * Binds one page of icon pack options, up to eight tiles, from the section presenter's shared
 * options list, and records a tap as the single selection. The page's pageIndex offsets every
 * adapter position into that list, so position 3 on page 1 reads option 11. Selection state lives
 * on the presenter: selectedOptions, selectedAdapter and selectedPosition are shared by every page
 * adapter, so a tap on one page can unhighlight the tile on another. After a selection, the chosen
 * name is stored in default preferences, the preview flag is raised and the presenter's preset
 * state is refreshed.
 */
package app.iconpack;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.iconpack.IconPack2Option;
import com.welrovan.oreo.R;
import com.lib.request.Request;

import databinding.IconPackEditItemBinding;

public final class IconPackOptionAdapter extends RecyclerView.Adapter {
  public final IconPackSectionPresenter presenter;

  public final Context context;
  public final DisplayMetrics metrics;

  public IconPackOptionAdapter(IconPackSectionPresenter presenter, Context context) {
    this.presenter = presenter;
    this.context = context;
    this.metrics = context.getResources().getDisplayMetrics();
  }

  /**
   * Zero-based page number; it must be set before binding so positions map to the right slice of
   * the options.
   */
  public int pageIndex = 0;

  /**
   * Replaces any earlier selection with option. The old tile is refreshed through the adapter that
   * last selected, which may belong to another page, before this adapter takes over
   * selectedAdapter and selectedPosition; doing those steps in the other order would refresh the
   * new tile twice and leave the old one highlighted.
   */
  public void selectOption(IconPack2Option option, int position) {
    presenter.selectedOptions.clear();
    presenter.selectedOptions.add(option);

    notifyItemChanged(position);
    if (presenter.selectedAdapter != null) presenter.selectedAdapter.notifyItemChanged(presenter.selectedPosition);
    presenter.selectedPosition = position;
    presenter.selectedAdapter = this;

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(presenter.context);
    // The list was just cleared and given one entry, so index 0 is the option chosen now.
    prefs.edit().putString("theme_icon_pack_preview", presenter.selectedOptions.get(0).name).apply();
    presenter.pickerModel.getPreviewData().setValue(true);
    presenter.updateSelectionState();
  }

  /**
   * With 19 options, page 0 shows 8, page 1 shows 8 and page 2 shows 3.
   */
  @Override
  public int getItemCount() {
    // Each page shows at most eight options.
    return Math.min(8, presenter.options.size() - pageIndex * 8);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    IconPackEditItemBinding itemBinding =
            DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.icon_pack_edit_item,
                    parent,
                    false /* attachToParent */);

    IconPackOptionViewHolder holder = new IconPackOptionViewHolder(itemBinding.getRoot());
    holder.binding = itemBinding;

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder _holder_, int position) {
    IconPackOptionViewHolder holder = (IconPackOptionViewHolder) _holder_;
    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

    // Four tiles share 90% of the screen width.
    layoutParams.width = (int) ((metrics.widthPixels * 0.9) / 4.0);
    // Tiles are 12% taller than wide: on a 1080 px wide screen the width is 243 and the height
    // 272.
    layoutParams.height = (int) (layoutParams.width * 1.12f);

    // Maps the page-local position into the shared list: page 2, position 1 reads index 17.
    int newPosition = pageIndex * 8 + position;
    IconPack2Option option = presenter.options.get(newPosition);
    IconPackEditItemBinding binding = holder.binding;
    binding.label.setText(option.name);
    // The name is bound but hidden, so the tile shows only its icon.
    binding.label.setVisibility(View.INVISIBLE);
    if (presenter.selectedOptions.contains(option)) {
      holder.itemView.setSelected(true);
    } else {
      holder.itemView.setSelected(false);
    }

    // A bundled drawable wins over a remote preview; an option with neither leaves the icon view
    // untouched.
    if (presenter.options.get(newPosition).drawableId > 0) {
      Drawable drawable =
              AppCompatResources.getDrawable(context, presenter.options.get(newPosition).drawableId);
      // The icon is square at 62% of the tile width, so a 243 px tile gets a 150 px icon.
      int width = (int) (layoutParams.width * 0.62f);
      int height = width;
      drawable.setBounds(0, 0, width, height);
      binding.icon.setImageDrawable(drawable);
    } else if (!TextUtils.isEmpty(presenter.options.get(newPosition).preview_url)) {
      Request.Companion.setPreview(context, binding.icon,
              option.preview_name, option.preview_url);
    }

    holder.itemView.setTag(presenter.options.get(newPosition));
    // The listener gets the page-local position, which selectOption later hands to
    // notifyItemChanged on this adapter.
    holder.itemView.setOnClickListener(new IconPackClickListener(this, option, position));
  }
}
