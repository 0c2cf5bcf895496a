/*
 * Bridges the adjustment controls and saving for the current icon-back option. Each value callback
 * writes one field of the controller's currentOption and reapplies the selection. The
 * ApplyCallback side reacts to a completed save by posting work to the section view.
 */
package app.iconback;

import app.customization.model.IconAdjustListener;
import app.network.AppUtils;

import com.android.customization.model.iconback.IconBackOption;

import callbacks.ApplyCallback;
import theme.FlagRunnable;

public final class IconBackAdjustListener implements IconAdjustListener, ApplyCallback {

    public final IconBackSectionController controller;

    public IconBackAdjustListener(IconBackSectionController iconBackPanel) {
        this.controller = iconBackPanel;
    }

    /**
     * Changes are dropped while no option is current. This callback sets maskScale,
     * onShadowChanged sets offsetX and onStrokeChanged sets offsetY.
     */
    @Override
    public final void onOffsetChanged(float maskScale) {
        IconBackSectionController iconBackPanel = this.controller;
        IconBackOption iconBackOption = iconBackPanel.currentOption;
        if (iconBackOption != null) {
            iconBackOption.maskScale = maskScale;
            IconBackSectionController.applySelectedOptions(iconBackPanel);
        }
    }

    @Override
    public final void onShadowChanged(float offsetX) {
        IconBackSectionController iconBackPanel = this.controller;
        IconBackOption iconBackOption = iconBackPanel.currentOption;
        if (iconBackOption != null) {
            iconBackOption.offsetX = offsetX;
            IconBackSectionController.applySelectedOptions(iconBackPanel);
        }
    }

    @Override
    public final void onStrokeChanged(float offsetY) {
        IconBackSectionController iconBackPanel = this.controller;
        IconBackOption iconBackOption = iconBackPanel.currentOption;
        if (iconBackOption != null) {
            iconBackOption.offsetY = offsetY;
            IconBackSectionController.applySelectedOptions(iconBackPanel);
        }
    }

    /**
     * Failed saves are ignored; nothing is rolled back or reported.
     */
    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onSuccess() {
        IconBackSectionController iconBackPanel = this.controller;
        // Runs only when a preview model exists. View.post moves the work onto the UI thread,
        // while the enabled flag is read now, at success time.
        if (iconBackPanel.previewModel != null) {
            iconBackPanel.sectionView.post(new FlagRunnable(2, this, AppUtils.getInstance().forContext(iconBackPanel.sectionView.getContext()).isEnabled()));
        }
    }
}
