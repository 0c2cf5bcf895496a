/*
 * Shows a grid of the online themes whose category names include the category in the start intent,
 * and uses that category as the title. The themes come from ThemeLatestView.readOnlineThemes in
 * config order and are filtered once in onCreate. The adapter is released when the screen is
 * destroyed.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.welrovan.oreo.R;

import java.util.ArrayList;

import app.bean.ThemeDataBean;
import app.theme3.ThemeLatestAdapter;

/** The online themes of one category (extra "theme_category"), opened from ThemeCategoryView. */
public class ThemeEachCategoryActivity extends Activity {
    public static final String EXTRA_CATEGORY = "theme_category";

    public ThemeLatestAdapter adapter;
    public final ArrayList<ThemeDataBean> themes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_each_category_activity);
        String category = getIntent().getStringExtra(EXTRA_CATEGORY);
        setTitle(category);
        // The list is filtered only here, once per screen, so a config saved later shows on the
        // next opening. The match is exact, case included.
        for (ThemeDataBean theme : ThemeLatestView.readOnlineThemes()) {
            if (theme.categoryNames.contains(category)) {
                themes.add(theme);
            }
        }
        GridView grid = findViewById(R.id.theme_each_category_grid);
        adapter = new ThemeLatestAdapter(this, themes);
        grid.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.release();
    }
}
