/*
 * Hosts the theme, icon pack and wallpaper pages in a ViewPager inside the blank tab view from the
 * base class. onCreate builds the three page views. setupViews inflates the tab layout, pairs each
 * page with a tab, picks the start page and links the pager with the tab strip. Tab taps and
 * swipes both end in selectPage, which keeps currentPage, the pager and the strip in step.
 */
package app.theme;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.theme3.PageListAdapter;

import app.util2.ObserverAdapter;

import com.welrovan.oreo.R;
import com.welrovan.theme.ThemeLikeStore;
import com.welrovan.theme.store.MineIconPackView;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.ThemeTab;
import com.welrovan.util.ResultUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import app.cache.ThemeCache;

/**
 * “我的”页面：主题、图标包、壁纸三个标签页
 */
public class ThemeStoreFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public ThemeTab tabIndicator;

    public int currentPage;
    /**
     * The order of this list is the pager order: theme, icon pack, wallpaper, matching tab indices
     * 0, 1, 2.
     */
    public final ArrayList pageList = new ArrayList();

    public TabView themeView;
    public MineIconPackView iconPackView;
    public MineWallpaperView wallpaperView;

    // 为true时在onStart中刷新各页面
    public boolean bRefresh;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultUtils.initialize();
        String selected = ThemeLikeStore.getAppliedTheme(getContext());

        // The page views are built here, before setupViews adds them to pageList, so setupViews
        // depends on onCreate having run first.
        themeView = (TabView) LayoutInflater.from(getContext()).inflate(R.layout.mine_theme_container, null);
        themeView.setApply(selected);
        themeView.onCreate();

        Context context = getContext();
        MineIconPackView mineIconPackView = new MineIconPackView(context);
        mineIconPackView.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, mineIconPackView, true);
        iconPackView = mineIconPackView;
        iconPackView.setApply(selected);
        iconPackView.onCreate();

        wallpaperView = new MineWallpaperView(getContext(), null);
        wallpaperView.onCreate();
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.selectPage(position);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this.getActivity());
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this.getActivity());
    }

    @Override
    public final TabView createTabView() {
        return new BlankTabView(getContext());
    }

    @Override
    public final void setupViews() {

        ThemeCache.liveData.observe(this.getViewLifecycleOwner(), new ObserverAdapter(this, 4));

        if (tabView != null) {
            // The tab layout is attached as a child of the blank tab view, which is this
            // fragment's content view.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.mine_tab_activity, tabView, true);
            tabIndicator = root.findViewById(R.id.indicator_layout);
            viewPager = root.findViewById(R.id.viewpage);

            // tab 切换
            pageList.add(themeView);
            tabIndicator.addTab(0, getString(R.string.play_wallpaper_tab_theme), v -> {
                selectPage(0);
            });

            pageList.add(iconPackView);
            tabIndicator.addTab(1, getString(R.string.play_wallpaper_tab_iconpack), v -> {
                selectPage(1);
            });

            pageList.add(wallpaperView);
            tabIndicator.addTab(2, getString(R.string.play_wallpaper_tab_wallpaper), v -> {
                selectPage(2);
            });

            // tab 初始化
            int current = 0;
            final Bundle fragmentArguments = this.getArguments();
            // Only an argument value of 1 opens the icon pack page; a missing bundle or any other
            // value starts on the theme page.
            if (fragmentArguments != null && fragmentArguments.getInt("EXTRA_CURRENT_THEME", 0) == 1) {
                current = 1;
            }
            // currentPage is set before the listeners are wired, so a tap on the tab that is
            // already shown finds currentPage equal and does nothing.
            this.currentPage = current;

            viewPager.setAdapter(new PageListAdapter(pageList));
            viewPager.setCurrentItem(current);
            tabIndicator.selectTab(current);
            // Swipes reach onPageSelected and then selectPage through this listener. The tab strip
            // is added as a second listener so it follows the scroll.
            viewPager.setOnPageChangeListener(this);
            ThemeTab tabView = tabIndicator;
            ViewPager viewPager = this.viewPager;
            viewPager.addOnPageChangeListener(tabView);
            tabView.ready = true;
            tabView.selectTabView(tabView.getChildAt(tabView.selectedIndex));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (this.themeView != null) {
            this.themeView.onStart();
        }

        // When bRefresh is set, the next start updates the theme and icon pack pages once and then
        // clears the flag; the wallpaper page is not updated.
        if (bRefresh) {
            this.themeView.update();
            this.iconPackView.update();
            bRefresh = false;
        }
    }

    public final void selectPage(int n) {
        // A repeat selection of the current page, or a call made before setupViews has created the
        // pager, does nothing. Otherwise the pager and the tab strip both move to n.
        if (this.currentPage != n) {
            ViewPager viewPager = this.viewPager;
            if (viewPager != null) {
                this.currentPage = n;
                viewPager.setCurrentItem(n);
                this.tabIndicator.selectTab(this.currentPage);
            }
        }
    }
}
