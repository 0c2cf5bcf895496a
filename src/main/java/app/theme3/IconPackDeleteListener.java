/*
 * Handles the choice made in an icon pack's option dialog for the pack at a given position and
 * package. Applying delegates to the view's applyTheme. Deleting first re-applies the item at
 * index 0 when this pack is the applied one, then asks DeviceCheck to uninstall it.
 */
package app.theme3;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welrovan.theme.store.MineIconPackView;

import color.model.DeviceCheck;

public final class IconPackDeleteListener implements DialogInterface.OnClickListener {
    public final MineIconPackView view;
    public final int position;
    public final String packageName;

    public IconPackDeleteListener(MineIconPackView owner, int pos, String pkg) {
        this.view = owner;
        this.position = pos;
        this.packageName = pkg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 0: apply, 1: delete (falls back to the first item if it was applied)
        MineIconPackView iconPackView = view;
        if (which == 0) {
            iconPackView.applyTheme(position);
        } else if (which == 1) {
            // TextUtils.equals treats two nulls as equal, so a null package with nothing applied
            // also takes this branch.
            if (TextUtils.equals(iconPackView.appliedPackage, packageName)) {
                iconPackView.applyTheme(0);
            }
            DeviceCheck.uninstallPackage(iconPackView.context, packageName);
        }
    }
}
