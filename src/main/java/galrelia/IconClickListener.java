/*
 * Toggles one icon slot of a decoration in per-icon mode. It updates the section's selectedList,
 * selectedOption and title, then schedules a refresh.
 */
package galrelia;

import android.content.Context;
import android.view.View;

import com.android.customization.model.decorator.IconDecOption;
import com.welrovan.oreo.R;
import com.welrovan.util.ResultUtils;

public final class IconClickListener implements View.OnClickListener {

    public final GalreLiaAdapter adapter;

    public final int index;

    public final IconDecOption option;

    public final View view;

    public IconClickListener(GalreLiaAdapter adapter, View view, IconDecOption option, int index2) {
        this.adapter = adapter;
        this.view = view;
        this.option = option;
        this.index = index2;
    }

    @Override
    public final void onClick(View v) {
        boolean isSelected = this.view.isSelected();
        // Each selection is a copy tagged with its slot index, so several slots of one decoration
        // can be chosen separately; deselecting removes a matching copy, which relies on
        // IconDecOption's equality.
        IconDecOption decOption = new IconDecOption(this.option);
        decOption.index = this.index;
        if (!isSelected) {
            // Once the list holds the maximum (for example, 3 of 3), a toast is shown and nothing
            // changes, not even the view's selected state.
            if (this.adapter.section.selectedList.size() >= ResultUtils.getMaxDecCount(this.adapter.section.context)) {
                Context context = this.adapter.section.context;
                ResultUtils.makeToast(context, 0, context.getResources().getString(R.string.icon_dec_max_msg, new Object[]{Integer.valueOf(ResultUtils.getMaxDecCount(this.adapter.section.context))})).show();
                return;
            }
            this.adapter.section.selectedOption = decOption;
            this.adapter.section.selectedList.add(decOption);
        } else {
            this.adapter.section.selectedList.remove(decOption);
        }
        GalreLiaSection.scheduleRefresh(this.adapter.section);
        this.view.setSelected(!isSelected);
        // The title shows the new count, such as 2 of 3, only when the maximum is greater than
        // one.
        if (this.adapter.section.titleView != null && ResultUtils.getMaxDecCount(this.adapter.section.context) > 1) {
            this.adapter.section.titleView.setText(this.adapter.section.context.getResources().getString(R.string.icon_decorator_section_title_up_to, new Object[]{Integer.valueOf(this.adapter.section.selectedList.size()), Integer.valueOf(ResultUtils.getMaxDecCount(this.adapter.section.context))}));
        }
    }
}
