/*
 * Builds the search screen from its binding: four RecyclerView grids (recent apps, search tips,
 * hot words and top sites), each backed by a list this activity holds. onCreate loads the
 * launchable apps of other packages into recentApps, wires each adapter to its list, and queues
 * the hot-word download with a SharedHelper callback that holds this activity. showHotWords
 * refreshes the hot-word and top-site grids from hotWords and websites. Each edit of the search
 * field rebuilds searchTips from recentApps, so the tips are always a subset of the recent apps,
 * in the same order.
 */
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

import app.search.adapter.HotWordAdapter;
import app.search.adapter.RecentAppsAdapter;
import app.search.adapter.SearchTipsAdapter;
import app.search.adapter.TopSitesAdapter;
import com.android.billingclient.api.r_2;
import loader.DefaultLoaderHolder;
import model.SearchResultItem;
import model.TopSiteInfo;
import theme.SharedHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The search screen. It lists the installed apps, most recently installed or updated first, in
 * the recent-apps grid (RecentAppsAdapter); a long press offers the quick actions of the launcher
 * that started it. Typing in the search field fills the tips row (SearchTipsAdapter) with the apps
 * whose label holds the text; a tap starts one, a long press offers its quick actions. The hot
 * words (HotWordAdapter) and top sites (TopSitesAdapter) come from the server at hotWordUrl().
 */
public class SearchActivity extends FragmentActivity {
    /**
     * Set to this activity in onCreate and null before that.
     */
    public Context context;
    public ActivitySearchBinding binding;
    /**
     * hotWordAdapter.items holds this same list object, so filling it and notifying the adapter is
     * enough to refresh the grid.
     */
    public ArrayList<HotWordInfo> hotWords = new ArrayList<>();
    /** Card names handed to the card manager, which returns the new order. */
    public ArrayList<String> cardList = new ArrayList<>();
    /** Top-site entries, in the order of the top-sites row. */
    public ArrayList websites = new ArrayList();
    /**
     * Filled once in onCreate by loadRecentApps. The search filter reads it on every edit, and
     * searchTips holds references to the same item objects.
     */
    public ArrayList<SearchResultItem> recentApps;
    public RecentAppsAdapter recentAppsAdapter;
    /**
     * Backing list of searchTipsAdapter. The text watcher clears and refills it in place and never
     * replaces it, so the adapter keeps seeing the current tips.
     */
    public ArrayList<SearchResultItem> searchTips = new ArrayList<>();
    public SearchTipsAdapter searchTipsAdapter;
    public HotWordAdapter hotWordAdapter;
    public TopSitesAdapter topSitesAdapter;
    /** Normal and pressed colour of a hot-word chip (white text), one pair picked at random. */
    static final String[][] HOT_WORD_COLORS = {
            {"#FF1E88E5", "#FF1565C0"}, {"#FF43A047", "#FF2E7D32"}, {"#FFE53935", "#FFC62828"},
            {"#FF8E24AA", "#FF6A1B9A"}, {"#FFF4511E", "#FFD84315"}, {"#FF00897B", "#FF00695C"},
            {"#FF3949AB", "#FF283593"}, {"#FF6D4C41", "#FF4E342E"}, {"#FFD81B60", "#FFAD1457"},
            {"#FF546E7A", "#FF37474F"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Must run before the adapters and the text watcher are set up, because both read
        // recentApps and the watcher's loop would fail on null.
        recentApps = loadRecentApps();
        // Started from the launcher, the rows are editable: a long press offers "Locate" (103).
        recentAppsAdapter = new RecentAppsAdapter(this, recentApps, true);
        // Four columns for recent apps and tips, three for hot words, five for top sites.
        binding.recentApps.setLayoutManager(new GridLayoutManager(this, 4));
        binding.recentApps.setAdapter(recentAppsAdapter);
        searchTipsAdapter = new SearchTipsAdapter(this, searchTips, true);
        binding.searchTips.setLayoutManager(new GridLayoutManager(this, 4));
        binding.searchTips.setAdapter(searchTipsAdapter);
        hotWordAdapter = new HotWordAdapter();
        hotWordAdapter.activity = this;
        hotWordAdapter.items = hotWords;
        hotWordAdapter.clickListener = new DefaultLoaderHolder(this, 0);
        hotWordAdapter.random = new Random();
        // Corner radius of 16 dp in pixels, so at density 2.0 it is 32 px. The array repeats it
        // eight times, an x and a y radius for each of the four corners, as Android corner-radii
        // arrays expect.
        float corner = 16 * getResources().getDisplayMetrics().density;
        hotWordAdapter.radii = new float[] {corner, corner, corner, corner, corner, corner, corner, corner};
        hotWordAdapter.colorPairs = HOT_WORD_COLORS;
        binding.hotWordList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.hotWordList.setAdapter(hotWordAdapter);
        topSitesAdapter = new TopSitesAdapter();
        topSitesAdapter.activity = this;
        // The top-sites adapter starts with its own empty list. showHotWords clears and refills
        // that same list instead of replacing it.
        topSitesAdapter.items = new ArrayList();
        topSitesAdapter.listener = new r_2(this);
        binding.topSites.setLayoutManager(new GridLayoutManager(this, 5));
        binding.topSites.setAdapter(topSitesAdapter);
        // The download saves HotWord.txt and fills both rows (SharedHelper.back); without an
        // answer the rows show the last saved file.
        SharedHelper hotWordCallback = new SharedHelper();
        hotWordCallback.primary = getApplicationContext();
        hotWordCallback.secondary = this;
        // The request is queued here, before the search field is wired. The callback gets both the
        // application context and this activity. hotWordUrl lets a system property override the
        // address.
        app.network.AppUtils.enqueueTask(hotWordUrl(), null, hotWordCallback);
        binding.searchInput.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(android.text.Editable s) {
                // The query is trimmed and lower-cased, and each title is lower-cased below, so
                // "Map " and "map" match the same labels. An empty query adds nothing, so clearing
                // the field empties the tips.
                String query = s.toString().trim().toLowerCase();
                searchTips.clear();
                for (SearchResultItem item : recentApps) {
                    // String.valueOf keeps a null label from throwing here.
                    if (!query.isEmpty() && String.valueOf(item.title).toLowerCase().contains(query)) {
                        searchTips.add(item);
                    }
                }
                searchTipsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the hot words (HotWordAdapter) and the top sites (TopSitesAdapter, in the order of
     * websites) that TaskRunner kind 5 read from HotWord.txt.
     */
    public void showHotWords() {
        // Reassigns the list the adapter already holds and notifies it. The top-site list is then
        // rebuilt from websites, turning each entry into a TopSiteInfo that carries its name and
        // icon URL.
        hotWordAdapter.items = hotWords;
        hotWordAdapter.notifyDataSetChanged();
        topSitesAdapter.items.clear();
        for (Object website : websites) {
            TopSiteInfo site = new TopSiteInfo();
            // Every websites entry must be a v2.SearchResultItem. Any other type throws
            // ClassCastException at this cast.
            site.name = ((v2.SearchResultItem) website).name;
            site.icon = ((v2.SearchResultItem) website).iconUrl;
            topSitesAdapter.items.add(site);
        }
        topSitesAdapter.notifyDataSetChanged();
    }

    /** The hot words and top sites: one JSON, a "hotword" array and an entry for each site. */
    public static String hotWordUrl() {
        // Returns the system property search.hotword_url when it is set, and the built-in address
        // otherwise.
        return System.getProperty("search.hotword_url", "https://search.example/hotword.json");
    }

    /** Launchable apps of other packages, the most recently installed or updated first. */
    ArrayList<SearchResultItem> loadRecentApps() {
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        ArrayList<ResolveInfo> apps = new ArrayList<>();
        for (ResolveInfo info : infos) {
            // Skips this app's own launcher entries, so the search screen never lists itself.
            if (!getPackageName().equals(info.activityInfo.packageName)) {
                apps.add(info);
            }
        }
        // Sorts in descending order of lastUpdateTime, because b is compared against a. For
        // example, times 300, 100 and 200 sort to 300, 200, 100. lastUpdate asks the package
        // manager again on every comparison. A package that cannot be found counts as 0 and sinks
        // to the end.
        apps.sort((a, b) -> Long.compare(lastUpdate(pm, b), lastUpdate(pm, a)));
        ArrayList<SearchResultItem> items = new ArrayList<>();
        for (ResolveInfo info : apps) {
            SearchResultItem item = new SearchResultItem();
            // Each launch intent names the exact activity and adds FLAG_ACTIVITY_NEW_TASK, so the
            // app starts in its own task.
            item.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            item.icon = info.loadIcon(pm);
            item.title = info.loadLabel(pm);
            items.add(item);
        }
        return items;
    }

    /**
     * Install or update time of the entry's package, or 0 when the package manager no longer knows
     * it.
     */
    private static long lastUpdate(PackageManager pm, ResolveInfo info) {
        try {
            return pm.getPackageInfo(info.activityInfo.packageName, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
