/*
 * Feeds a loaded list to FreeStyleSelectStyleActivity: when its size differs from the activity's
 * current items, a task carrying this callback and the list is posted to the UI thread.
 */
package app.widget;

import com.google.common.cache.a_2;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;

import java.util.ArrayList;

public final class StyleListCallback implements ListCallback {
    public final FreeStyleSelectStyleActivity activity;

    public StyleListCallback(FreeStyleSelectStyleActivity activity2) {
        this.activity = activity2;
    }

    @Override // app.widget.ListCallback
    public final void onListLoaded(ArrayList list) {
        FreeStyleSelectStyleActivity freeStyleSelectStyleActivity = this.activity;
        // Equal sizes count as no change, so a list with the same count but different items is
        // ignored.
        if (freeStyleSelectStyleActivity.items.size() != list.size()) {
            freeStyleSelectStyleActivity.runOnUiThread(new a_2(17, this, list));
        }
    }
}
