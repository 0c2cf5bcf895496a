/*
 * Opens ThemeApplyActivity for the tapped theme, passing the bean, its position and the icon
 * background colour stored in the adapter's colorCache under the theme package.
 */
package app.theme3;

import android.content.Intent;
import android.view.View;

import app.bean.ThemeDataBean;

import com.welrovan.theme.store.ThemeApplyActivity;

import java.io.Serializable;

public final class ThemeApplyClickListener implements View.OnClickListener {
    public final ThemeAdapter holder;
    public final ThemeDataBean theme;
    public final int position;

    public ThemeApplyClickListener(ThemeAdapter holder, ThemeDataBean theme, int position) {
        this.holder = holder;
        this.theme = theme;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context, ThemeApplyActivity.class);
        ThemeDataBean data = theme;
        intent.putExtra("theme_data", data);
        intent.putExtra("position", position);
        // The cast picks the Serializable overload of putExtra for the cached colour value.
        intent.putExtra("theme_icon_bg_color", (Serializable) holder.colorCache.get(data.themePackageName));
        holder.context.startActivity(intent);
    }
}
