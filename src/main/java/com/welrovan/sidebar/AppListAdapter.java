/*
 * Feeds the cleaner activity's app list into a ListView, one row per UninstallAppInfo showing the
 * name, formatted code size, icon, check box and info button. Rows are recycled through a holder
 * kept in the view's tag. Each bind attaches fresh listeners, so a reused row acts on the app it
 * now shows. A row click goes to ActionClickListener type 0, which flips the app's selection and
 * calls notifyDataSetChanged to redraw the check box.
 */
package com.welrovan.sidebar;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.oreo.R;

public final class AppListAdapter extends BaseAdapter {
    public final CleanerActivity activity;

    public AppListAdapter(CleanerActivity activity) {
        this.activity = activity;
    }
    @Override
    public final int getCount() {
        return activity.mAppsListItem.size();
    }
    @Override
    public final Object getItem(int i) {
        // Returns the position itself, not the app; getView reads the app from
        // activity.mAppsListItem directly.
        return i;
    }
    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        AppItemHolder listItem;
        // A new row is inflated only when there is no convert view; a recycled row brings its
        // holder back through getTag.
        if (view == null) {
            view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.temp_list_uninstall_item, null);
            listItem = new AppItemHolder();
            listItem.itemView = view;
            listItem.nameText = (TextView) view.findViewById(R.id.app_name);
            listItem.sizeText = (TextView) view.findViewById(R.id.app_size);
            listItem.iconView = (ImageView) view.findViewById(R.id.app_icon);
            listItem.checkBox = (CheckBox) view.findViewById(R.id.item_check);
            listItem.infoView = (ImageView) view.findViewById(R.id.app_info);
            view.setTag(listItem);
        } else {
            listItem = (AppItemHolder) view.getTag();
        }

        UninstallAppInfo listUninstallItem = (UninstallAppInfo) activity.mAppsListItem.get(i);

        listItem.nameText.setText(listUninstallItem.label);
        String fileSz = Formatter.formatFileSize(activity, listUninstallItem.codeSize);

        // Only the kilobyte unit is uppercased, and any other unit Formatter returns is left as it
        // is.
        if (fileSz.contains("kB")) {
            fileSz = fileSz.replace("kB", "KB");
        }
        listItem.sizeText.setText(fileSz);
        listItem.iconView.setImageDrawable(listUninstallItem.icon);
        listItem.checkBox.setChecked(listUninstallItem.isSelected);
        // Both listeners are replaced on every bind, so they always point to the app at this
        // position.
        listItem.infoView.setOnTouchListener(new AppInfoTouchListener(this, listUninstallItem));
        listItem.itemView.setOnClickListener(new ActionClickListener(0, this, listUninstallItem));

        return view;
    }
}
