/*
 * Only the contract is fixed here. FreeStyleGridAdapter, returned by FreeStylePrefs.createShape,
 * implements it, and setApps takes a raw list of FreeStyleAppInfo.
 */
package app.freestyle.support;

import android.view.View;

import java.util.ArrayList;

/**
 * A free-style widget shape as FreeStyleWidgetView drives it: how many apps it shows, which apps
 * (FreeStyleAppInfo, each with its slot position), whether titles show, and the view of each slot.
 */
public interface FreeStyleShape {
    void setAppsCount(int count);

    void setApps(ArrayList apps);

    void setShowTitle(boolean showTitle);

    View getItem(int position);

    int getItemCount();
}
