package theme;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.view.View;

import app.iconback.IconBackAdjustListener;

import com.google.android.material.internal.ViewUtils;

import prefs.ThemePickerPrefs;

/**
 * Carries one boolean to one of three targets, chosen by kind. The target is cast to the type its
 * case expects.
 */
public final class FlagRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final boolean value;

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
                contentValues.put("boolean_value", Boolean.valueOf(enabled));
                // Only mirror the flag locally when the provider accepted the update.
                if (((ContentResolver) iconPackStore.contentResolver).update(((SharedHelper) iconPackStore.helper).buildContentUri("icon_themed"), contentValues, null, null) == 1) {
                    ((ThemePickerPrefs) iconPackStore.prefs).sharedPreferences.edit().putBoolean("themepicker_themed_icon_enabled", enabled).apply();
                    return;
                }
                return;
            case 1:
                ViewUtils.a((View) this.target, this.value);
                return;
            // Every kind other than 0 and 1 goes to the icon-back listener's enabled state.
            default:
                ((IconBackAdjustListener) this.target).controller.viewModel.getEnabled().setValue(Boolean.valueOf(this.value));
                return;
        }
    }
}
