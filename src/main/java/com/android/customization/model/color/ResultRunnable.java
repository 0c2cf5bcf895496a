/*
 * A runnable whose work is chosen by type. Type 0 takes the controller from a ColorActionHandler's
 * request and pushes the flag into the preview data. It then hands fresh copies of the filtered
 * options to the first section, and to the second section if that differs, and clears the shared
 * selected option. Any other type forwards the flag and two strings to a static method on the
 * target's class.
 */
package com.android.customization.model.color;

import android.util.Log;

import options.OptionsSection;

public final class ResultRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final boolean flag;
    public final Object first;
    public final Object second;

    public ResultRunnable(Object obj, boolean z, Object o, Object o2, int i) {
        this.type = i;
        this.target = obj;
        this.flag = z;
        this.first = o;
        this.second = o2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                OptionsSection optionsSection = (OptionsSection) this.first;
                // Here getMController must return a ColorCustomRequest; the controller is its
                // owner.
                ColorCustomRequest request = (ColorCustomRequest) ((ColorActionHandler) this.target).getMController();
                ColorSectionController colorSectionController = request.owner;
                boolean z = this.flag;
                colorSectionController.callback.getPreviewData().setValue(z);
                try {
                    // Each section gets its own list copy, so later changes to filteredOptions do
                    // not alter what it shows.
                    optionsSection.previewedOptions = new java.util.ArrayList(colorSectionController.filteredOptions);
                    optionsSection.adapter.notifyDataSetChanged();
                    OptionsSection optionsSection2 = (OptionsSection) this.second;
                    // Skips a null second section and avoids notifying the same section twice.
                    if (optionsSection2 != null && optionsSection2 != optionsSection) {
                        optionsSection2.previewedOptions = new java.util.ArrayList(colorSectionController.filteredOptions);
                        optionsSection2.adapter.notifyDataSetChanged();
                    }
                } catch (IllegalArgumentException e) {
                    Log.e("测试", "onSuccess: ", e);
                }
                // Runs on both the normal path and the caught-exception path.
                ColorSectionController.selectedOption = null;
                return;
            }
            default: {
                // For this type, first and second must both be Strings, or the casts throw.
                String first = (String) this.first;
                String second = (String) this.second;
                com.ironsource.sdk.controller.v_2.r_2.c((com.ironsource.sdk.controller.v_2.r_2) this.target, this.flag, first, second);
                return;
            }
        }
    }
}
