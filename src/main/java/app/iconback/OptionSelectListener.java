/*
 * Handles a tap on a single tile in multi-select mode. It toggles a per-tile option, built from
 * the row's option and the tile index, in the controller's selectedOptions, then reapplies the
 * selection.
 */
package app.iconback;

import android.content.Context;
import android.view.View;

import com.android.customization.model.iconback.IconBackOption;
import com.welrovan.oreo.R;
import com.welrovan.util.ResultUtils;

public final class OptionSelectListener implements View.OnClickListener {

    public final View tile;

    public final int index;

    public final IconBackOption option;
    public final IconBackAdapter adapter;

    public OptionSelectListener(IconBackAdapter iconBackAdapter, View view, IconBackOption iconBackOption, int i) {
        this.adapter = iconBackAdapter;
        this.tile = view;
        this.option = iconBackOption;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        boolean zIsSelected = this.tile.isSelected();
        IconBackOption iconBackOption = new IconBackOption(this.option);
        iconBackOption.index = this.index;
        IconBackSectionController iconBackPanel = this.adapter.host;
        if (zIsSelected) {
            // The listed entry is a different object, so removal relies on IconBackOption.equals.
            iconBackPanel.selectedOptions.remove(iconBackOption);
        } else if (ResultUtils.getMaxSelectCount(iconBackPanel.context) != 1 && this.adapter.host.selectedOptions.size() >= ResultUtils.getMaxSelectCount(this.adapter.host.context)) {
            Context context = this.adapter.host.context;
            ResultUtils.makeToast(context, 0, context.getResources().getString(R.string.icon_back_max_msg, Integer.valueOf(ResultUtils.getMaxSelectCount(this.adapter.host.context)))).show();
            return;
        } else {
            IconBackSectionController iconBackPanel2 = this.adapter.host;
            iconBackPanel2.currentOption = iconBackOption;
            if (ResultUtils.getMaxSelectCount(iconBackPanel2.context) == 1) {
                // With a maximum of 1, each tap replaces the previous choice.
                this.adapter.host.selectedOptions.clear();
            }
            this.adapter.host.selectedOptions.add(this.adapter.host.currentOption);
        }
        IconBackSectionController.applySelectedOptions(this.adapter.host);
        // The tile's look is toggled only after the list is applied, using the state read before
        // the change.
        this.tile.setSelected(!zIsSelected);
    }
}
