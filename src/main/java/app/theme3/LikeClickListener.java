/*
 * Toggles the like state of one theme in ThemeLatestAdapter's grid when its like area is tapped.
 * The current count and liked flag are first reloaded from ThemeLikeStore into the adapter's
 * shared likeNum and liked fields. Either branch then writes the new count to the row's text, the
 * store and the bean, flips the stored flag, the bean's isLike and the icon. Finally the like
 * animation plays.
 */
package app.theme3;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.bean.ThemeDataBean;

import com.welrovan.oreo.R;
import com.welrovan.theme.ThemeLikeStore;

public final class LikeClickListener implements View.OnClickListener {
    public final ThemeLatestAdapter owner;
    public final ThemeDataBean theme;
    public final TextView likeNumView;
    public final ImageView likeIconView;

    public LikeClickListener(ThemeLatestAdapter owner, ThemeDataBean theme, TextView v, ImageView iv) {
        this.owner = owner;
        this.theme = theme;
        this.likeNumView = v;
        this.likeIconView = iv;
    }

    @Override
    public void onClick(View v) {
        ThemeLatestAdapter adapter = owner;
        ThemeDataBean bean = theme;
        TextView numView = likeNumView;
        ImageView iconView = likeIconView;
        adapter.likeNum = ThemeLikeStore.getThemeLikeNum(adapter.activity, bean.likeCount, bean.themeName);
        adapter.liked = ThemeLikeStore.getThemeIsLike(adapter.activity, bean.themeName);
        if (!adapter.liked) {
            // Like
            ThemeLikeStore.setLikeNumAdd(bean);
            // For example, a stored count of 5 that is not yet liked shows 6 and saves 6, and the
            // bean's likeCount also becomes 6, so getView's range check keeps it.
            numView.setText(adapter.likeNum + 1 + "");
            ThemeLikeStore.setThemeLikeNum(adapter.activity, adapter.likeNum + 1, bean.themeName);
            bean.likeCount = adapter.likeNum + 1;
            iconView.setImageResource(R.drawable.ic_love_selected);
            ThemeLikeStore.setThemeIsLike(adapter.activity, bean.themeName, true);
            bean.isLike = true;
        } else {
            // Cancel Like
            ThemeLikeStore.setLikeNumMin(bean);
            numView.setText(adapter.likeNum - 1 + "");
            ThemeLikeStore.setThemeLikeNum(adapter.activity, adapter.likeNum - 1, bean.themeName);
            bean.likeCount = adapter.likeNum - 1;
            iconView.setImageResource(R.drawable.ic_love);
            ThemeLikeStore.setThemeIsLike(adapter.activity, bean.themeName, false);
            bean.isLike = false;
        }
        iconView.startAnimation(AnimationUtils.loadAnimation(adapter.activity, R.anim.like_icon_anim));
    }
}
