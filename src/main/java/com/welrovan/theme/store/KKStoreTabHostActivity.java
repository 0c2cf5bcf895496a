/*
 * Hosts the store's three pages in a ViewPager2 whose fragments are built from class names, and
 * keeps the pager in step with a RadioGroup of tabs. launch starts it on a named tab; onCreate
 * points storagePath at the app's own files folder, registers the image picker, wires the tab and
 * page listeners in both directions, then selects the starting tab. TABS, PAGES and the tab id
 * array are parallel, with index i naming the same page in each, so adding a page means extending
 * all three. storagePath is static and read by other store screens, such as the download check.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.welrovan.oreo.R;
import com.welrovan.util.LauncherHelper;

/**
 * The theme store: three pages (themes, wallpapers, the user's own) under radio tabs. Opened from
 * the Launcher's theme button on the tab it names.
 */
public class KKStoreTabHostActivity extends AppCompatActivity {
    /**
     * Names the tab to open, one of TABS; any other value opens the first page.
     */
    public static final String EXTRA_TAB = "extra_tab";
    /**
     * Reaches the pages along with every other extra, since the pages receive all of the intent's
     * extras as arguments.
     */
    public static final String EXTRA_FROM_SETTING = "extra_from_setting";
    static final String[] TABS = {"THEME", "WALLPAPER", "MINE"};
    /** The pages, by class name; the theme store's fragments. */
    static final String[] PAGES = {"app.theme.ThemeFragment", "app.theme.WallpaperFragment",
            "app.theme.ThemeStoreFragment"};

    /** Where downloaded themes and wallpapers are kept. */
    public static String storagePath = Environment.getExternalStorageDirectory().getPath();
    public static String keyword = "";
    public static boolean isUnlocked;

    public ViewPager2 viewPager;
    public FragmentStateAdapter pagerAdapter;
    public ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    /** The image last picked for a wallpaper. */
    public Uri pickedMedia;

    public static void launch(Context context, String tab, boolean fromSetting) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class)
                .putExtra(EXTRA_TAB, tab).putExtra(EXTRA_FROM_SETTING, fromSetting);
        // A context that is not an Activity cannot start an activity without a new task;
        // startActivity would throw.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static int tabIndex(String tab) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i].equals(tab)) {
                return i;
            }
        }
        // A null or unknown name falls back to 0, the THEME page; the comparison runs
        // TABS[i].equals, so a null tab does not throw.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages find downloaded themes under LauncherHelper.cachedLabel, which this sets.
        LauncherHelper.initScreenMetrics(this);
        // Replaces the default root with the app-specific external folder, or with the internal
        // files folder when getExternalFilesDir returns null, so later download checks look there.
        storagePath = getExternalFilesDir(null) != null ? getExternalFilesDir(null).getPath() : getFilesDir().getPath();
        // A picked image opens where a tap on a saved wallpaper does (WallpaperItemClickListener).
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            pickedMedia = uri;
            if (uri != null) {
                // The static isWinnerPackage flag picks the editor; its result returns under
                // request code 1.
                startActivityForResult(new Intent(this, app.theme.WallpaperFragment.isWinnerPackage
                        ? WallpaperCropperActivity.class : WallpaperSetActivity.class).setData(uri), 1);
            }
        });
        setContentView(R.layout.activity_theme_store);
        viewPager = findViewById(R.id.store_pager);
        pagerAdapter = new PagesAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        RadioGroup tabs = findViewById(R.id.store_tabs);
        final int[] tabIds = {R.id.theme_tab, R.id.wallpaper_tab, R.id.mine_tab};
        // Checking a tab moves the pager without animation; a checked id that is not in tabIds
        // leaves the page as it is.
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < tabIds.length; i++) {
                if (tabIds[i] == checkedId) {
                    viewPager.setCurrentItem(i, false);
                }
            }
        });
        // The reverse direction: swiping to a page checks its tab, so either control drives the
        // other.
        viewPager.registerOnPageChangeCallback(new PageSync(tabs, tabIds));
        int start = tabIndex(getIntent().getStringExtra(EXTRA_TAB));
        // Checking fires the tab listener, which already selects the page; setCurrentItem then
        // sets the same start page directly.
        tabs.check(tabIds[start]);
        viewPager.setCurrentItem(start, false);
    }

    static final class PageSync extends ViewPager2.OnPageChangeCallback {
        final RadioGroup tabs;
        final int[] ids;

        PageSync(RadioGroup tabs, int[] ids) {
            this.tabs = tabs;
            this.ids = ids;
        }

        @Override
        public void onPageSelected(int position) {
            // position indexes ids, so the adapter must never report more pages than there are tab
            // ids.
            tabs.check(ids[position]);
        }
    }

    final class PagesAdapter extends FragmentStateAdapter {
        PagesAdapter(AppCompatActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The fragment factory builds each page from its class name through the class loader,
            // so every PAGES entry needs a class that can be created with no constructor
            // arguments.
            Fragment page = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), PAGES[position]);
            // The pages read the store's extras (EXTRA_CURRENT_THEME: 1 opens the live wallpaper or
            // icon pack tab) as their arguments.
            page.setArguments(getIntent().getExtras());
            return page;
        }

        @Override
        public int getItemCount() {
            // The page count comes from PAGES alone.
            return PAGES.length;
        }
    }
}
