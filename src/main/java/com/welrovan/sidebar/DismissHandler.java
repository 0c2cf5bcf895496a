/*
 * Turns eye protection off when its dialog is dismissed, unless the first entry of handledFlags
 * was set beforehand. Kind 0 resets the eye-protection screen and disables its dependent controls,
 * and any other kind resets the sidebar tool. Both paths remove whichever overlay is in use.
 */
package com.welrovan.sidebar;

import android.content.DialogInterface;

import com.welrovan.util.LauncherHelper;
import sidebartools.SidebarItem;

/**
 * Turns eye protection off when its dialog is dismissed without confirmation.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;

    public final Object target;

    /**
     * Read at dismiss time, so a caller holding the same array can set element 0 before dismissal
     * to keep protection on.
     */
    public final boolean[] handledFlags;

    public DismissHandler(Object target, boolean[] handledFlags, int kind) {
        this.kind = kind;
        this.target = target;
        this.handledFlags = handledFlags;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind){
            case 0:
            if (!handledFlags[0]) {
                EyeProtectionActivity activity = (EyeProtectionActivity) target;
                // The assignment copies the switch state into isProtectionActive; only when the
                // switch was on does protection get turned off and the controls disabled.
                if (activity.isProtectionActive = activity.protectionSwitch.isChecked()) {
                    activity.isProtectionActive = false;
                    activity.protectionSwitch.setChecked(false);
                    LauncherHelper.setEyeProtectionEnabled(activity, activity.isProtectionActive);
                    boolean isProtectActive = activity.isProtectionActive;
                    activity.timingSwitch.setEnabled(isProtectActive);
                    activity.turnOnTimeLayout.setEnabled(isProtectActive);
                    activity.endTimeLayout.setEnabled(isProtectActive);
                    activity.colorSeekBar.setEnabled(isProtectActive);
                    activity.brightnessSeekBar.setEnabled(isProtectActive);
                    // useDialogOverlay decides whether a dialog overlay is hidden or a color
                    // overlay is removed.
                    if (activity.useDialogOverlay) {
                        activity.dialogOverlay.hide();
                    } else {
                        activity.colorOverlay.remove();
                    }
                }
            }
            return;

            default:{
                // Unlike kind 0, this path does not check whether protection was on before turning
                // it off.
                if (!handledFlags[0]) {
                    SidebarItem sidebarHelper = (SidebarItem)target;
                    LauncherHelper.setEyeProtectionEnabled(sidebarHelper.context, false);
                    sidebarHelper.isProtectionActive = false;
                    if ((sidebarHelper).useDialogOverlay) {
                        (sidebarHelper).dialogOverlay.hide();
                    } else {
                        (sidebarHelper).colorOverlay.remove();
                    }
                }
                return;
            }
        }
    }
}
