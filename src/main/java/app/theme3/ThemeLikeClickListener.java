/*
 * Toggles the like state of a theme shown by ThemePreviewAdapter, updating the like views held by
 * the row's ThemeViewHolder. The adapter's likeNum and liked fields are refreshed from
 * ThemeLikeStore first. Then the count moves up or down by one in the text, the store and the
 * bean, the stored flag and bean.isLike flip, the icon switches, and the like animation plays.
 */
package app.theme3;

import android.view.View;
import android.view.animation.AnimationUtils;

import app.bean.ThemeDataBean;

import com.welrovan.oreo.R;
import com.welrovan.theme.ThemeLikeStore;

public final class ThemeLikeClickListener implements View.OnClickListener {
    public final ThemePreviewAdapter holder;
    public final ThemeDataBean theme;
    public final ThemeViewHolder viewHolder;

    public ThemeLikeClickListener(ThemePreviewAdapter holder, ThemeDataBean theme,
            ThemeViewHolder viewHolder) {
        this.holder = holder;
        this.theme = theme;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        holder.likeNum = ThemeLikeStore.getThemeLikeNum(holder.activity, theme.likeCount, theme.themeName);
        holder.liked = ThemeLikeStore.getThemeIsLike(holder.activity, theme.themeName);
        if (!holder.liked) {
            ThemeLikeStore.setLikeNumAdd(theme);
            viewHolder.likeNumView.setText(holder.likeNum + 1 + "");
            ThemeLikeStore.setThemeLikeNum(holder.activity, holder.likeNum + 1, theme.themeName);
            // Writing the same count to the bean and the store keeps them equal. For example, 7
            // unliked becomes 8 in both.
            theme.likeCount = holder.likeNum + 1;
            viewHolder.likeIconView.setImageResource(R.drawable.ic_love_selected);
            ThemeLikeStore.setThemeIsLike(holder.activity, theme.themeName, true);
            theme.isLike = true;
        } else {
            ThemeLikeStore.setLikeNumMin(theme);
            viewHolder.likeNumView.setText(holder.likeNum - 1 + "");
            ThemeLikeStore.setThemeLikeNum(holder.activity, holder.likeNum - 1, theme.themeName);
            theme.likeCount = holder.likeNum - 1;
            viewHolder.likeIconView.setImageResource(R.drawable.ic_love);
            ThemeLikeStore.setThemeIsLike(holder.activity, theme.themeName, false);
            theme.isLike = false;
        }
        viewHolder.likeIconView.startAnimation(AnimationUtils.loadAnimation(holder.activity, R.anim.like_icon_anim));
    }
}
