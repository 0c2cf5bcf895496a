/*
 * Asks to uninstall every app marked selected in the cleaner activity's list, calling uninstallAPK
 * once per selected package in list order, and shows a prompt to select apps when none is marked.
 */
package com.welrovan.sidebar;

import android.view.View;
import android.widget.Toast;

import com.welrovan.oreo.R;

import java.util.Iterator;

public final class UninstallClickListener implements android.view.View.OnClickListener {
    public final CleanerActivity activity;

    @Override
    public final void onClick(View view) {
        boolean flag = false;
        for (Iterator iterator = activity.mAppsListItem.iterator(); iterator.hasNext();) {
            UninstallAppInfo s = (UninstallAppInfo) iterator.next();
            if (s.isSelected) {
                activity.uninstallAPK(s.packageName);
                flag = true;
            }
        }

        // The toast appears only when no entry was selected, and selections are not cleared here.
        if (!flag) {
            Toast.makeText(activity, R.string.please_select_unstall, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public UninstallClickListener(CleanerActivity activity) {
        this.activity = activity;
    }
}
