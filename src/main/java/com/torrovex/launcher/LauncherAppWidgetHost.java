/*
 * Hosts the launcher's app widgets under the fixed host id 1024 and passes the system's
 * provider-change notice on to the registered Runnables. Every widget view it creates is a
 * LauncherAppWidgetHostView, whatever the provider.
 */
package com.torrovex.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import java.util.ArrayList;

/**
 * The launcher's AppWidgetHost: creates its host views and tells listeners when the installed
 * widget providers change.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    public static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Listeners run in registration order on each provider change. Adding the same Runnable twice
     * makes it run twice, and remove drops one copy.
     */
    private final ArrayList<Runnable> mProviderChangeListeners = new ArrayList<>();

    public LauncherAppWidgetHost(Context context) {
        super(context, APPWIDGET_HOST_ID);
    }

    public void addProviderChangeListener(Runnable callback) {
        mProviderChangeListeners.add(callback);
    }

    public void removeProviderChangeListener(Runnable callback) {
        mProviderChangeListeners.remove(callback);
    }

    @Override
    protected void onProvidersChanged() {
        runPosted(this);
    }

    /** Tells the provider-change listeners (pending widgets waiting for their providers). */
    public static void runPosted(LauncherAppWidgetHost host) {
        // Iterating a copy lets a listener remove itself while it runs without causing a
        // ConcurrentModificationException.
        for (Runnable callback : new ArrayList<>(host.mProviderChangeListeners)) {
            callback.run();
        }
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context);
    }
}
