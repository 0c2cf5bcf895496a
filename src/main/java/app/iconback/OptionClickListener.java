/*
 * Handles a tap on a whole option row in single-select mode. A different option becomes the only
 * selection and is applied. Tapping the current option clears it and saves a list holding one
 * blank option.
 */
package app.iconback;

import android.view.View;

import com.android.customization.model.iconback.IconBackOption;

import java.util.ArrayList;

public final class OptionClickListener implements View.OnClickListener {

    public final int position;
    public final IconBackAdapter adapter;

    public final IconBackOption option;

    public OptionClickListener(IconBackAdapter iconBackAdapter, IconBackOption iconBackOption, int i) {
        this.adapter = iconBackAdapter;
        this.option = iconBackOption;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        IconBackAdapter iconBackAdapter = this.adapter;
        IconBackSectionController iconBackPanel = iconBackAdapter.host;
        IconBackOption iconBackOption = iconBackPanel.currentOption;
        // Taken before currentOption changes, so the previously selected option's page can be
        // redrawn. With nothing selected it is -1, and -1 / pageSize truncates to 0, so page 0 is
        // refreshed.
        int indexOf = iconBackOption != null ? iconBackPanel.iconBackOptions.indexOf(iconBackOption) : -1;
        IconBackOption iconBackOption2 = this.adapter.host.currentOption;
        IconBackOption iconBackOption3 = this.option;
        // Compared by reference, so only the exact object stored as currentOption counts as a
        // repeat tap.
        if (iconBackOption2 != iconBackOption3) {
            IconBackSectionController iconBackPanel2 = this.adapter.host;
            iconBackPanel2.currentOption = iconBackOption3;
            iconBackPanel2.selectedOptions.clear();
            IconBackSectionController iconBackPanel3 = this.adapter.host;
            iconBackPanel3.selectedOptions.add(iconBackPanel3.currentOption);
            IconBackSectionController.applySelectedOptions(this.adapter.host);
        } else {
            this.adapter.host.currentOption = null;
            // Saved like a selection (applySelectedOptions): the preview follows once it is saved.
            IconBackAdjustListener callback = new IconBackAdjustListener(this.adapter.host);
            this.adapter.host.selectedOptions.clear();
            ArrayList arrayList = new ArrayList();
            arrayList.add(new IconBackOption(""));
            this.adapter.host.generator.saveOptions(arrayList, callback);
        }
        // Both the old page and this page are refreshed; when they are the same page, that item is
        // notified twice.
        this.adapter.notifyItemChanged(indexOf / this.adapter.host.pageSize);
        this.adapter.notifyItemChanged(this.position);
    }
}
