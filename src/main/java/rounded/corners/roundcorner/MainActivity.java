/*
 * Inflates the corner tool layout, takes the shared overlay from the application, and sets the
 * switch from pref_enable_corner before attaching its listener, so restoring the saved state does
 * not fire the listener. It then shows the overlay if it is enabled and sets the style row to
 * match.
 */
package rounded.corners.roundcorner;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.torrovex.launcher.LauncherApplication;
import com.welrovan.oreo.R;

import app.background.task.ToggleCheckListener;
import overlay.OverlayHelper;

/**
 * The screen-corner tool: a switch that shows or hides the corner overlay (ToggleCheckListener
 * kind 1 asks for the draw-over-apps permission, shows or hides overlayHelper, the application's
 * one overlay, and saves pref_enable_corner) and a row that opens the corner style picker.
 */
public class MainActivity extends AppCompatActivity {
    public CompoundButton enableSwitch;
    public OverlayHelper overlayHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_corner);
        // The cast throws ClassCastException unless the application is a LauncherApplication.
        overlayHelper = ((LauncherApplication) getApplication()).cornerOverlay;
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_enable_corner", false);
        enableSwitch = findViewById(R.id.corner_enable_switch);
        enableSwitch.setChecked(enabled);
        enableSwitch.setOnCheckedChangeListener(new ToggleCheckListener(this, 1));
        findViewById(R.id.corner_style_row).setOnClickListener(
                v -> startActivity(new Intent(this, CornerStyleActivity.class)));
        overlayHelper.showIfEnabled();
        // Called directly because no change event fired for the initial value.
        onCornerEnabledChanged(enabled);
    }

    /** The style row is usable only while the corners are shown. */
    public void onCornerEnabledChanged(boolean enabled) {
        findViewById(R.id.corner_style_row).setEnabled(enabled);
    }
}
