package applist;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/** One app of the app list: its label, icon, launch component and whether the user hid it. */
public class AppEntry {
    public String label;
    public Drawable icon;
    public ComponentName componentName;
    public boolean isHidden;
}
