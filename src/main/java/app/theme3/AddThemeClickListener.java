/*
 * Turns a click into selecting page 1 of the theme fragment, but only while the preview adapter's
 * activity is the store tab host and its pager shows item 0. Any failed check ends the click with
 * no effect.
 */
package app.theme3;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.theme.ThemeFragment;

import com.welrovan.theme.store.KKStoreTabHostActivity;

public final class AddThemeClickListener implements View.OnClickListener {
    public final ThemePreviewAdapter holder;

    public AddThemeClickListener(ThemePreviewAdapter holder) { this.holder = holder; }

    @Override
    public void onClick(View v) {
        Activity act = holder.activity;
        if (act instanceof KKStoreTabHostActivity) {
            KKStoreTabHostActivity a = (KKStoreTabHostActivity) act;
            ThemeFragment f = null;
            if (a.pagerAdapter != null && a.viewPager != null && a.viewPager.getCurrentItem() == 0) {
                // Because the current item was just checked to be 0, the tag looked up here is
                // always "f0".
                Fragment frag = a.getSupportFragmentManager()
                    .findFragmentByTag("f" + a.viewPager.getCurrentItem());
                if (frag instanceof ThemeFragment) f = (ThemeFragment) frag;
            }
            if (f != null) f.selectPage(1);
        }
    }
}
