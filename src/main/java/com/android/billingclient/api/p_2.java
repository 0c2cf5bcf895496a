/*
 * Implements the icon adjustment listener for a mask-section target. Each slider callback writes
 * its progress into one field of the section's first selected IconMaskOption and restarts the
 * section's auto-scroll timer. The (int, boolean) constructor leaves target null and b free for
 * other use, so only instances built with a section can serve as listeners.
 */
package com.android.billingclient.api;

import app.customization.model.IconAdjustListener;
import app.iconmask.IconMaskSection;

import com.android.customization.model.mask.IconMaskOption;

/**
 * The app's code kept under this library package name (R8 merged several small classes), by kind:
 * 19 (the (int, boolean) form): the palette's quantizer, whose b holds the swatches that
 * PaletteGenerator.generate() quantized last;
 * 20: the icon-mask section's edit-sheet listener: the sliders move the selected mask (offset Y,
 * offset X, scale), and the section re-applies it after a short pause;
 * 18: the icon-decoration section (target) handed on with the decorator names read from the
 * provider.
 */
public final class p_2 implements IconAdjustListener {
    public final Object target;
    public final int kind;
    public Object b;

    public p_2(int kind, boolean unused) {
        this.target = null;
        this.kind = kind;
    }

    public p_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The selected mask of kind 20, or null while none is selected. */
    private IconMaskOption selectedMask() {
        IconMaskSection section = (IconMaskSection) this.target;
        // Only the first entry of selectedOptions counts. An empty selection returns null, which
        // turns every callback into a no-op.
        return section.selectedOptions.isEmpty() ? null : (IconMaskOption) section.selectedOptions.get(0);
    }

    @Override
    public void onStrokeChanged(float progress) {
        IconMaskOption option = selectedMask();
        if (option != null) {
            // The stroke slider drives offsetY, the shadow slider offsetX and the offset slider
            // scale. Each change is made in place on the option object held by the section's list.
            option.offsetY = progress;
            IconMaskSection.restartAutoScroll((IconMaskSection) this.target);
        }
    }

    @Override
    public void onShadowChanged(float progress) {
        IconMaskOption option = selectedMask();
        if (option != null) {
            option.offsetX = progress;
            IconMaskSection.restartAutoScroll((IconMaskSection) this.target);
        }
    }

    @Override
    public void onOffsetChanged(float progress) {
        IconMaskOption option = selectedMask();
        if (option != null) {
            option.scale = progress;
            IconMaskSection.restartAutoScroll((IconMaskSection) this.target);
        }
    }
}
