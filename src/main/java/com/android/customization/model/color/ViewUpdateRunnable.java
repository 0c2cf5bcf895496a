/*
 * Applies a preview result for the color controller held by a ColorActionHandler. The flag goes
 * into the preview data, then the target section and a distinct previous section receive fresh
 * copies of the filtered options and redraw. When the pending selection is a NoneColorOption,
 * other attached sections are refreshed too. The static selection is cleared at the end even after
 * a caught refresh error.
 */
package com.android.customization.model.color;

import android.util.Log;

import java.util.HashSet;

import options.OptionsSection;

public final class ViewUpdateRunnable implements Runnable {
    public final ColorActionHandler owner;
    public final boolean value;
    public final OptionsSection target;
    public final OptionsSection previous;

    public ViewUpdateRunnable(ColorActionHandler owner, boolean value, OptionsSection target, OptionsSection previous) {
        this.owner = owner;
        this.value = value;
        this.target = target;
        this.previous = previous;
    }

    @Override
    public final void run() {
        final OptionsSection target = this.target;
        // Unlike ResultRunnable, this expects getMController to return the ColorSectionController
        // itself.
        final ColorSectionController owner = (ColorSectionController) this.owner.getMController();
        final boolean flag = this.value;
        final OptionsSection previous = this.previous;

        owner.callback.getPreviewData().setValue(flag);
        try {
            target.previewedOptions = new java.util.ArrayList(owner.filteredOptions);
            target.adapter.notifyDataSetChanged();
            if (previous != null && previous != target) {
                previous.previewedOptions = new java.util.ArrayList(owner.filteredOptions);
                previous.adapter.notifyDataSetChanged();
            }
            // Choosing no color also refreshes every other attached section
            if (ColorSectionController.selectedOption instanceof NoneColorOption) {
                for (OptionsSection adapter : (HashSet<OptionsSection>) owner.attachedAdapters) {
                    // Excludes the previous section and the current presenter; only these two are
                    // skipped.
                    if (adapter != previous && adapter != owner.currentPresenter) {
                        // Each section gets its own copy, so later changes to filteredOptions do
                        // not reach it.
                        adapter.previewedOptions = new java.util.ArrayList(owner.filteredOptions);
                        adapter.adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            Log.e("测试", "onSuccess: ", e);
        }
        // Reached on both the normal path and the caught-exception path.
        ColorSectionController.selectedOption = null;
    }
}
