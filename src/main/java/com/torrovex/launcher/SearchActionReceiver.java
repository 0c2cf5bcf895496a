/*
 * Broadcast receiver that the Launcher registers with the filter from filter(). The send action
 * carries the app as the text of a ComponentName, which is parsed back and, if the Launcher knows
 * the app, added to the workspace. The other action carries a parcelled ComponentName, whose icon
 * page is then shown.
 */
package com.torrovex.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The launcher's side of the search screen's quick actions (action.QuickActionCallback and
 * ColorActionHandler): {@code <package>.ACTION_SEND_TO_DESKTOP} puts the app on the workspace,
 * {@code <package>.ACTION_PISITIONING} shows the page that holds its icon.
 */
final class SearchActionReceiver extends BroadcastReceiver {
    private final Launcher mLauncher;

    SearchActionReceiver(Launcher launcher) {
        mLauncher = launcher;
    }

    static IntentFilter filter(Context context) {
        // Both actions are prefixed with this app's package name, the same strings that onReceive
        // compares against.
        IntentFilter filter = new IntentFilter(context.getPackageName() + ".ACTION_SEND_TO_DESKTOP");
        filter.addAction(context.getPackageName() + ".ACTION_PISITIONING");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((context.getPackageName() + ".ACTION_SEND_TO_DESKTOP").equals(intent.getAction())) {
            // The component travels as ComponentName.toString(): "ComponentInfo{package/class}".
            String text = intent.getStringExtra("componentName");
            // Text without an opening brace or a closing brace is ignored. For example,
            // "ComponentInfo{com.example/com.example.Main}" yields "com.example/com.example.Main",
            // which unflattenFromString splits at the slash.
            if (text == null || text.indexOf('{') < 0 || !text.endsWith("}")) {
                return;
            }
            ComponentName cn = ComponentName.unflattenFromString(
                    text.substring(text.indexOf('{') + 1, text.length() - 1));
            // Only apps that the Launcher can find are added; an unknown or unparsable component
            // is dropped without any notice.
            AppInfo app = cn == null ? null : mLauncher.findApp(cn);
            if (app != null) {
                mLauncher.addAppToWorkspace(app);
            }
        } else {
            // Any action other than send is treated as positioning; with this filter, that is the
            // only other action that can arrive.
            ComponentName cn = intent.getParcelableExtra("componentName");
            if (cn != null) {
                mLauncher.showAppOnWorkspace(cn);
            }
        }
    }
}
