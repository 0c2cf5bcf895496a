/*
 * Feeds a loaded list to FreeStyleSettingActivity: when its size differs from the activity's
 * current items, a UiUpdateTask carrying this callback and the list is posted to the UI thread.
 */
package app.widget;

import androidx.browser.trusted.UiUpdateTask;

import com.midelor.freestyle.FreeStyleSettingActivity;

import java.util.ArrayList;

public final class SettingListCallback implements ListCallback {
    public final FreeStyleSettingActivity activity;

    public SettingListCallback(FreeStyleSettingActivity activity2) {
        this.activity = activity2;
    }

    @Override // app.widget.ListCallback
    public final void onListLoaded(ArrayList list) {
        FreeStyleSettingActivity freeStyleSettingActivity = this.activity;
        // Equal sizes count as no change, so a list with the same count but different items is
        // ignored.
        if (freeStyleSettingActivity.items.size() != list.size()) {
            freeStyleSettingActivity.runOnUiThread(new UiUpdateTask(26, this, list));
        }
    }
}
