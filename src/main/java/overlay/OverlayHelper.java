/*
 * show builds the corner view, styles it from preferences and adds it through WindowManager at
 * most once; showing guards against a second window, and the public fields let the switch that
 * hides it reach the same view and manager. showIfEnabled is the gated entry point, show the
 * ungated one.
 */
package overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

import rounded.corners.roundcorner.CornerStyleActivity;

/**
 * Draws the chosen screen corners (pref_style_selected) over every app, in a full-screen window
 * that takes no touches. Needs the draw-over-apps permission. The application holds one
 * (LauncherApplication.cornerOverlay): the Launcher's start and the corner screen show it, the
 * style screen's Done restyles it. The hiding is done by the enable
 * switch (ToggleCheckListener), which removes overlayView from windowManager, or, for an overlay
 * shown through a system object (reflective), calls hideMethod on reflectTarget.
 */
public class OverlayHelper {
    public final Context context;
    public WindowManager windowManager;
    public View overlayView;
    public boolean showing;
    public boolean reflective;
    public Method hideMethod;
    public Object reflectTarget;

    public OverlayHelper(Context context) {
        // Only the application context is kept, so the overlay outlives any activity that created
        // the helper.
        this.context = context.getApplicationContext();
    }

    /** Shows the corners when pref_enable_corner is on and the draw-over-apps permission is given. */
    public void showIfEnabled() {
        // Below API 23 only the preference is checked, since canDrawOverlays exists from 23 on.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_corner", false)
                && (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context))) {
            show();
        }
    }

    public void show() {
        // A second call while shown returns here, so repeated starts never stack overlays; showing
        // is set only after addView returns, so a throwing addView leaves it false.
        if (showing) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        CornerStyleActivity.CornerView corners = new CornerStyleActivity.CornerView(context);
        // Style 0 is used when no style has been saved.
        corners.applyStyle(PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_style_selected", 0));
        // From API 26 on, app overlays have to use TYPE_APPLICATION_OVERLAY; earlier releases take
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable and not touchable, so every touch and key goes to the app beneath; the two
        // layout flags let the view reach the screen edges, and the translucent format leaves
        // everything but the drawn corners see-through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(corners, params);
        overlayView = corners;
        showing = true;
    }
}
