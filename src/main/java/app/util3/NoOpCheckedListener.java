/*
 * Checked-change listener whose callback does nothing, so toggling a button it is attached to has
 * no effect here.
 */
package app.util3;

import android.widget.CompoundButton;

public final class NoOpCheckedListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { }
}
