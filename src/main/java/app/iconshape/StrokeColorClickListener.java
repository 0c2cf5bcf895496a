/*
 * Applies a tapped stroke color to the section's IconStrokeOption and saves it. Each tap first
 * sets strokeShape to true and autoFitColor to false. The chosen case then adjusts the option:
 * None turns the stroke off with a transparent color, Auto fit sets autoFitColor, the fixed
 * entries set an ARGB color, and More opens a color picker instead of saving. The positions follow
 * the adapter's package-dependent order, so the same colors sit at different indices in the two
 * branches.
 */
package app.iconshape;

import android.graphics.Color;
import android.view.View;

import com.android.customization.model.shape.IconShapeOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;

import theme.IconPackStore;

public final class StrokeColorClickListener implements View.OnClickListener {
    public final StrokeColorAdapter holder;
    public final int index;

    public StrokeColorClickListener(StrokeColorAdapter holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // When the icon pack store is not enabled, taps are ignored if no shape is selected or
        // only "Default" is selected.
        if (!IconPackStore.getInstance(holder.context).isEnabled()) {
            if (holder.model.selectedOptions.size() == 0
                    || (holder.model.selectedOptions.size() == 1
                    && "Default".equals(((IconShapeOption) holder.model.selectedOptions.get(0)).title))) {
                return;
            }
        }
        // strokeMode is set before the redraw so the adapter highlights the new choice.
        holder.model.strokeMode = index;
        IconStrokeOption strokeOption = holder.model.strokeOption;
        strokeOption.strokeShape = true;
        strokeOption.autoFitColor = false;
        holder.notifyDataSetChanged();
        // This package lists the colors in a different order
        if (holder.context.getPackageName().equals("com.newdroid.launcher")) {
            if (index == 0) {
                holder.model.strokeOption.strokeColor = Color.TRANSPARENT;
                holder.model.strokeOption.strokeShape = false;
            } else if (index == 1) {
                // Auto fit leaves strokeColor at whatever value it held before.
                holder.model.strokeOption.autoFitColor = true;
            } else if (index == 2) {
                // The alpha of 0x88 is 136 of 255, about 53% opaque white, which backs the
                // "Translucent" label.
                holder.model.strokeOption.strokeColor = 0x88FFFFFF;
            } else if (index == 3) {
                holder.model.strokeOption.strokeColor = 0xFFFFFFFF;
            } else if (index == 4) {
                holder.model.strokeOption.strokeColor = 0xFF1393FE;
            } else if (index == 5) {
                holder.model.strokeOption.strokeColor = 0xFFA0E426;
            } else if (index == 6) {
                holder.model.strokeOption.strokeColor = 0xFFF050AE;
            } else if (index == 7) {
                // White is set as a starting value. This method returns without saving, and the
                // picker's change listener receives the picked result.
                holder.model.strokeOption.strokeColor = Color.WHITE;
                ColorPickerPreference preference = new ColorPickerPreference(holder.context);
                preference.setOnPreferenceChangeListener(new StrokeColorPickerListener(this));
                preference.showPickerDialog();
                return;
            }
        } else {
            if (index == 0) {
                holder.model.strokeOption.strokeColor = Color.TRANSPARENT;
                holder.model.strokeOption.strokeShape = false;
            } else if (index == 1) {
                holder.model.strokeOption.strokeColor = 0x88FFFFFF;
            } else if (index == 2) {
                holder.model.strokeOption.strokeColor = 0xFFFFFFFF;
            } else if (index == 3) {
                holder.model.strokeOption.strokeColor = 0xFF1393FE;
            } else if (index == 4) {
                holder.model.strokeOption.strokeColor = 0xFFA0E426;
            } else if (index == 5) {
                holder.model.strokeOption.strokeColor = 0xFFF050AE;
            } else if (index == 6) {
                holder.model.strokeOption.autoFitColor = true;
            } else if (index == 7) {
                holder.model.strokeOption.strokeColor = Color.WHITE;
                ColorPickerPreference preference = new ColorPickerPreference(holder.context);
                preference.setOnPreferenceChangeListener(new StrokeColorPickerListener(this));
                preference.showPickerDialog();
                return;
            }
        }
        // Every case except More reaches this save. An index outside 0–7 only applies the flag
        // reset above before saving.
        IconShapeSection.saveStrokeOption(holder.model);
    }
}
