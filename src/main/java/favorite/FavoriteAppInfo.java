/*
 * A mutable record that mirrors a favorites row. Only the component and its package are set at
 * construction; id, count and the times start at zero.
 */
package favorite;

import android.content.ComponentName;

/** One row of the favorites table: an app with its launch count and times. */
public final class FavoriteAppInfo {
    public int id;
    public ComponentName componentName;
    public String packageName;
    public int count;
    public long installed;
    public long lastAccess;

    public FavoriteAppInfo(ComponentName componentName) {
        this.componentName = componentName;
        this.packageName = componentName.getPackageName();
    }
}
