/*
 * Adds no behaviour to AppWidgetHostView and only gives workspace widget hosts a type of their
 * own.
 */
package com.weather.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * The host view of an app widget on the launcher's workspace. Its long-press is watched by
 * weather.widget.RefreshScheduler (run through BackgroundTask kind 11).
 */
public class LauncherLOWidgetHostView extends AppWidgetHostView {
    public LauncherLOWidgetHostView(Context context) {
        super(context);
    }
}
