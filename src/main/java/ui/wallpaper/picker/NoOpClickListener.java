/*
 * Click listener whose handler does nothing when a view is clicked.
 */
package ui.wallpaper.picker;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }
}
