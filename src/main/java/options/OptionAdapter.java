/*
 * Binds the option list held by an OptionsSection to OptionViewHolder tiles. Each option's layout
 * resource id serves as its view type and is inflated directly in onCreateViewHolder. Binding
 * records active options in the section's previewed and applied lists, sets the activated state
 * and thumbnail, and installs a kind-0 OptionClickAction. Then, depending on the section's mode,
 * it draws a check overlay through applyCheckOverlay or resets the tile, and announce supplies the
 * matching accessibility text.
 */
package options;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.torrovex.launcher.locker.LockerUtils;

import customization.CustomizationOption;
import customization.OptionManager;

public final class OptionAdapter extends RecyclerView.Adapter {
    public final OptionsSection controller;
    public final OptionManager listener;

    public OptionAdapter(OptionsSection controller, OptionManager manager) {
        this.controller = controller;
        this.listener = manager;
    }

    /**
     * Layers the check drawable above any existing tile foreground as a size-by-size square placed
     * by gravity, then sets the tile's accessibility text to the previewed or the applied wording.
     */
    public final void applyCheckOverlay(CustomizationOption option, OptionViewHolder holder,
                                   Drawable drawable, int gravity, int size, int offset, boolean isPreviewed) {
        Drawable existingForeground = holder.tile.getForeground();
        Drawable[] layers = new Drawable[]{drawable};
        if (existingForeground != null) {
            layers = new Drawable[]{existingForeground, drawable};
        }
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // The new check is the top layer: index 0 when the tile had no foreground, 1 otherwise.
        int index = layers.length - 1;
        layerDrawable.setLayerGravity(index, gravity);
        layerDrawable.setLayerWidth(index, size);
        layerDrawable.setLayerHeight(index, size);
        // Only the bottom and right insets are set, so offset moves a bottom-right check inward;
        // centered checks pass 0.
        layerDrawable.setLayerInsetBottom(index, offset);
        layerDrawable.setLayerInsetRight(index, offset);
        holder.tile.setForeground(layerDrawable);

        OptionsSection section = this.controller;
        if (isPreviewed) {
            holder.announce(section.recyclerView.getContext(), option, R.string.option_applied_previewed_description);
        } else {
            holder.announce(section.recyclerView.getContext(), option, R.string.option_applied_description);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.controller.options.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // Options with the same layout id share a view type, so their holders are recycled between
        // them.
        return ((CustomizationOption) this.controller.options.get(i)).getLayoutResId();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OptionViewHolder holder = (OptionViewHolder) viewHolder;
        OptionsSection ctrl = this.controller;
        CustomizationOption option = (CustomizationOption) ctrl.options.get(i);
        try {
            // If isActive throws, the exception is printed and binding continues without marking
            // the option.
            if (option.isActive(this.listener)) {
                // The contains checks keep each option at most once in both lists, however often
                // it is rebound.
                if (!ctrl.previewedOptions.contains(option)) {
                    ctrl.previewedOptions.add(option);
                }
                if (!ctrl.appliedOptions.contains(option)) {
                    ctrl.appliedOptions.add(option);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = holder.label;
        if (view != null) {
            Context viewContext = view.getContext();
            // The title is shown only when this bool resource is true; otherwise the label keeps
            // its inflated text and visibility.
            if (viewContext.getResources().getBoolean(R.bool.show_color_option_title)) {
                CharSequence title = option.getTitle();
                holder.label.setText(title);
                holder.label.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setActivated(ctrl.appliedOptions.contains(option));
        option.bindThumbnailTile(holder.tile);
        holder.itemView.setOnClickListener(new OptionClickAction(0, this, option));
        Resources resources = ctrl.recyclerView.getContext().getResources();
        // OptionsSection fixes mode at 2 (SECONDARY). With that mode, a previewed option gets the
        // centered grey check, and any other option is reset through LockerUtils.resetTile.
        int currentMode = ctrl.mode;
        if (currentMode == OptionsSection.PRIMARY && ctrl.previewedOptions.contains(option)) {
            applyCheckOverlay(option, holder, resources.getDrawable(
                    R.drawable.check_circle_accent_24dp, ctrl.recyclerView.getContext().getTheme()),
                    Gravity.BOTTOM | Gravity.RIGHT,
                    resources.getDimensionPixelSize(R.dimen.check_size),
                    resources.getDimensionPixelOffset(R.dimen.check_offset), true);
        } else {
            if (currentMode == OptionsSection.SECONDARY && ctrl.previewedOptions.contains(option)) {
                applyCheckOverlay(option, holder, resources.getDrawable(
                        R.drawable.check_circle_grey_large, ctrl.recyclerView.getContext().getTheme()),
                        Gravity.CENTER,
                        resources.getDimensionPixelSize(R.dimen.center_check_size), 0, true);
            } else if (currentMode == OptionsSection.WALLPAPER && ctrl.previewedOptions.contains(option)) {
                // In wallpaper mode, both the drawable and the announced wording depend on whether
                // the option is also applied.
                applyCheckOverlay(option, holder, resources.getDrawable(
                        ctrl.appliedOptions.contains(option) ? R.drawable.check_circle_grey_large : R.drawable.check_circle_grey_large_not_select, ctrl.recyclerView.getContext().getTheme()),
                        Gravity.CENTER,
                        resources.getDimensionPixelSize(R.dimen.center_check_size), 0,
                        ctrl.appliedOptions.contains(option));
            } else if (ctrl.previewedOptions.contains(option)) {
                // Reached for a previewed option only when mode is NONE or a value outside 1 to 3,
                // where no overlay is drawn.
                holder.announce(ctrl.recyclerView.getContext(), option, R.string.option_previewed_description);
            } else if (currentMode != OptionsSection.NONE) {
                // Here the option is not previewed and mode is not NONE. Wallpaper mode also
                // announces it, and every such tile is reset.
                if (currentMode == OptionsSection.WALLPAPER) {
                    if (ctrl.appliedOptions.contains(option)) {
                        holder.announce(ctrl.recyclerView.getContext(), option, R.string.option_previewed_description);
                    } else {
                        holder.announce(ctrl.recyclerView.getContext(), option, R.string.option_change_applied_previewed_description);
                    }
                }
                LockerUtils.resetTile(holder.tile);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new OptionViewHolder(inflate);
    }
}
