/*
 * A mutable record of one app, filled by whatever loads the app list and read by list adapters;
 * the static fields are process-wide state seen by every screen that reads allApps.
 */
package model;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import app.viewmodel.AppsViewModel;

import java.util.ArrayList;

/**
 * One launchable app of an app list (icon editor preview, icon shape preview, free-style widget,
 * app pickers): its title, icon bitmap, package, user, launch intent and component.
 */
public class AppEntry {
    /** The apps last loaded, shared by the free-style widget's adapters. */
    public static final ArrayList<AppEntry> allApps = new ArrayList<>();
    /** The model whose appsData publishes allApps when it changes; null until one is created. */
    public static AppsViewModel appsViewModel;

    public String title;
    public Bitmap icon;
    /**
     * packageName, user, intent and componentName are fixed at construction, while title, icon and
     * drawable can be replaced later.
     */
    public final String packageName;
    public final UserHandle user;
    public final Intent intent;
    public final ComponentName componentName;
    /** The icon as the app gave it, before it was drawn into icon. */
    public Drawable drawable;
    /**
     * Both flags start false and nothing here resets them, so an entry kept in allApps carries
     * them from one screen to the next.
     */
    public boolean selected;
    public boolean isHidden;

    /**
     * Stores the six values as given, with no null checks; drawable stays null until it is set
     * separately.
     */
    public AppEntry(String title, Bitmap icon, String packageName, UserHandle user, Intent intent,
            ComponentName componentName) {
        this.title = title;
        this.icon = icon;
        this.packageName = packageName;
        this.user = user;
        this.intent = intent;
        this.componentName = componentName;
    }
}
