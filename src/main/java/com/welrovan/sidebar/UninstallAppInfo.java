/*
 * Mutable row data shared by CleanerActivity's loader and its sort helpers; packageName is the key
 * for uninstalling and for looking up the install time.
 */
package com.welrovan.sidebar;

import android.graphics.drawable.Drawable;

/** One installed app of the cleaner's uninstall list. */
public class UninstallAppInfo {
    public String packageName;
    public String label;
    public Drawable icon;
    /** Size of the app's code in bytes. */
    public long codeSize;
    /** Key that the list sorts by (label, size or install date, as the user chose). */
    public String sortKey;
    /** Ticked for uninstalling. */
    public boolean isSelected;
}
