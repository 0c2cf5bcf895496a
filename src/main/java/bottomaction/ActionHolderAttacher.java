/*
 * Moves a held view into BottomActionBar's bottom sheet, first taking it out of any earlier
 * parent.
 */
package bottomaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.wallpaper.widget.BottomActionBar;

import java.util.function.Consumer;

/** Puts the content view held for an action back into the bar's bottom sheet. */
public final class ActionHolderAttacher implements Consumer<Object> {
    public final BottomActionBar bar;
    public final Context context;

    public ActionHolderAttacher(BottomActionBar bar, Context context) {
        this.bar = bar;
        this.context = context;
    }

    @Override
    public void accept(Object holder) {
        // The holder must be a View; anything else throws ClassCastException.
        View view = (View) holder;
        // addView throws when the child already has a parent, so the view leaves its old one
        // first; a view with no parent is added directly.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        bar.bottomSheet.addView(view);
    }
}
