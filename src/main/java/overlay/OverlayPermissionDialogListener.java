/*
 * Adds nothing to OverlayPermissionListener; its click opens the same overlay permission page.
 */
package overlay;

import app.background.task.ToggleCheckListener;

/** The same request when the switch was refused outright (API 25 and up). */
public final class OverlayPermissionDialogListener extends OverlayPermissionListener {
    public OverlayPermissionDialogListener(ToggleCheckListener owner) {
        super(owner);
    }
}
