/*
 * Workspace record for a widget. It is written to the favorites row with its widget id and its
 * provider flattened to text. isCustomWidget tells launcher-made widgets from system ones by
 * loading the provider's class.
 */
package com.torrovex.launcher;

import android.content.ComponentName;
import android.content.ContentValues;

/**
 * A widget on the workspace: a system app widget (its appWidgetId from the AppWidgetHost) or one
 * of the launcher's own custom widgets (a CustomAppWidget class as provider, with positive ids
 * that the launcher hands out itself).
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;
    public ComponentName providerName;
    /** 0..100 while the provider's app is being installed, 100 when it is ready. */
    public int installProgress = 100;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
        this.itemType = ITEM_TYPE_APPWIDGET;
    }

    public boolean isCustomWidget() {
        // Loads the provider's class by name in the launcher's own class loader, so a provider
        // class from another app is not found and counts as not custom. A null provider is not
        // custom either.
        try {
            return providerName != null
                    && CustomAppWidget.class.isAssignableFrom(Class.forName(providerName.getClassName()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherSettings.Favorites.APPWIDGET_ID, appWidgetId);
        values.put(LauncherSettings.Favorites.APPWIDGET_PROVIDER,
                providerName == null ? null : providerName.flattenToString());
    }
}
