/*
 * Routes every setContentView through a lazily made SlidingMenu: the given view becomes the menu's
 * content, and the menu becomes the activity's real content view.
 */
package com.torrovex.launcher.slidingmenu.lib.app;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torrovex.launcher.slidingmenu.lib.SlidingMenu;

/**
 * An activity whose content sits above a SlidingMenu; the menu's view is set with
 * setBehindContentView.
 */
public class SlidingFragmentActivity extends AppCompatActivity {
    private SlidingMenu mSlidingMenu;

    private SlidingMenu ensureMenu() {
        if (mSlidingMenu == null) {
            mSlidingMenu = new SlidingMenu(this);
        }
        return mSlidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout root's own layout params are dropped and the view
        // fills the wrapper instead.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        SlidingMenu menu = ensureMenu();
        menu.setContent(view);
        super.setContentView(menu);
    }

    public void setBehindContentView(View view) {
        ensureMenu().setMenu(view);
    }

    /**
     * Null until setContentView or setBehindContentView has run.
     */
    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }
}
