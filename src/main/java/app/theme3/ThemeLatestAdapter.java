/*
 * Adapts a list of ThemeDataBean items to grid rows that show a preview image, a name, a prime
 * marker and a like count. The constructor fixes one item size from the screen for all rows.
 * getView binds each row, loading the preview with Glide and reconciling the like count with
 * ThemeLikeStore before it attaches a LikeClickListener. The likeNum and liked fields are shared
 * scratch values, overwritten by every bind and every like click. release() detaches the activity
 * and empties and drops the list, after which getCount reports 0.
 */
package app.theme3;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import app.bean.ThemeDataBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.EyeProtectionClickListener;
import com.welrovan.theme.ThemeLikeStore;
import android.app.Activity;

import app.util.PlaceholderDrawable;

import java.util.ArrayList;

public final class ThemeLatestAdapter extends BaseAdapter {

    public Activity activity;

    public ArrayList themes;
    public LayoutInflater inflater;

    public final PlaceholderDrawable placeholder;
    public final LruCache imageCache;
    public final int itemWidth;
    public final int itemHeight;
    public int likeNum;
    public boolean liked;

    public ThemeLatestAdapter(Activity activity, ArrayList themes) {
        super();
        this.activity = activity;
        placeholder = new PlaceholderDrawable(this.activity);
        imageCache = new LruCache(20);
        // The caller's list is stored, not copied, so release() clearing it also empties the
        // caller's list.
        this.themes = themes;

		int columns = this.activity.getResources().getInteger(R.integer.theme_grid_columns_online);
        int screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = this.activity.getResources().getDisplayMetrics().heightPixels;
        // The shorter screen side is used, so the item size does not change with rotation.
        int screenSize = Math.min(screenWidth, screenHeight);
		int margin = (int) (12 * Resources.getSystem().getDisplayMetrics().density);
		// For example, screenSize 1080, 3 columns and density 3 make the margin 36, itemWidth
		// (1080 - 4*36)/3 = 312 and itemHeight (int)(1.78*312) = 555.
		itemWidth = (screenSize-( columns + 1 )*margin)/columns;
        itemHeight = (int) (1.78f * itemWidth);

        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void release() {
        this.activity = null;
        inflater = null;
        for (Object themeObject : this.themes) {
            ThemeDataBean theme = (ThemeDataBean) themeObject;
            theme.reset();
        }

        this.themes.clear();
        this.themes = null;

        if (imageCache != null) {
            imageCache.evictAll();
        }
    }

    @Override
    public int getCount() {
        if (themes != null) {
            return themes.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // without adding the row to it.
            view = inflater.inflate(R.layout.theme_latest_view_item, parent,false);
        }else {
            view = convertView;
        }
        final ThemeDataBean theme = (ThemeDataBean) themes.get(position);
        TextView themeName = view.findViewById(R.id.theme_name);
        ImageView imageView = view.findViewById(R.id.image_view);
        ImageView primeIcon = view.findViewById(R.id.prime_icon);
        // The null check lets layouts without prime_icon bind without error. The icon shows only
        // for default themes.
        if (primeIcon != null) {
            if (theme.isDefault) {
                primeIcon.setVisibility(View.VISIBLE);
            } else {
                primeIcon.setVisibility(View.GONE);
            }
        }

        // Sizes are reapplied on every bind, so recycled rows always get the constructor's fixed
        // dimensions.
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;

        imageView.setLayoutParams(lp);

        imageView.setOnClickListener(new EyeProtectionClickListener(1, this, theme));

        final ImageView likeIcon = (ImageView) view.findViewById(R.id.theme_like_icon);
        final TextView likeNumView = (TextView) view.findViewById(R.id.theme_like_num);
        LinearLayout likeLayout = (LinearLayout) view.findViewById(R.id.theme_like);

        // An empty URL skips loading and shows the placeholder.
        if (!TextUtils.isEmpty(theme.imgUrl)) {
            Glide.with(this.activity).load(theme.imgUrl)
                .placeholder(placeholder)
                .priority(Priority.HIGH)
                .into(imageView);
        } else {
            // Clearing cancels any earlier load for this recycled ImageView, so that load cannot
            // later overwrite the placeholder.
            Glide.with(this.activity).clear(imageView);
            imageView.setImageDrawable(placeholder);
        }

        themeName.setText(theme.themeName);
        likeNum = ThemeLikeStore.getThemeLikeNum(this.activity, theme.likeCount, theme.themeName);
        liked = ThemeLikeStore.getThemeIsLike(this.activity, theme.themeName);
        // Fall back to the server count when the stored count is out of range
        int likeNumDifference = likeNum - theme.likeCount;
        // Only a stored count equal to the bean's count, or one above it, survives. With likeCount
        // 10, a stored 11 is kept, while 12 or 9 is replaced by 10 and saved.
        if (likeNumDifference > 1 || likeNumDifference < 0) {
            likeNum = theme.likeCount;
            ThemeLikeStore.setThemeLikeNum(this.activity, likeNum, theme.themeName);
        }

        likeNumView.setText(likeNum + "");
        theme.isLike = liked;
        if (liked) {
            likeIcon.setImageResource(R.drawable.ic_love_selected);
        } else {
            likeIcon.setImageResource(R.drawable.ic_love);
        }

        likeLayout.setOnClickListener(new LikeClickListener(this, theme, likeNumView, likeIcon));
        view.setTag(theme);
        return view;
    }

}
