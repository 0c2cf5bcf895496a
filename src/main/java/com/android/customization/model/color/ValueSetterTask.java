/*
 * Delivers a boolean result, with the path chosen by type. Types 0 and 1, and any type other than
 * 2, expect a DefaultLoaderHolder and write the value into the preview data of its owner. That
 * owner is a color controller reached through a CheckedChangeListener, an icon shape section, or a
 * toggle section. Type 2, set by the two-argument constructor, calls onSuccess for true and
 * onError(null) for false.
 */
package com.android.customization.model.color;

import callbacks.ApplyCallback;
import app.iconshape.IconShapeSection;
import loader.DefaultLoaderHolder;
import section.ToggleSection;

public final class ValueSetterTask implements Runnable {
    public final int type;
    public final ApplyCallback callback;
    public final boolean value;

    public ValueSetterTask(ApplyCallback applyCallback, boolean z, int i) {
        this.type = i;
        this.callback = applyCallback;
        this.value = z;
    }

    public ValueSetterTask(boolean z, ApplyCallback applyCallback) {
        this.type = 2;
        this.value = z;
        this.callback = applyCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            // Relies on the holder's owner being the CheckedChangeListener that built it in its
            // type-0 branch.
            case 0:
                ((ColorSectionController) ((CheckedChangeListener) ((DefaultLoaderHolder) this.callback).owner).target).callback.getPreviewData().setValue(this.value);
                return;
            case 1:
                ((IconShapeSection) ((DefaultLoaderHolder) this.callback).owner).callbacks.getPreviewData().setValue(this.value);
                return;
            case 2:
                ApplyCallback applyCallback = this.callback;
                if (this.value) {
                    applyCallback.onSuccess();
                    return;
                } else {
                    // No cause is passed on failure.
                    applyCallback.onError(null);
                    return;
                }
            default:
                ((ToggleSection) ((DefaultLoaderHolder) this.callback).owner).callbacks.getPreviewData().setValue(this.value);
                return;
        }
    }
}
