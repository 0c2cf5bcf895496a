/*
 * Dialog button listener that holds a view and a package name captured at creation. Any button
 * press, whatever index it reports, is forwarded with both of them to
 * Launcher.onPackageDialogClick.
 */
package com.torrovex.launcher;

import android.content.DialogInterface;
import android.view.View;

final class Launcher$26 implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final View view;
    final String packageName;

    public Launcher$26(Launcher launcher, View view, String packageName) {
        this.launcher = launcher;
        this.view = view;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final View v = this.view;
        final String packageName = this.packageName;
        Launcher.onPackageDialogClick(launcher, v, packageName);
    }
}
