/*
 * Reacts to a newly chosen theme by rewriting launcher preferences so the theme takes effect after
 * a restart. For four wallpaper-adapter package names it also sets a dock shape, switches every
 * clock-weather widget to a matching style and applies a colour configuration read from a bundled
 * JSON asset. The three gradient variants are then stored under one shared package name.
 * Afterwards it always saves the theme identity, raises the restart flag, and in one case posts a
 * task that uses a drawable.
 */
package com.torrovex.launcher;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.bean.ThemeDataBean;
import app.image.IconShapePrefs;
import app.util3.AsyncRunner;
import com.welrovan.oreo.R;
import com.welrovan.theme.ThemeLikeStore;
import com.torrovex.launcher.setting.LauncherPrefs;
import com.torrovex.launcher.util.FileUtil;
import com.torrovex.launcher.widget.custom.ColorWidgetBean;
import com.torrovex.launcher.widget.custom.ComposeClockWeatherWidget;
import com.torrovex.launcher.widget.custom.WidgetConfigUtils;
import theme.io.ColorConfig;

import java.util.ArrayList;
import java.util.Iterator;

    /**
     * Observer of ThemeDataBean values. Every preference and widget change below is made through
     * the captured Launcher.
     */
    final class Launcher$50 implements Observer {
        final Launcher this$0;

        public Launcher$50(Launcher this$0) {
            this.this$0 = this$0;
        }

        @Override // androidx.lifecycle.Observer
        public final void onChanged(Object themeDataBean) {
            // drawable shown after applying the theme; 0 means nothing is shown
            int wallpaperIconRes;
            // The cast throws ClassCastException if anything other than a ThemeDataBean is
            // delivered.
            ThemeDataBean tdb = (ThemeDataBean) themeDataBean;
            String themePackageName = tdb.themePackageName;
            String themeName = tdb.themeName;
            // Drops the first 19 characters, e.g. "com.oro.launcher.o.round" gives "round". A
            // package name of 19 characters or fewer ("com.oro.launcher.o") gives an empty file name.
            String themeFileName = ((themePackageName.length() > 19) ? themePackageName.substring(19) : "");
            // Only the round theme forces circular icons. Every other package, including the four
            // adapter themes, resets the override to the system default.
            if (TextUtils.equals(themePackageName, "com.oro.launcher.o.round")) {
                LauncherPrefs.putString(LauncherApplication.mInstance, "pref_override_icon_shape", "Circle");
            } else {
                LauncherPrefs.putString(LauncherApplication.mInstance, "pref_override_icon_shape", "Use system default");
            }
            // A one-element array holds the package name so that a branch can replace it. The
            // three gradient variants all store the base name ending in "gradient_samsung", so
            // they are saved as one theme.
            String[] packageNameHolder = {themePackageName};
            Launcher$State sState = Launcher.mState;
            Launcher launcher = this.this$0;
            // Index 3 goes with the plain Samsung adapter, and indexes 0, 1 and 2 go with gradient
            // variants 1, 2 and 3.
            final String[] iconAdapterFiles = {"icon_adapter1.json", "icon_adapter2.json", "icon_adapter3.json", "icon_adapter4.json"};
            // Plain Samsung adapter: dock shape -1, clocks set to style "compose_clock_1", the
            // fourth colour file. This is the only branch that sets a nonzero drawable.
            if (TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_samsung")) {
                LauncherPrefs.setDockShape(launcher, -1);
                // Iterates over a copy of the model's widget list, so the loop walks a fixed
                // snapshot even if the live list changes meanwhile.
                Iterator it = new ArrayList<>(LauncherModel.sBgDataModel.appWidgets).iterator();
                while (it.hasNext()) {
                    LauncherAppWidgetInfo lAppWidgetInfo = (LauncherAppWidgetInfo) it.next();
                    ComponentName componentName;
                    // Only custom widgets whose provider class is ComposeClockWeatherWidget are
                    // retyped. A null provider skips the widget.
                    if (lAppWidgetInfo.isCustomWidget() && (componentName = lAppWidgetInfo.providerName) != null && TextUtils.equals(componentName.getClassName(), ComposeClockWeatherWidget.class.getName())) {
                        int appWidgetId = lAppWidgetInfo.appWidgetId;
                        int defaultIndex = WidgetConfigUtils.defaultIndex;
                        ColorWidgetBean.Companion.setWidgetType(launcher, appWidgetId, "compose_clock_1");
                    }
                }
                // The asset file's text is read and handed straight to ColorConfig.apply, which
                // recolours the launcher.
                ColorConfig.apply(launcher, FileUtil.readAssetFile(launcher, iconAdapterFiles[3]));
                wallpaperIconRes = R.drawable.ic_wallpaper_lan;
            } else if (TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_1")) {
                LauncherPrefs.setDockShape(launcher, 0);
                packageNameHolder[0] = "com.oro.launcher.wallpaper_adapter_gradient_samsung";
                Iterator it2 = new ArrayList<>(LauncherModel.sBgDataModel.appWidgets).iterator();
                while (it2.hasNext()) {
                    LauncherAppWidgetInfo lAppWidgetInfo2 = (LauncherAppWidgetInfo) it2.next();
                    ComponentName componentName2;
                    if (lAppWidgetInfo2.isCustomWidget() && (componentName2 = lAppWidgetInfo2.providerName) != null && TextUtils.equals(componentName2.getClassName(), ComposeClockWeatherWidget.class.getName())) {
                        int appWidgetId = lAppWidgetInfo2.appWidgetId;
                        int defaultIndex = WidgetConfigUtils.defaultIndex;
                        ColorWidgetBean.Companion.setWidgetType(launcher, appWidgetId, "compose_clock_2");
                    }
                }
                ColorConfig.apply(launcher, FileUtil.readAssetFile(launcher, iconAdapterFiles[0]));
                wallpaperIconRes = 0;
            } else if (TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_2")) {
                LauncherPrefs.setDockShape(launcher, 1);
                packageNameHolder[0] = "com.oro.launcher.wallpaper_adapter_gradient_samsung";
                Iterator it3 = new ArrayList<>(LauncherModel.sBgDataModel.appWidgets).iterator();
                while (it3.hasNext()) {
                    LauncherAppWidgetInfo lAppWidgetInfo3 = (LauncherAppWidgetInfo) it3.next();
                    ComponentName componentName3;
                    if (lAppWidgetInfo3.isCustomWidget() && (componentName3 = lAppWidgetInfo3.providerName) != null && TextUtils.equals(componentName3.getClassName(), ComposeClockWeatherWidget.class.getName())) {
                        int appWidgetId = lAppWidgetInfo3.appWidgetId;
                        int defaultIndex = WidgetConfigUtils.defaultIndex;
                        ColorWidgetBean.Companion.setWidgetType(launcher, appWidgetId, "compose_clock_4");
                    }
                }
                ColorConfig.apply(launcher, FileUtil.readAssetFile(launcher, iconAdapterFiles[1]));
                wallpaperIconRes = 0;
            } else if (TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_3")) {
                LauncherPrefs.setDockShape(launcher, -1);
                packageNameHolder[0] = "com.oro.launcher.wallpaper_adapter_gradient_samsung";
                Iterator it4 = new ArrayList<>(LauncherModel.sBgDataModel.appWidgets).iterator();
                while (it4.hasNext()) {
                    LauncherAppWidgetInfo lAppWidgetInfo4 = (LauncherAppWidgetInfo) it4.next();
                    ComponentName componentName4;
                    if (lAppWidgetInfo4.isCustomWidget() && (componentName4 = lAppWidgetInfo4.providerName) != null && TextUtils.equals(componentName4.getClassName(), ComposeClockWeatherWidget.class.getName())) {
                        int appWidgetId = lAppWidgetInfo4.appWidgetId;
                        int defaultIndex = WidgetConfigUtils.defaultIndex;
                        ColorWidgetBean.Companion.setWidgetType(launcher, appWidgetId, "compose_clock_3");
                    }
                }
                ColorConfig.apply(launcher, FileUtil.readAssetFile(launcher, iconAdapterFiles[2]));
                wallpaperIconRes = 0;
            } else {
                wallpaperIconRes = 0;
            }
            String themePackageName1 = packageNameHolder[0];
            // The package name is the possibly normalized one, but the file name was cut from the
            // original package name. So gradient variants share a package name while keeping
            // distinct file names.
            ThemeLikeStore.setThemePackageName(launcher, themePackageName1);
            ThemeLikeStore.setThemeFileName(launcher, themeFileName);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
            // commit() writes synchronously. If the write raises ClassCastException, the retry
            // removes the key and puts the string in a single edit.
            try {
                prefs.edit().putString("pref_theme_app_name", themeName).commit();
            } catch (ClassCastException e) {
                prefs.edit().remove("pref_theme_app_name").putString("pref_theme_app_name", themeName).commit();
            }
            // Marks the launcher as needing a restart so the stored theme is loaded.
            Launcher.mNeedRestart = true;
            if (Utilities.IS_O_LAUNCHER) {
                // Only on this launcher build is the icon shape re-applied. The flag passed is
                // true only when the stored package name equals "Oppo Theme".
                IconShapePrefs.apply(launcher, TextUtils.equals(themePackageName1, "Oppo Theme"));
            }
            // Only the plain Samsung branch sets a positive resource, so only that theme posts the
            // background task.
            if (wallpaperIconRes > 0) {
                AsyncRunner.post(new BaseContainerFragment(this, wallpaperIconRes));
            }
        }
    }
