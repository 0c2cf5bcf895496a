/*
 * Hosts a wallpaper store with three pages, latest, live wallpapers and categories, in a ViewPager
 * under a ThemeTab strip. onCreate builds all three page views. setupViews inflates the tab bar,
 * chooses the start page from the fragment arguments and wires pager and tabs through selectPage
 * before it starts the wallpaper config fetch. Config updates refresh only the latest and category
 * pages: at once while resumed, otherwise on the next onResume through needsRefresh. onStart and
 * onResume forward lifecycle calls to some of the pages.
 */
package app.theme

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import app.cache.ThemeCache
import app.theme3.PageListAdapter
import com.welrovan.oreo.R
import com.welrovan.theme.store.TabView
import com.welrovan.theme.store.ThemeTab
import com.welrovan.theme.store.WallpaperCategoryView
import com.welrovan.theme.store.WallpaperLatestView
import com.welrovan.util.ResultUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch
import theme.online.FetchWallpaperConfigContinuation
import theme.online.WallpaperViewModel

/**
 * 壁纸商店
 */
class WallpaperFragment : BaseTabFragment(), ViewPager.OnPageChangeListener{

    private lateinit var tabLayout: ThemeTab
    private lateinit var viewPager: ViewPager
    /**
     * Selected page index; selectPage skips the pager and tab update when the index is unchanged.
     */
    private var currentPage: Int = 0
    private val pageViews = ArrayList<TabView?>()
    lateinit var latestView: WallpaperLatestView
    private lateinit var categoryView: WallpaperCategoryView
    /**
     * Nullable and typed as TabView because it comes from inflating a layout; the cast throws
     * ClassCastException if that layout's root is not a TabView.
     */
    private var liveWallpaperView: TabView? = null

    private lateinit var viewModel: WallpaperViewModel

    override fun createTabView(): TabView? {
        return StubTabView(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[WallpaperViewModel::class.java]
        ResultUtils.checkLowGpu()

        latestView = WallpaperLatestView(requireContext(), null).apply { onCreate() }
        liveWallpaperView = (LayoutInflater.from(requireContext())
            .inflate(R.layout.livewallpaper_list, null) as TabView).apply { onCreate() }
        categoryView = WallpaperCategoryView(requireContext(), null, 0).apply { onCreate() }

        // A separate companion flag from ThemeFragment's, though it is computed the same way.
        isWinnerPackage = (requireContext().packageName == "com.winner.launcher")

    }

    override fun setupViews() {
        // A config that arrives while the page is shown updates the latest and category pages at
        // once; otherwise they are updated on the next onResume.
        ThemeCache.wallpaperConfigUpdated.observe(viewLifecycleOwner, Observer {
            if (isResumed) {
                latestView.update()
                categoryView.update()
            } else {
                needsRefresh = true
            }
        })
        tabView?.let {
            val tabBar =
                LayoutInflater.from(requireContext()).inflate(R.layout.play_wallpaper_activity, it, true)
            tabLayout = tabBar.findViewById(R.id.indicator_layout)!!
            viewPager = tabBar.findViewById(R.id.viewpage)!!

            // Appended in tab order, so adapter positions 0, 1 and 2 match the addTab indices:
            // latest, live and categories.
            pageViews.add(latestView)
            tabLayout.addTab(0, getString(R.string.play_wallpaper_tab_latest), { selectPage(0) })

            pageViews.add(liveWallpaperView)
            tabLayout.addTab(1, getString(R.string.play_wallpaper_tab_live_wallpaper), { selectPage(1) })

            pageViews.add(categoryView)
            tabLayout.addTab(2, getString(R.string.play_wallpaper_tab_categories), { selectPage(2) })

            val intent = arguments
            // Argument value 1 opens the live page. Any other value, a missing key (defaults to 0)
            // or null arguments (null == 1 is false) opens page 0.
            val currentTheme = intent?.getInt("EXTRA_CURRENT_THEME", 0)
            if (currentTheme == 1) {
                currentPage = 1
            } else {
                currentPage = 0
            }
            viewPager.adapter = PageListAdapter(pageViews)
            viewPager.currentItem = currentPage
            tabLayout.selectTab(currentPage)
            // Both this fragment and tabLayout are added as listeners, so a swipe updates the tab
            // strip and runs selectPage.
            viewPager.addOnPageChangeListener(this)

            val wallpaper3dButton = tabBar.findViewById<ImageView>(R.id.wallpaper3d_button)

            viewPager.addOnPageChangeListener(tabLayout)
            tabLayout.ready = true
            tabLayout.selectTabView(tabLayout.getChildAt(tabLayout.selectedIndex))

        }

        try {
            val context = requireContext()

            // Stored wallpaper config version, 0 when absent, passed to the fetch.
            val wallpaperVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt("new_wallpaper_version", 0)
            viewModel.viewModelScope.launch {
                FetchWallpaperConfigContinuation(viewModel, context, wallpaperVersion)()
            }
        }catch (e: Exception){

        }
    }

    override fun onPageScrolled(i: Int, v: Float, i1: Int) {

    }

    override fun onPageSelected(i: Int) {
        selectPage(i)
    }

    override fun onPageScrollStateChanged(i: Int) {

    }

    /**
     * Requires setupViews to have assigned viewPager and tabLayout; calling it earlier throws
     * UninitializedPropertyAccessException.
     */
    fun selectPage(index: Int) {
        if (currentPage != index) {
            currentPage = index
            viewPager!!.currentItem = currentPage
            tabLayout!!.selectTab(currentPage)
        }
    }

    /**
     * Set by the config observer while not resumed and cleared by onResume after the two pages
     * update.
     */
    var needsRefresh = false

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(activity)
    }

    override fun onResume() {
        super.onResume()
        // The live page gets its resume call here but is never refreshed by config updates.
        liveWallpaperView?.onResume()
        MobclickAgent.onResume(activity)
        // Read here, not in onStart: an update that came while the page was stopped reaches the
        // observer only after onStart, when the view's lifecycle starts again.
        if (needsRefresh) {
            latestView.update()
            categoryView.update()
            needsRefresh = false
        }
    }

    /**
     * Only latestView and liveWallpaperView receive onStart; categoryView does not.
     */
    override fun onStart() {
        super.onStart()
        latestView?.onStart()
        liveWallpaperView?.onStart()
    }

    companion object {
        @JvmField
        var isWinnerPackage = false
    }

}
