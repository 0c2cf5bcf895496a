package com.example.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.example.search.databinding.ActivitySearchBinding;
import com.example.search.model.HotWordInfo;

import app.search.adapter.RecentAppsAdapter;
import app.search.adapter.SearchTipsAdapter;
import model.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen. It lists the installed apps, most recently installed or updated first, in
 * the recent-apps grid (RecentAppsAdapter); a long press offers the quick actions of the launcher
 * that started it. Typing in the search field fills the tips row (SearchTipsAdapter) with the apps
 * whose label holds the text; a tap starts one, a long press offers its quick actions.
 */
public class SearchActivity extends FragmentActivity {
    public Context context;
    public ActivitySearchBinding binding;
    public ArrayList<HotWordInfo> hotWords = new ArrayList<>();
    /** Card names handed to the card manager, which returns the new order. */
    public ArrayList<String> cardList = new ArrayList<>();
    /** Top-site entries, in the order of the top-sites row. */
    public ArrayList websites = new ArrayList();
    public ArrayList<SearchResultItem> recentApps;
    public RecentAppsAdapter recentAppsAdapter;
    public ArrayList<SearchResultItem> searchTips = new ArrayList<>();
    public SearchTipsAdapter searchTipsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        recentApps = loadRecentApps();
        // Started from the launcher, the rows are editable: a long press offers "Locate" (103).
        recentAppsAdapter = new RecentAppsAdapter(this, recentApps, true);
        binding.recentApps.setLayoutManager(new GridLayoutManager(this, 4));
        binding.recentApps.setAdapter(recentAppsAdapter);
        searchTipsAdapter = new SearchTipsAdapter(this, searchTips, true);
        binding.searchTips.setLayoutManager(new GridLayoutManager(this, 4));
        binding.searchTips.setAdapter(searchTipsAdapter);
        binding.searchInput.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(android.text.Editable s) {
                String query = s.toString().trim().toLowerCase();
                searchTips.clear();
                for (SearchResultItem item : recentApps) {
                    if (!query.isEmpty() && String.valueOf(item.title).toLowerCase().contains(query)) {
                        searchTips.add(item);
                    }
                }
                searchTipsAdapter.notifyDataSetChanged();
            }
        });
    }

    /** Lists the hot words in the hot-word row, one line each; a tap opens the word's link. */
    public void showHotWords() {
        android.widget.LinearLayout container = (android.widget.LinearLayout) binding.hotWordContainer;
        container.removeAllViews();
        for (HotWordInfo info : hotWords) {
            android.widget.TextView view = new android.widget.TextView(this);
            view.setText(info.word);
            if (info.link != null) {
                view.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(info.link))));
            }
            container.addView(view);
        }
    }

    /** Launchable apps of other packages, the most recently installed or updated first. */
    ArrayList<SearchResultItem> loadRecentApps() {
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        ArrayList<ResolveInfo> apps = new ArrayList<>();
        for (ResolveInfo info : infos) {
            if (!getPackageName().equals(info.activityInfo.packageName)) {
                apps.add(info);
            }
        }
        apps.sort((a, b) -> Long.compare(lastUpdate(pm, b), lastUpdate(pm, a)));
        ArrayList<SearchResultItem> items = new ArrayList<>();
        for (ResolveInfo info : apps) {
            SearchResultItem item = new SearchResultItem();
            item.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            item.icon = info.loadIcon(pm);
            item.title = info.loadLabel(pm);
            items.add(item);
        }
        return items;
    }

    private static long lastUpdate(PackageManager pm, ResolveInfo info) {
        try {
            return pm.getPackageInfo(info.activityInfo.packageName, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
