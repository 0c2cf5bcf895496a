/*
 * Builds theme beans from the saved store config and shows them in a RecyclerView grid.
 * readOnlineThemes turns the config text from ThemeConfigService into beans through toBean. reload
 * copies that list into the field the adapter was given, sorts it when asked, and notifies the
 * adapter. onCreate must build the adapter before reload can refresh the grid, and update on the
 * tab simply reloads. The per-category screen uses the static reader too.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

import app.bean.ThemeDataBean;
import app.theme3.ThemePreviewAdapter;

/**
 * The store's "latest" page: every online theme of the saved theme config, in config order, or
 * most liked first when the sort chosen in the theme page's menu ("theme_latest_sort" in
 * "store_pref_file") is 1. A tile opens the theme; the trailing tile opens the categories page.
 */
public class ThemeLatestView extends TabView {
    public final Activity activity;
    public RecyclerView gridView;
    public ThemePreviewAdapter adapter;
    public final ArrayList<ThemeDataBean> themes = new ArrayList<>();

    public ThemeLatestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeLatestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.theme_latest_view, this, true);
    }

    @Override
    public void onCreate() {
        gridView = findViewById(R.id.theme_latest_grid);
        adapter = new ThemePreviewAdapter(activity, themes);
        gridView.setLayoutManager(new GridLayoutManager(activity, adapter.columns));
        gridView.addItemDecoration(adapter.decoration);
        gridView.setAdapter(adapter);
        reload();
    }

    /** Reads the themes and the sort again. */
    public void reload() {
        // The adapter holds this same list, so the list is refilled in place rather than replaced.
        themes.clear();
        themes.addAll(readOnlineThemes());
        int sort = activity.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0);
        // Collections.sort is stable, so themes with equal likes keep config order: likes 3, 7, 7
        // become 7, 7, 3, with the two sevens in their old order. Any sort value other than 1
        // keeps config order.
        if (sort == 1) {
            Collections.sort(themes, (a, b) -> Integer.compare(b.likeCount, a.likeCount));
        }
        // reload can run before onCreate has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update() {
        reload();
    }

    /**
     * The online themes of the saved config ("layer_themes", then "themes" up to theme_version 2),
     * built as MineThemeView builds its downloaded ones. Empty when no config was saved.
     */
    public static ArrayList<ThemeDataBean> readOnlineThemes() {
        ArrayList<ThemeDataBean> result = new ArrayList<>();
        try {
            // With no saved config, getConfig returns an empty string, which the JSONObject
            // constructor rejects. The catch then leaves the list empty.
            JSONObject config = new JSONObject(ThemeConfigService.getConfig());
            // Entries under layer_themes come first in the result, then those under themes.
            for (String key : new String[]{"layer_themes", "themes"}) {
                JSONArray array = config.optJSONArray(key);
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject jo = array.optJSONObject(i);
                    // A missing theme_version counts as 1, so such entries are kept. Version 3 and
                    // higher is skipped, and so is any entry that is not an object.
                    if (jo == null || jo.optInt("theme_version", 1) > 2) {
                        continue;
                    }
                    result.add(toBean(jo));
                }
            }
        } catch (Exception e) {
            // No config yet, or not JSON: no online themes.
        }
        return result;
    }

    private static ThemeDataBean toBean(JSONObject jo) {
        ThemeDataBean bean = new ThemeDataBean();
        bean.themeName = jo.optString("theme_name");
        bean.themeId = jo.optInt("theme_id");
        bean.likeCount = jo.optInt("theme_like");
        JSONArray previews = jo.optJSONArray("theme_preview");
        for (int k = 0; previews != null && k < previews.length(); k++) {
            // Uri.encode percent-encodes every character outside the given set. A full URL
            // therefore keeps its scheme, slashes and query marks, while spaces and other
            // characters are escaped.
            bean.themePreviews.add(Uri.encode(previews.optString(k), "-![.:/,%?&=]"));
        }
        // The tall previews go into subCategories. The first of them is preferred as the tile
        // image over the first regular preview, and with neither, imgUrl stays unset.
        JSONArray tall = jo.optJSONArray("theme_preview_9-19");
        for (int k = 0; tall != null && k < tall.length(); k++) {
            bean.subCategories.add(Uri.encode(tall.optString(k), "-![.:/,%?&=]"));
        }
        if (!bean.subCategories.isEmpty()) {
            bean.imgUrl = (String) bean.subCategories.get(0);
        } else if (!bean.themePreviews.isEmpty()) {
            bean.imgUrl = (String) bean.themePreviews.get(0);
        }
        JSONArray categories = jo.optJSONArray("category_name");
        for (int k = 0; categories != null && k < categories.length(); k++) {
            bean.categoryNames.add(categories.optString(k));
        }
        if (!bean.categoryNames.isEmpty()) {
            bean.categoryName = (String) bean.categoryNames.get(0);
        }
        bean.imgZipUrl = Uri.encode(jo.optString("zip_url"), "-![.:/,%?&=]");
        bean.isNewStyleTheme = true;
        // The package name comes from the theme name alone, so an empty name gives just the
        // prefix.
        bean.themePackageName = "com.welrovan.theme." + bean.themeName;
        return bean;
    }
}
