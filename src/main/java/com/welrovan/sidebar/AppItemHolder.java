/*
 * Fields only, with no behaviour: package-private references to one row's name, size, icon, tick
 * box and info views, plus the row view.
 */
package com.welrovan.sidebar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one row of the uninstall list, kept as the row's tag for reuse. */
final class AppItemHolder {
    View itemView;
    TextView nameText;
    TextView sizeText;
    ImageView iconView;
    CheckBox checkBox;
    ImageView infoView;
}
