/*
 * A LinearLayout that keeps the context it was built with and an ordered, initially empty list of
 * tiles. Adding a FavoriteItem to items does not add a child view by itself.
 */
package favorite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/** The favorites strip: its tiles (FavoriteItem) in order, and the activity it is shown in. */
public class FavoriteView extends LinearLayout {
    public final Context context;
    public final ArrayList<FavoriteItem> items = new ArrayList<>();

    public FavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
