/*
 * Shows a grid of wallpaper categories as a tab and opens the tapped category in its own activity.
 * The constructor inflates the layout, and onCreate must run before any grid access: it finds the
 * grid, fills the adapter with nineteen drawable ids and the category-name string array, and sizes
 * each cell from the shared screen width. A tap passes the tapped view's tag to
 * WallpaperEachCategoryActivity, which reads it back as its category name. update refreshes the
 * grid only after onCreate has built the adapter.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrovan.oreo.R;
import com.welrovan.util.LauncherHelper;

import java.io.Serializable;

import app.theme3.WallpaperCategoryAdapter;

/**
 * The type Wallpaper category view.
 */
public class WallpaperCategoryView extends TabView implements AdapterView.OnItemClickListener {

    /**
     * The Grid view.
     */
    public GridView gridView;
    /**
     * The Adapter.
     */
    public WallpaperCategoryAdapter adapter;
    /**
     * The Activity.
     */
    public final Activity activity;

    /**
     * Instantiates a new Wallpaper category view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public WallpaperCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Wallpaper category view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public WallpaperCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be an Activity; any other context type throws ClassCastException here,
        // before the layout is inflated.
        this.activity = (Activity) context;
        LayoutInflater.from(activity).inflate(R.layout.wallpaper_category_view, this, true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onCreate() {
        gridView = findViewById(R.id.category_grid);
        gridView.setOnItemClickListener(this);
        adapter = new WallpaperCategoryAdapter();
        // Nineteen images, matched by position to the names in the string array loaded from
        // resources further down.
        int[] drawableids = new int[]{
                R.drawable.wallpaper_categories_scenery, R.drawable.wallpaper_categories_animal,
                R.drawable.wallpaper_categories_plants, R.drawable.wallpaper_categories_people,
                R.drawable.wallpaper_categories_still_life, R.drawable.wallpaper_categories_sports,
                R.drawable.wallpaper_categories_city, R.drawable.wallpaper_categories_galaxies,
                R.drawable.wallpaper_categories_food, R.drawable.wallpaper_categories_dreamworld,
                R.drawable.wallpaper_categories_cartoon, R.drawable.wallpaper_categories_love,
                R.drawable.wallpaper_categories_arts, R.drawable.wallpaper_categories_simplicity,
                R.drawable.wallpaper_categories_car, R.drawable.wallpaper_categories_technology,
                R.drawable.wallpaper_categories_festival, R.drawable.wallpaper_categories_solid_color,
                R.drawable.wallpaper_categories_others
        };
        adapter.drawableIds = drawableids;
        // Nineteen null slots that stand until the resource array replaces them a few steps on.
        String[] wallpaperCategoryName = new String[19];
        adapter.names = wallpaperCategoryName;
        Context context = activity;
        adapter.context = context;
        adapter.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        int columns = context.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Integer division happens before the enlargement on the width line: a 1080 px screen, 3
        // columns and 10 px spacing give (1080 - 40) / 3 = 346, then 346 * 1.03 truncates to 356.
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.lib_theme_item_space_padding);
        // item width from the free screen width, slightly enlarged
        adapter.itemWidth = (int) ((LauncherHelper.screenWidth - (columns + 1) * spacing) / columns * 1.03F);
        adapter.names = context.getResources().getStringArray(R.array.wallpaper_categories_name);

        gridView.setAdapter(adapter);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final Intent intent = new Intent(getContext(), WallpaperEachCategoryActivity.class);
        // The tag is cast to Serializable for the extra, and WallpaperEachCategoryActivity reads
        // the same "wallpaper_data" key back as a String category name; the result comes back with
        // request code 1.
        intent.putExtra("wallpaper_data", (Serializable) view.getTag());
        ((Activity) getContext()).startActivityForResult(intent, 1);
    }

    @Override
    public final void update() {
        // update can be called before onCreate, when no adapter exists yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
