/*
 * A Runnable that switches on kind. Only kind 1 does anything: it casts target to MineThemeView
 * and hands it to the static loadThemeData.
 */
package app.task;

import com.welrovan.theme.store.MineThemeView;

/**
 * Background work of the theme screens, chosen by kind. Kind 1 reloads the downloaded themes of a
 * MineThemeView; loadThemeData posts the refresh to the UI thread itself.
 */
public final class ThemeRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ThemeRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            // For kind 1, target must be a MineThemeView, or the cast throws.
            MineThemeView.loadThemeData((MineThemeView) this.target);
        }
    }
}
