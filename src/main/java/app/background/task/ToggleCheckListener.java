/*
 * Handles two kinds of switch changes. Kind 0 saves the icon-shape checkbox state, marks the
 * settings as changed and refreshes the preview. Any other kind drives the rounded-corner overlay
 * switch. It first checks overlay permission, with a separate MIUI popup-window check on Xiaomi,
 * and shows a dialog and turns the switch off where permission is missing. It then shows or hides
 * the overlay through OverlayHelper, saves the choice under pref_enable_corner and notifies the
 * activity.
 */
package app.background.task;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.os.Binder;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.welrovan.oreo.R;

import overlay.MiuiPermissionListener;
import overlay.OverlayHelper;
import overlay.OverlayPermissionDialogListener;
import overlay.OverlayPermissionListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.image.IconShapePrefs;
import app.feedback.AppUtils;

import rounded.corners.roundcorner.MainActivity;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Activity the branch casts to: IconShapeSettingActivity for kind 0, and MainActivity for
     * every other kind.
     */
    public final AppCompatActivity activity;

    public ToggleCheckListener(AppCompatActivity iconShapeSettingActivity, int i) {
        this.kind = i;
        this.activity = iconShapeSettingActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AppCompatActivity appCompatActivity = this.activity;
        switch (kind) {
            case 0:
                IconShapeSettingActivity iconShapeSettingActivity = (IconShapeSettingActivity) appCompatActivity;
                IconShapePrefs.saveCheckedState(iconShapeSettingActivity, z);
                iconShapeSettingActivity.settingChanged = true;
                iconShapeSettingActivity.updatePreview();
                return;
            default:
                MainActivity mainActivity = (MainActivity) appCompatActivity;
                // On API 25 and up a missing overlay permission stops the change: a brand-specific
                // dialog offers the settings screen, and the switch is turned back off.
                if (Build.VERSION.SDK_INT >= 25 && !Settings.canDrawOverlays(mainActivity)) {
                    if (TextUtils.equals("Xiaomi", Build.BRAND)) {
                        new AlertDialog.Builder(mainActivity).setMessage(R.string.miui_request_popup_window).setPositiveButton(R.string.go_to_set, new MiuiPermissionListener(this, 0)).show();
                    } else {
                        new AlertDialog.Builder(mainActivity).setMessage(R.string.request_draw_over_app).setPositiveButton(R.string.go_to_set, new OverlayPermissionDialogListener(this)).show();
                    }
                    mainActivity.enableSwitch.setChecked(false);
                    return;
                }
                // Only Xiaomi devices with a MIUI version code above 8 go through the reflective
                // check; any result other than 0, or any reflection failure, counts as not
                // allowed.
                if (TextUtils.equals("Xiaomi", Build.BRAND) && AppUtils.getMiuiVersionCode() > 8) {
                    AppOpsManager appOpsManager = (AppOpsManager) mainActivity.getSystemService("appops");
                    boolean popupAllowed = true;
                    // MIUI keeps its own popup-window permission; query op 24 through the hidden checkOp
                    try {
                        Class cls = AppOpsManager.class;
                        Class[] clsArr = new Class[3];
                        clsArr[0] = Integer.TYPE;
                        clsArr[1] = Integer.TYPE;
                        clsArr[2] = String.class;
                        if (((Integer) cls.getDeclaredMethod("checkOp", clsArr).invoke(appOpsManager, 24, Integer.valueOf(Binder.getCallingUid()), mainActivity.getPackageName())).intValue() != 0) {
                            popupAllowed = false;
                        }
                    } catch (Exception e) {
                        Log.e("MiuiUtil", Log.getStackTraceString(e));
                        popupAllowed = false;
                    }
                    if (!popupAllowed) {
                        new AlertDialog.Builder(mainActivity).setMessage(R.string.miui_request_popup_window).setPositiveButton(R.string.go_to_set, new MiuiPermissionListener(this, 0)).show();
                        mainActivity.enableSwitch.setChecked(false);
                        return;
                    }
                }
                int i = Build.VERSION.SDK_INT;
                // On API 23 and 24 a missing permission only raises a dialog. Unlike the branch
                // above, this one does not return, so the overlay is still shown or hidden and the
                // preference is still saved.
                if (i >= 23 && i < 25 && !Settings.canDrawOverlays(mainActivity)) {
                    new AlertDialog.Builder(mainActivity).setMessage(R.string.request_draw_over_app).setPositiveButton(R.string.go_to_set, new OverlayPermissionListener(this)).show();
                }
                if (z) {
                    mainActivity.overlayHelper.show();
                } else {
                    OverlayHelper overlayHelper = mainActivity.overlayHelper;
                    // Hiding does nothing unless the helper reports the overlay as showing.
                    if (overlayHelper.showing) {
                        // In the reflective path, showing is cleared whenever a hide method
                        // exists, even if invoking it threw. In the view path, the overlay view is
                        // removed only if it is attached, and the reference is then dropped.
                        if (overlayHelper.reflective) {
                            Method method = overlayHelper.hideMethod;
                            if (method != null) {
                                try {
                                    method.invoke(overlayHelper.reflectTarget, null);
                                } catch (IllegalAccessException e2) {
                                    e2.printStackTrace();
                                } catch (InvocationTargetException e3) {
                                    e3.printStackTrace();
                                }
                                overlayHelper.showing = false;
                            }
                        } else if (overlayHelper.windowManager != null) {
                            View view = overlayHelper.overlayView;
                            if (view != null && view.getParent() != null) {
                                overlayHelper.showing = false;
                                try {
                                    overlayHelper.windowManager.removeView(overlayHelper.overlayView);
                                } catch (Exception unused) {
                                }
                                overlayHelper.overlayView = null;
                            }
                        }
                    }
                }
                // commit writes the preference synchronously before the activity is told of the
                // new state.
                PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext()).edit().putBoolean("pref_enable_corner", z).commit();
                mainActivity.onCornerEnabledChanged(z);
                return;
        }
    }
}
