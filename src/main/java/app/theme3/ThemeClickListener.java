/*
 * Routes a tap on a preview theme. Old-style themes are handed to DeviceCheck.openThemePackage by
 * package name. A new-style theme opens ThemeApplyActivity with the bean and position when its
 * file already exists under LauncherHelper.cachedLabel or it has no zip URL. Otherwise it opens
 * ThemeDownloadActivity with only the bean.
 */
package app.theme3;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.bean.ThemeDataBean;

import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.util.LauncherHelper;

import color.model.DeviceCheck;

import java.io.File;

public final class ThemeClickListener implements View.OnClickListener {
    public final ThemePreviewAdapter holder;
    public final ThemeDataBean theme;
    public final int position;

    public ThemeClickListener(ThemePreviewAdapter holder, ThemeDataBean theme, int position) {
        this.holder = holder;
        this.theme = theme;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (theme.isNewStyleTheme) {
            // Download first unless the theme is already on disk or has no zip
            File file = new File(LauncherHelper.cachedLabel + theme.themeName);
            if (file.exists() || TextUtils.isEmpty(theme.imgZipUrl)) {
                Intent intent = new Intent(holder.activity, ThemeApplyActivity.class);
                intent.putExtra("theme_data", theme);
                intent.putExtra("position", position);
                holder.activity.startActivity(intent);
            } else {
                Intent intent = new Intent(holder.activity, ThemeDownloadActivity.class);
                intent.putExtra("theme_data", theme);
                holder.activity.startActivity(intent);
            }
        } else {
            DeviceCheck.openThemePackage(holder.activity, theme.themePackageName);
        }
    }
}
