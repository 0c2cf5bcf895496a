/*
 * Fills a grid with the category names of ThemeLatestView.readOnlineThemes, deduplicated while
 * keeping first-seen order, each with the same icon. onCreate finds the grid, builds the adapter
 * and loads the names before attaching it, and update reloads the names into that same adapter. A
 * tap starts the per-category screen with the tapped cell's tag as the category.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import app.bean.ThemeDataBean;
import app.theme3.ThemeCategoryAdapter;

/**
 * The store's "categories" page: one cell per category named in the online themes, in the order
 * they first appear. A tap opens ThemeEachCategoryActivity for that category.
 */
public class ThemeCategoryView extends TabView implements AdapterView.OnItemClickListener {
    public final Activity activity;
    public GridView gridView;
    public ThemeCategoryAdapter adapter;

    public ThemeCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cast means this view can only be inflated with an Activity context; any other
        // context throws ClassCastException.
        this.activity = (Activity) context;
        // Attaches the layout's views as children so onCreate can find the grid.
        LayoutInflater.from(context).inflate(R.layout.theme_category_view, this, true);
    }

    @Override
    public void onCreate() {
        gridView = findViewById(R.id.theme_category_grid);
        gridView.setOnItemClickListener(this);
        adapter = new ThemeCategoryAdapter();
        adapter.context = activity;
        adapter.inflater = LayoutInflater.from(activity);
        // Names are loaded before setAdapter so the grid's first layout already has them.
        loadCategories();
        gridView.setAdapter(adapter);
    }

    private void loadCategories() {
        // Example: themes with categories [A, B] and [B, C] give A, B, C.
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (ThemeDataBean theme : ThemeLatestView.readOnlineThemes()) {
            for (Object name : theme.categoryNames) {
                names.add((String) name);
            }
        }
        adapter.names = names.toArray(new String[0]);
        int[] icons = new int[adapter.names.length];
        // Every category gets the same drawable, and the two arrays stay the same length.
        Arrays.fill(icons, R.drawable.theme_category_icon);
        adapter.iconIds = icons;
    }

    @Override
    public void update() {
        // Before onCreate there is no adapter yet, and the call does nothing.
        if (adapter != null) {
            loadCategories();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ThemeEachCategoryActivity.class);
        // The category is read from the tapped cell's tag, not from names[position].
        intent.putExtra(ThemeEachCategoryActivity.EXTRA_CATEGORY, (String) view.getTag());
        activity.startActivity(intent);
    }
}
