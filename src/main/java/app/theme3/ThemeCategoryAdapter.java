/*
 * List adapter for theme categories built from two parallel arrays, icon resource ids and names at
 * the same index. Its fields are public and set from outside; names needs at least as many entries
 * as iconIds, and inflater must be set before getView runs.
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

public final class ThemeCategoryAdapter extends BaseAdapter {

    public Context context;
    public int[] iconIds;
    public String[] names;
    public LayoutInflater inflater;

    @Override
    public final int getCount() {
        // A null iconIds array counts as an empty list.
        return this.iconIds != null ? this.iconIds.length : 0;
    }

    @Override
    public final Object getItem(int position) {
        // The item is the icon resource id, not the name.
        return Integer.valueOf(this.iconIds[position]);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.theme_category_view_item, parent, false);
        }
        ((ImageView) view.findViewById(R.id.theme_category_pic)).setImageResource(this.iconIds[position]);
        ((TextView) view.findViewById(R.id.theme_category_name)).setText(this.names[position]);
        // The name is also stored as the view's tag.
        view.setTag(this.names[position]);
        return view;
    }

}
