/*
 * Reacts to app-list changes from the view model by refreshing a FreeStyleWidgetView: it copies
 * the global app list into the widget's shape and reloads the widget by its id.
 */
package app.widget;

import android.content.Context;

import androidx.lifecycle.Observer;

import model.AppEntry;
import app.freestyle.support.FreeStyleBaseAdapter;

import java.util.ArrayList;

public final class WidgetObserver implements Observer {
    public final Context context;
    public final FreeStyleWidgetView widgetView;

    public WidgetObserver(FreeStyleWidgetView widgetView, Context context) {
        this.widgetView = widgetView;
        this.context = context;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        int size = arrayList.size();
        FreeStyleWidgetView freeStyleWidgetView = this.widgetView;
        FreeStyleBaseAdapter freeStyleBaseAdapter = freeStyleWidgetView.shape;
        // Nothing happens while the widget has no shape. The copy is taken from AppEntry.allApps,
        // not from the observed list, and is a new list, so later changes to that list's
        // membership do not reach the shape.
        if (freeStyleBaseAdapter != null) {
            freeStyleBaseAdapter.componentInfos = new ArrayList(AppEntry.allApps);
            freeStyleWidgetView.loadWidget(freeStyleWidgetView.widgetId);
        }
    }
}
