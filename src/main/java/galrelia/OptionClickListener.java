/*
 * Handles whole-row taps. A different option becomes the only selection and a refresh is
 * scheduled, while tapping the selected option again clears the selection and saves the empty list
 * at once.
 */
package galrelia;

import android.view.View;

import com.android.customization.model.decorator.IconDecOption;

public final class OptionClickListener implements View.OnClickListener {
    public final GalreLiaAdapter adapter;
    public final IconDecOption option;
    public final int position;

    public OptionClickListener(GalreLiaAdapter adapter, IconDecOption option, int position) {
        this.adapter = adapter;
        this.option = option;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        GalreLiaAdapter adapter = this.adapter;
        GalreLiaSection section = adapter.section;
        IconDecOption selected = section.selectedOption;
        // The old page is the options index / 2; with no earlier selection, -1 / 2 truncates to 0,
        // so page 0 is rebound.
        int oldIndex = selected != null ? section.options.indexOf(selected) : -1;
        if (section.selectedOption != this.option) {
            section.selectedOption = this.option;
            section.selectedList.clear();
            section.selectedList.add(this.option);
            GalreLiaSection.scheduleRefresh(section);
        } else {
            section.selectedOption = null;
            section.selectedList.clear();
            IconDecorSliderListener listener = new IconDecorSliderListener(adapter.section);
            GalreLiaSection section2 = adapter.section;
            section2.saver.saveOptions(adapter.section.selectedList, listener);
        }
        adapter.notifyItemChanged(oldIndex / 2);
        // position is the tapped page, so both the old page and the new page redraw their selected
        // rows.
        adapter.notifyItemChanged(this.position);
    }
}
