/*
 * Applies the theme at a fixed position of the icon pack view's list. When an applied package is
 * recorded and differs from the chosen one, the choice is saved in ThemeLikeStore, an apply
 * broadcast goes to this app, and the theme is cached. The isApplied markers then move to the
 * chosen item. With no applied package recorded, only an event is reported. Any exception inside
 * the try is printed and reported, and afterwards the progress dialog is dismissed and update()
 * redraws the view.
 */
package app.theme3;

import android.content.Intent;

import app.bean.ThemeDataBean;
import app.feedback.AppUtils;

import com.welrovan.theme.ThemeLikeStore;
import com.welrovan.theme.store.MineIconPackView;

import app.cache.ThemeCache;

public final class ApplyThemeRunnable implements Runnable {
    public final MineIconPackView view;
    public final int position;

    public ApplyThemeRunnable(MineIconPackView owner, int pos) {
        this.view = owner;
        this.position = pos;
    }

    @Override
    public void run() {
        MineIconPackView iconPackView = view;
        ThemeDataBean theme = (ThemeDataBean) iconPackView.themes.get(position);
        try {
            if (iconPackView.appliedPackage == null)
                AppUtils.reportEventWithType(iconPackView.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
            if (iconPackView.appliedPackage != null) {
                // Choosing the already applied package skips the store write and the broadcast but
                // still runs the marker update below, which clears and then resets the same item,
                // so it stays marked.
                if (!iconPackView.appliedPackage.equals(theme.themePackageName)) {
                    ThemeLikeStore.setThemePackageName(iconPackView.getContext(), theme.themePackageName);
                    ThemeLikeStore.setPrefHadChangeTheme(iconPackView.getContext());
                    String fileName = theme.themeName;
                    // The action is the app's package name plus ".ACTION_APPLY_THEME", and
                    // setPackage limits delivery to receivers in this same app.
                    Intent intent = new Intent(iconPackView.context.getPackageName() + ".ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_FILE_NAME", fileName);
                    intent.putExtra("EXTRA_THEME_PKG", theme.themePackageName);
                    intent.putExtra("EXTRA_THEME_NAME", theme.themeName);
                    intent.setPackage(iconPackView.context.getPackageName());
                    iconPackView.context.sendBroadcast(intent);
                    ThemeCache.put(theme);
                }
                // Unmark the previously applied item
                if (iconPackView.themePositions.get(iconPackView.appliedPackage) != null) {
                    int index = (Integer) iconPackView.themePositions.get(iconPackView.appliedPackage);
                    ((ThemeDataBean) iconPackView.themes.get(index)).isApplied = false;
                }
                iconPackView.appliedPackage = theme.themePackageName;
                theme.isApplied = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportEventWithType(iconPackView.context, "ThemeStore", "applyTheme_run_ex");
        }

        if (iconPackView.progressDialog != null) {
            iconPackView.progressDialog.dismiss();
        }
        iconPackView.update();
    }
}
