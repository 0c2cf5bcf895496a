/*
 * Main-thread callbacks through which LauncherModel delivers loaded workspace items, widgets, the
 * app list and package changes. The model holds them only through a weak reference.
 */
package com.torrovex.launcher;

import java.util.ArrayList;

/**
 * What the model binds into: the Launcher.
 */
public interface LauncherModel$Callbacks {
    void clearPendingBinds();

    void bindItems(ArrayList<ItemInfo> items);

    void bindAppWidget(LauncherAppWidgetInfo info);

    void bindAllApplications(ArrayList<AppInfo> apps);

    /**
     * Raw list of the AppWidgetProviderInfo entries that the model read from AppWidgetManager.
     */
    void bindAllWidgets(ArrayList widgets);

    void finishBindingItems();

    /** Workspace shortcuts whose app was installed again or updated: their icons re-apply. */
    void bindShortcutsChanged(java.util.HashSet<ShortcutInfo> updated);

    /** The package was uninstalled: its shortcuts and widgets leave the workspace. */
    void bindWorkspaceComponentsRemoved(String packageName);
}
