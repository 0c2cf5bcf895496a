package com.welrovan.sidebar.view;

import android.view.View;
import android.widget.Toast;

import app.search.adapter.RecentAppsAdapter;
import model.SearchResultItem;

/**
 * Click on a recent-app row; {@code kind} tells what owner and item are. Kind 1: owner is a
 * RecentAppsAdapter and item the row's SearchResultItem, whose app is started.
 */
public final class RecentAppClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public RecentAppClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            RecentAppsAdapter adapter = (RecentAppsAdapter) owner;
            SearchResultItem app = (SearchResultItem) item;
            // A row without an intent does nothing; a failed launch shows a toast instead of crashing.
            if (app.intent == null) {
                return;
            }
            try {
                adapter.activity.startActivity(app.intent);
            } catch (Exception e) {
                Toast.makeText(adapter.activity, "App not found", Toast.LENGTH_LONG).show();
            }
        }
    }
}
