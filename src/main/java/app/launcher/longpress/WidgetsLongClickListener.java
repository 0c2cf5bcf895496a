/*
 * Long-press handler that opens the launcher's widgets view and consumes the press, except in safe
 * mode, where it shows an error toast instead.
 */
package app.launcher.longpress;

import android.view.View;
import android.widget.Toast;

import com.welrovan.oreo.R;
import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.view.OptionsPopupView;

public final class WidgetsLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        // reading the static field triggers OptionsPopupView's class initialisation
        int popupFlags = OptionsPopupView.sPopupFlags;
        Launcher launcher = Launcher.getLauncher(view.getContext());
        boolean handled;
        if (launcher.getPackageManager().isSafeMode()) {
            // Duration 0 is Toast.LENGTH_SHORT; returning false leaves the long press unconsumed.
            Toast.makeText(launcher, R.string.safemode_widget_error, 0).show();
            handled = false;
        } else {
            launcher.showWidgetsView(true, true);
            handled = true;
        }
        return handled;
    }
}
