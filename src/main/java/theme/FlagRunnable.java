/*
 * Carries a kind, a target and a boolean, and on run applies the boolean in one of three ways. It
 * writes the boolean to the provider's icon_themed entry and mirrors it in shared preferences,
 * shows the soft keyboard for a view, or sets it as the icon-back preview value. The kind alone
 * decides how target is cast, so each instance must be created with a matching target.
 */
package theme;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.iconback.IconBackAdjustListener;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import prefs.ThemePickerPrefs;
import provider.ProviderConfig;

public final class FlagRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final boolean value;

    /**
     * Nothing checks that target matches kind; a mismatch surfaces only as a ClassCastException in
     * run.
     */
    public FlagRunnable(int kind, Object target, boolean value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                IconPackStore iconPackStore = (IconPackStore) this.target;
                iconPackStore.getClass();
                ContentValues contentValues = new ContentValues();
                boolean enabled = this.value;
                // The flag is written under "boolean_value" to the icon_themed URI; an update
                // count other than 1, including 0, leaves the preference untouched.
                contentValues.put("boolean_value", Boolean.valueOf(enabled));
                // Only mirror the flag locally when the provider accepted the update.
                if (((ContentResolver) iconPackStore.contentResolver).update(((ProviderConfig) iconPackStore.provider).buildContentUri("icon_themed"), contentValues, null, null) == 1) {
                    ((ThemePickerPrefs) iconPackStore.prefs).sharedPreferences.edit().putBoolean("themepicker_themed_icon_enabled", enabled).apply();
                    return;
                }
                return;
            case 1:
                // Shows the keyboard for the view, through its window's insets controller when
                // value asks for it.
                View view = (View) this.target;
                WindowInsetsControllerCompat controller = this.value ? ViewCompat.getWindowInsetsController(view) : null;
                // A false value, or a view with no insets controller, falls back to
                // InputMethodManager.showSoftInput with SHOW_IMPLICIT.
                if (controller != null) {
                    controller.show(WindowInsetsCompat.Type.ime());
                } else {
                    ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            // Every kind other than 0 and 1 goes to the icon-back listener's preview state.
            default:
                ((IconBackAdjustListener) this.target).controller.previewModel.getPreviewData().setValue(Boolean.valueOf(this.value));
                return;
        }
    }
}
