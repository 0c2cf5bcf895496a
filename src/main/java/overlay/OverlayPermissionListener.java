/*
 * Non-final so the dialog variant can reuse onClick unchanged.
 */
package overlay;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.background.task.ToggleCheckListener;

/** "Go to settings" of the draw-over-apps request: opens the system's overlay permission page. */
public class OverlayPermissionListener implements DialogInterface.OnClickListener {
    public final ToggleCheckListener owner;

    public OverlayPermissionListener(ToggleCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: URI points the settings page at this app rather than at the full list.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + owner.activity.getPackageName()));
        try {
            // When no activity handles the action, the exception is swallowed and the click does
            // nothing.
            owner.activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
