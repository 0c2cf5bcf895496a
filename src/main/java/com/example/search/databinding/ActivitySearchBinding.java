package com.example.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

/**
 * View binding of layout activity_search: the views the search screen and its helpers use.
 */
public final class ActivitySearchBinding {
    public final View root;
    public final View hotWordContainer;
    public final RecyclerView recentApps;

    private ActivitySearchBinding(View root) {
        this.root = root;
        this.hotWordContainer = root.findViewById(R.id.hot_word_container);
        this.recentApps = root.findViewById(R.id.recent_apps);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return new ActivitySearchBinding(inflater.inflate(R.layout.activity_search, null, false));
    }
}
