/*
 * Wraps a system LauncherActivityInfo and copies its label, app info and component into fields at
 * construction. Icons are fetched on every call and not cached, and loadIcon is the same call as
 * getIcon.
 */
package launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/** One launchable activity: its label, app, component and icon at a given screen density. */
public final class LauncherActivityInfoCompat {
    public final LauncherActivityInfo info;
    public final CharSequence label;
    public final ApplicationInfo applicationInfo;
    public final ComponentName componentName;

    public LauncherActivityInfoCompat(LauncherActivityInfo info) {
        this.info = info;
        this.label = info.getLabel();
        this.applicationInfo = info.getApplicationInfo();
        this.componentName = info.getComponentName();
    }

    /** The icon for density (0: the screen's), falling back to the package manager's icon. */
    public Drawable getIcon(Context context, int density) {
        Drawable icon = info.getIcon(density);
        // When the system returns no icon, the app's package icon is loaded instead.
        return icon != null ? icon : applicationInfo.loadIcon(context.getPackageManager());
    }

    public Drawable loadIcon(Context context, int density) {
        return getIcon(context, density);
    }
}
