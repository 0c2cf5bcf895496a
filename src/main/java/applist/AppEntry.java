/*
 * A plain mutable holder: every field is public and starts null or false until a caller fills it.
 */
package applist;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/**
 * One app of an app list: its label, icon and launch component, whether the user hid it, and
 * whether it is ticked in a selection list.
 */
public class AppEntry {
    public String label;
    public Drawable icon;
    public String packageName;
    public ComponentName componentName;
    public boolean isHidden;
    public boolean selected;
}
