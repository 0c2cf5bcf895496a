/*
 * Plain mutable fields, null or false until set; the two flags mark the add tile and the edit
 * tile.
 */
package favorite;

import android.content.ComponentName;
import android.content.Intent;

/** One tile of the favorites strip: an app (component and launch intent), or the add / edit tile. */
public final class FavoriteItem {
    public ComponentName componentName;
    public Intent intent;
    public boolean isAddItem;
    public boolean isEditItem;
}
