/*
 * Click handler that serves two screens, chosen by which constructor built it. In mode 0 it saves
 * a notice check box's state to preferences, opens this app's system details settings page and
 * dismisses the dialog. In mode 1 it toggles an app's ComponentKey in the selection list of the
 * ChoseAppsActivity that owns the adapter, enforcing that activity's maximum. The three Object
 * fields hold different types per mode, and onClick casts them to match.
 */
package app.util3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.applist.AppListAdapter;
import app.applist.AppViewHolder;
import app.prefs.PrefsManager;
import com.welrovan.oreo.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.midelor.compat.ComponentKey;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * 0 from the dialog constructor, 1 from the adapter constructor; any value other than 0 takes
     * the app-list branch.
     */
    public final int mode;
    public final Object target;
    /**
     * Holds the Activity in mode 0 but the ComponentKey in mode 1, so its type depends on mode.
     */
    public final Object context;
    public final Object owner;

    public DialogClickListener(CheckBox checkBox, Activity activity, AlertDialog dialog) {
        this.mode = 0;
        this.target = checkBox;
        this.context = activity;
        this.owner = dialog;
    }

    public DialogClickListener(AppListAdapter adapter, AppViewHolder holder, ComponentKey componentKey) {
        this.mode = 1;
        this.owner = adapter;
        this.target = holder;
        this.context = componentKey;
    }

    @Override
    public final void onClick(View v) {
        int currentMode = mode;
        Object target = this.target;
        Object context = this.context;
        Object owner = this.owner;
        switch (currentMode) {
            case 0:
                Activity activity = (Activity) context;
                CompoundButton binding = (CheckBox) target;
                // A null check box skips saving the preference, but settings still open and the
                // dialog still closes.
                if (binding != null) {
                    PrefsManager.getInstance(activity).putBoolean(
                            PrefsManager.getPreferencesName(activity),
                            "miui_dynamic_wallpaper_notice_tips",
                            binding.isChecked()
                    );
                }
                String pkg = activity.getPackageName();
                Intent intent = new Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", pkg, null)
                );
                intent.setFlags(276824064);
                // A failure to start settings is ignored, so the dialog is dismissed either way.
                try {
                    activity.startActivity(intent);
                } catch (Exception ignore) { }
                ((AlertDialog) owner).dismiss();
                break;
            default:
                AppViewHolder viewHolder = (AppViewHolder) target;
                boolean checked = viewHolder.binding.checkBox.isChecked();
                ComponentKey key = (ComponentKey) context;
                AppListAdapter adapter = (AppListAdapter) owner;
                // A checked box removes the key; an unchecked box adds it, subject to the limit
                // below.
                if (checked) {
                    adapter.activity.selectedApps.remove(key);
                } else {
                    int selected = adapter.activity.selectedApps.size();
                    ChoseAppsActivity parent = adapter.activity;
                    // Example: with maxSelectCount 5 and five apps selected, a toast shows the
                    // count 5, and the method returns without adding the key or refreshing the
                    // row.
                    if (selected >= parent.maxSelectCount) {
                        String message = parent.getResources()
                                .getString(R.string.lib_select_app_limit, adapter.activity.selectedApps.size());
                        Toast.makeText(parent, message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The contains check keeps the same key from being added twice.
                    if (!parent.selectedApps.contains(key)) {
                        adapter.activity.selectedApps.add(key);
                    }
                }
                // Refreshes only the clicked row, so its view reflects the changed selection.
                adapter.notifyItemChanged(viewHolder.getAdapterPosition());
                break;
        }
    }
}
