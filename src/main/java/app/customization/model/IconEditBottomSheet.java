/*
 * Bottom-sheet panel with stroke, shadow and offset sliders whose changes are forwarded to an
 * IconAdjustListener; mode 3 shows the offset slider alone.
 */
package app.customization.model;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welrovan.oreo.R;

import databinding.IconDecLocationBottomLayoutBinding;
import slider.SheetSeekListener;

/**
 * 图标编辑面板
 */
public final class IconEditBottomSheet extends BottomSheetDialogFragment {

    /**
     * Read once in onCreateView: 3 hides the stroke and shadow rows, and any other value shows
     * every row.
     */
    public int mode = 0;
    public IconDecLocationBottomLayoutBinding binding;
    /**
     * When this is null, stroke and shadow moves are dropped and their value labels stay
     * unchanged.
     */
    public IconAdjustListener listener;

    public IconEditBottomSheet() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        // The window behind the sheet is dimmed only lightly.
        onCreateDialog.getWindow().setDimAmount(0.1f);
        return onCreateDialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int layoutId = IconDecLocationBottomLayoutBinding.LAYOUT_ID;
        IconDecLocationBottomLayoutBinding binding2 = (IconDecLocationBottomLayoutBinding) DataBindingUtil.inflate(layoutInflater, R.layout.icon_dec_location_bottom_layout, viewGroup, false);
        // The binding is kept in a field because the seek listeners reach the value labels through
        // it.
        this.binding = binding2;
        if (mode == 3) {
            binding2.strokeLabel.setVisibility(View.GONE);
            this.binding.strokeValueText.setVisibility(View.GONE);
            this.binding.strokeSeekBar.setVisibility(View.GONE);
            this.binding.shadowLabel.setVisibility(View.GONE);
            this.binding.shadowValueText.setVisibility(View.GONE);
            this.binding.shadowSeekBar.setVisibility(View.GONE);
        }
        this.binding.strokeSeekBar.setOnSeekBarChangeListener(new StrokeSeekListener(this));
        this.binding.shadowSeekBar.setOnSeekBarChangeListener(new ShadowSeekListener(this));
        this.binding.offsetSeekBar.setOnSeekBarChangeListener(new SheetSeekListener(this,1));
        return this.binding.getRoot();
    }
}
