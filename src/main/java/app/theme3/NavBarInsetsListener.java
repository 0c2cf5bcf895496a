/*
 * Pads a view by the navigation bar insets on left, right and bottom, replacing its own padding
 * and zeroing the top, then returns the insets unchanged so other views still receive them.
 */
package app.theme3;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class NavBarInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        v.setPadding(navBar.left, 0, navBar.right, navBar.bottom);
        return insets;
    }
}
