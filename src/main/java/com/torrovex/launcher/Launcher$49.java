/*
 * Home-button listener for the launcher's sliding menu. When the launcher has a sliding menu and
 * it is showing, a home press animates back to the content. If there is no menu, or it is already
 * closed, the press does nothing here.
 */
package com.torrovex.launcher;

import com.torrovex.launcher.slidingmenu.lib.SlidingMenu;
import com.torrovex.launcher.slidingmenu.lib.app.SlidingFragmentActivity;
import com.torrovex.launcher.util.HomeListener$OnHomePressedListener;

final class Launcher$49 implements HomeListener$OnHomePressedListener {
    final Launcher launcher;

    public Launcher$49(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onHomePressed() {
        final SlidingFragmentActivity slidingFragmentActivity = this.launcher;
        if (slidingFragmentActivity.getSlidingMenu() != null) {
            if (slidingFragmentActivity.getSlidingMenu().isMenuShowing()) {
                final SlidingMenu slidingMenu = slidingFragmentActivity.getSlidingMenu();
                if (slidingMenu.isMenuShowing()) {
                    slidingMenu.showContent(true);
                } else {
                    slidingMenu.showMenu(true);
                }
            }
        }
    }
}
