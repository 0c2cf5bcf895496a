/*
 * Feeds a grid from two parallel arrays filled in by the owner. drawableIds decides how many cells
 * there are, and names supplies each cell's text and tag, so names must be at least as long. With
 * no drawableIds the grid is empty.
 */
package app.theme3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.oreo.R;

/**
 * The wallpaper category grid: one picture and name per category. A cell's tag is its category
 * name, which the category view hands to the category's screen.
 */
public final class WallpaperCategoryAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public int[] drawableIds;
    public String[] names;
    public int itemWidth;

    @Override
    public int getCount() {
        return drawableIds != null ? drawableIds.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, so every property below is set again for the new
        // position, not only on inflation.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.wallpaper_category_view_item, parent, false);
        ImageView picture = view.findViewById(R.id.wallpaper_category_pic);
        ViewGroup.LayoutParams params = picture.getLayoutParams();
        // Width and height both take itemWidth, which keeps the picture square whatever the layout
        // file says.
        params.width = itemWidth;
        params.height = itemWidth;
        picture.setLayoutParams(params);
        picture.setImageResource(drawableIds[position]);
        ((TextView) view.findViewById(R.id.wallpaper_category_name)).setText(names[position]);
        view.setTag(names[position]);
        return view;
    }
}
