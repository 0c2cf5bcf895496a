/*
 * A single Runnable that casts target according to kind and acts on it; kinds other than 8 and 13
 * do nothing.
 */
package androidx.appcompat.widget;

import android.content.Context;

import com.torrovex.launcher.slidingmenu.lib.app.SlidingFragmentActivity;
import com.welrovan.sidebar.ActionReceiver;
import com.welrovan.sidebar.SidebarContainerView;
import galrelia.GalreLiaSection;
import galrelia.IconDecorSliderListener;

/**
 * Posted work of the app under a shrunk name; {@code kind} says what target is. Kind 8: target is
 * the sidebar's ActionReceiver, and the home key closes the sidebar back to the home screen.
 * Kind 13: target is a GalreLiaSection, whose debounced refresh saves its selected decorations.
 */
public final class PostedTask implements Runnable {
    public final Object target;
    public final int kind;

    public PostedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                // The receiver's own target field holds the sidebar view, and the view's context
                // leads to the hosting activity.
                SidebarContainerView sidebar = (SidebarContainerView) ((ActionReceiver) target).target;
                Context context = sidebar.getContext();
                // Only a SlidingFragmentActivity host has a sliding menu; any other context leaves
                // this run with no effect.
                if (context instanceof SlidingFragmentActivity) {
                    SlidingFragmentActivity activity = (SlidingFragmentActivity) context;
                    // The menu is switched back to the content only when it exists and is showing,
                    // so a closed or absent menu is left alone.
                    if (activity.getSlidingMenu() != null && activity.getSlidingMenu().isMenuShowing()) {
                        activity.getSlidingMenu().showContent(true);
                    }
                }
                break;
            }
            case 13: {
                GalreLiaSection section = (GalreLiaSection) target;
                // Passes the section's current selectedList to its saver, together with a listener
                // built on the same section.
                section.saver.saveOptions(section.selectedList, new IconDecorSliderListener(section));
                break;
            }
            default:
                break;
        }
    }
}
