/*
 * Applies a theme package in up to two passes of the same runnable. The first pass reads the
 * package's theme_wallpaper string, uses it as a drawable name in that package and, if found, sets
 * it as wallpaper, sets the activity's waiting flag and reposts itself after 500 ms. The next pass
 * sees waiting set, skips the wallpaper, clears the flag, broadcasts the apply request within this
 * app and caches the theme data. A theme without that wallpaper resource goes straight to the
 * broadcast step.
 */
package app.theme3;

import android.content.Intent;
import android.content.res.Resources;

import app.bean.ThemeDataBean;
import app.cache.ThemeCache;

import com.welrovan.theme.store.ThemeApplyActivity;

import color.model.DeviceCheck;

public final class ThemeApplyRunnable implements Runnable {
    public final ThemeApplyActivity activity;
    public final int position;

    @Override
    public final void run() {
        ThemeDataBean themeDataBean = this.activity.themeData;
        String str = themeDataBean.themePackageName;
        ThemeApplyActivity applyActivity = this.activity;
        boolean wallpaperApplied = false;
        try {
            // Any failure here, such as the package not being installed, is printed and the run
            // carries on to the broadcast step.
            Resources resources = applyActivity.createPackageContext(str, 2).getResources();
            int nameId = resources.getIdentifier("theme_wallpaper", "string", str);
            // getIdentifier returns 0 when nothing matches, hence the > 0 checks.
            if (nameId > 0) {
                String string = resources.getString(nameId);
                int drawableId = resources.getIdentifier(string, "drawable", str);
                // waiting is true on the reposted pass, which keeps the wallpaper from being
                // applied twice.
                if (drawableId > 0 && !this.activity.waiting) {
                    DeviceCheck.applyWallpaper(this.activity, resources, drawableId);
                    wallpaperApplied = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After setting the theme wallpaper, run again shortly to apply the theme itself
        if (wallpaperApplied) {
            this.activity.waiting = true;
            this.activity.getWindow().getDecorView().getHandler().postDelayed(this, 500);
            return;
        }
        this.activity.waiting = false;
        try {
            // The broadcast and cache write happen only while isApplied is false; later runs just
            // keep it true, and if sending throws it stays false.
            if (!themeDataBean.isApplied) {
                Intent intent = new Intent(this.activity.getPackageName() + ".ACTION_APPLY_THEME");
                intent.putExtra("EXTRA_THEME_PKG", themeDataBean.themePackageName);
                intent.putExtra("EXTRA_THEME_NAME", themeDataBean.themeName);
                intent.setPackage(activity.getPackageName());
                intent.putExtra("theme_data", this.activity.themeData);
                intent.putExtra("position", this.position);
                applyActivity.sendBroadcast(intent);
                ThemeCache.put(themeDataBean);
            }
            themeDataBean.isApplied = true;
        } catch (Exception ignored) {
        }
    }

    public ThemeApplyRunnable(ThemeApplyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
