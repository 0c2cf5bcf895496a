/*
 * Turns a quick-action type into a broadcast or a settings screen for the app behind a search
 * result. The caller fills adapter, item and activity before onActionClick runs, and every action
 * works from the component named in the item's intent.
 */
package action;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.example.search.SearchActivity;
import com.welrovan.oreo.R;

import app.search.ActionClickListener;
import model.SearchResultItem;

/**
 * Runs the action picked in a search row's QuickActionPopup on that row's app: 100 send it to the
 * desktop, 101/102 its app-details screen, 103 locate it on the desktop and close the search.
 * Search tips use it (SearchTipsLongClickListener); recent apps use ColorActionHandler, whose
 * same actions cast the adapter to RecentAppsAdapter.
 */
public final class QuickActionCallback implements ActionClickListener {
    /** The adapter whose row was long-pressed. */
    public Object adapter;
    /**
     * The search result row whose intent names the target app.
     */
    public SearchResultItem item;
    /**
     * Supplies the package name for the broadcast actions and the context for toasts and activity
     * starts, and type 103 finishes it.
     */
    public SearchActivity activity;

    @Override
    public void onActionClick(int type) {
        // Without an intent or an explicit component there is no app to act on, so every type,
        // unknown ones included, does nothing.
        ComponentName componentName = item.intent != null ? item.intent.getComponent() : null;
        if (componentName == null) {
            return;
        }
        String pkg = activity.getPackageName();
        switch (type) {
            case 100: {
                // The launcher of this package adds the shortcut; the component travels as a string.
                Intent intent = new Intent(pkg + ".ACTION_SEND_TO_DESKTOP");
                intent.putExtra("componentName", componentName.toString()).setPackage(pkg);
                activity.sendBroadcast(intent);
                Toast.makeText(activity, R.string.send_to_desktop_success, Toast.LENGTH_SHORT).show();
                break;
            }
            case 101:
            case 102: {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", componentName.getPackageName(), null));
                // NEW_TASK lets the settings screen start as its own task, and
                // EXCLUDE_FROM_RECENTS keeps that task out of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // If no settings activity can be started, the failure is swallowed and nothing is
                // shown.
                try {
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                break;
            }
            case 103: {
                // Here the ComponentName itself is sent, read back as a Parcelable; the search
                // screen closes so the desktop shows.
                Intent intent = new Intent(pkg + ".ACTION_PISITIONING");
                intent.putExtra("componentName", componentName).setPackage(pkg);
                activity.sendBroadcast(intent);
                activity.finish();
                break;
            }
        }
    }
}
