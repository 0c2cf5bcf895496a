/*
 * A plain Dialog for the default home app prompt; onCancelClicked is a static handler that only
 * dismisses the given dialog and changes no setting.
 */
package com.torrovex.launcher.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that asks the user to make this launcher the default home app.
 */
public class SetDefaultLauncherDialog extends Dialog {

    public SetDefaultLauncherDialog(Context context) {
        super(context);
    }

    /** The cancel button: the dialog closes and the home app stays as it is. */
    public static void onCancelClicked(SetDefaultLauncherDialog dialog) {
        dialog.dismiss();
    }
}
