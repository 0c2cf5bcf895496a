/*
 * Inflates layout activity_search without a parent and looks up, once, the six views the search
 * screen uses, keeping them in final fields. The private constructor leaves inflate as the only
 * way to create a binding. findViewById returns null for any id the layout lacks, and that null
 * stays in its field.
 */
package com.example.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

/**
 * View binding of layout activity_search: the views the search screen and its helpers use.
 */
public final class ActivitySearchBinding {
    public final View root;
    public final View hotWordContainer;
    public final RecyclerView hotWordList;
    public final RecyclerView topSites;
    public final RecyclerView recentApps;
    public final EditText searchInput;
    public final RecyclerView searchTips;

    private ActivitySearchBinding(View root) {
        this.root = root;
        this.hotWordContainer = root.findViewById(R.id.hot_word_container);
        this.hotWordList = root.findViewById(R.id.hot_word_list);
        this.topSites = root.findViewById(R.id.top_sites);
        this.recentApps = root.findViewById(R.id.recent_apps);
        this.searchInput = root.findViewById(R.id.search_input);
        this.searchTips = root.findViewById(R.id.search_tips);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        // With no parent given, the root's own layout attributes are not resolved here;
        // setContentView gives the root its layout parameters later.
        return new ActivitySearchBinding(inflater.inflate(R.layout.activity_search, null, false));
    }
}
