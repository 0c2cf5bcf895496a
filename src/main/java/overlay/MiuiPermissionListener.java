/*
 * A dialog button handler that tries a vendor-specific intent first and falls back to the standard
 * app details screen; if neither activity exists, the click does nothing.
 */
package overlay;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.background.task.ToggleCheckListener;

/**
 * "Go to settings" of MIUI's popup-window request: opens MIUI's permission editor for this app,
 * or the app's details page where that editor is missing.
 */
public final class MiuiPermissionListener implements DialogInterface.OnClickListener {
    public final ToggleCheckListener owner;
    public final int kind;

    public MiuiPermissionListener(ToggleCheckListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String packageName = owner.activity.getPackageName();
        // The package travels as the extra_pkgname extra; this intent carries no data URI.
        Intent editor = new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", packageName);
        try {
            owner.activity.startActivity(editor);
        } catch (ActivityNotFoundException e) {
            try {
                // The details screen takes the package as a package: URI; a second
                // ActivityNotFoundException is swallowed, so the click never throws.
                owner.activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
