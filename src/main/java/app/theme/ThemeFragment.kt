/*
 * Hosts a theme store screen with two pages, latest and categories, in a ViewPager under a
 * ThemeTab strip. onCreate builds both page views once per fragment instance. setupViews inflates
 * the tab bar, routes tab clicks and pager swipes through selectPage so pager, tabs and sort
 * button stay in step, and then starts a config fetch in the view model's scope. Config updates
 * from ThemeCache refresh both pages at once while resumed; otherwise they set needsRefresh, which
 * onResume consumes.
 */
package app.theme

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import app.cache.ThemeCache
import app.theme3.PageListAdapter
import com.google.android.material.switchmaterial.SwitchMaterial
import com.welrovan.oreo.R
import com.welrovan.theme.ThemeLikeStore
import com.welrovan.theme.store.TabView
import com.welrovan.theme.store.ThemeCategoryView
import com.welrovan.theme.store.ThemeLatestView
import com.welrovan.theme.store.ThemeTab
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch
import theme.online.FetchThemeConfigContinuation
import theme.online.ThemeOnlineViewModel

/**
 * 主题商店
 */
class ThemeFragment : BaseTabFragment(), ViewPager.OnPageChangeListener {

    private lateinit var tabLayout: ThemeTab
    private lateinit var viewPager: ViewPager
    private lateinit var sortButton: ImageView
    /**
     * Index of the selected page, starting at 0; selectPage compares against it so that
     * re-selecting the current page does not touch the pager or the tabs.
     */
    private var currentPage: Int = 0
    /**
     * List order is page order for the adapter: index 0 is latestView and index 1 is categoryView,
     * matching the addTab indices.
     */
    private val pageViews = ArrayList<TabView?>()
    @JvmField
    var latestView: ThemeLatestView? = null
    @JvmField
    var categoryView: ThemeCategoryView? = null
    /** True while the pages reload after a config change. */
    @JvmField
    var isUpdating = false

    private lateinit var viewModel: ThemeOnlineViewModel

    override fun createTabView(): TabView? {
        return EmptyTabView(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider(this) scopes the view model to the fragment, so the fetch launched in
        // its viewModelScope is cancelled only when the fragment is finally destroyed, not when
        // its view is.
        viewModel = ViewModelProvider(this)[ThemeOnlineViewModel::class.java]

        //计算当前屏幕宽度是否小于360dp
        isSmallScreen =  resources.displayMetrics.run { widthPixels/density < 360 }
        ThemeLikeStore.load(requireContext())

        // Built in onCreate, not setupViews, so the same page instances survive view recreation
        // and keep their state.
        latestView = ThemeLatestView(requireContext(), null).apply { onCreate() }
        categoryView = ThemeCategoryView(requireContext(), null, 0).apply { onCreate() }
        // Companion flag, so every instance writes the same static value; WallpaperFragment keeps
        // a separate flag of the same name.
        isWinnerPackage = (requireContext().packageName == "com.winner.launcher")

    }

    override fun setupViews() {
        // A config that arrives while the page is shown updates it at once; otherwise the pages
        // are updated in the next onResume.
        ThemeCache.themeConfigUpdated.observe(viewLifecycleOwner, Observer {
            if (isResumed) {
                latestView?.update()
                categoryView?.update()
            } else {
                needsRefresh = true
            }
        })
        // Inflates only when tabView does not already hold the pager, so a repeated setupViews
        // call adds no second tab bar and does not append the pages to pageViews again.
        tabView?.takeIf { it.findViewById<View>(R.id.viewpage) == null }?.let {
            val tabBar =
                LayoutInflater.from(requireContext()).inflate(R.layout.theme_tab_activity, it, true)
            tabLayout = tabBar.findViewById(R.id.indicator_layout)!!
            viewPager = tabBar.findViewById(R.id.viewpage)!!
            sortButton = tabBar.findViewById(R.id.theme_sort)!!

            pageViews.add(latestView)
            tabLayout.addTab(0, getString(R.string.theme_latest_tab_name), { selectPage(0) })

            pageViews.add(categoryView)
            tabLayout.addTab(1, getString(R.string.theme_categories_tab_name), { selectPage(1) })

            currentPage = 0
            viewPager.adapter = PageListAdapter(pageViews)
            viewPager.currentItem = currentPage
            tabLayout.selectTab(currentPage)
            // The fragment becomes the pager's primary listener, and tabLayout is added as a
            // second listener, so a swipe both moves the tab indicator and runs selectPage.
            viewPager.setOnPageChangeListener(this)
            viewPager.addOnPageChangeListener(tabLayout)
            tabLayout.ready = true
            tabLayout.selectTabView(tabLayout.getChildAt(tabLayout.selectedIndex))
            sortButton.setOnClickListener {
                PopMorePop(
                    requireContext(),
                )
            }
            // These two widgets are looked up in tabView itself, not the inflated tab bar, and are
            // hidden; !! throws if either id is missing.
            val spinner = it.findViewById<Spinner>(R.id.spinner)!!
            val switch = it.findViewById<SwitchMaterial>(R.id.test_mode_switch)!!
            spinner.visibility = View.GONE
            switch.visibility = View.GONE

        }

        try {
            val context = requireContext()

            // Defaults to 0 when no version has been stored yet.
            val themeVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt("extra_theme_version", 0)
            viewModel.viewModelScope.launch {
                // The try around this only covers the synchronous steps; an exception thrown
                // inside the launched coroutine is handled by the scope, not by this catch.
                FetchThemeConfigContinuation(viewModel, context, themeVersion)()
            }
        }catch (e: Exception){

        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        selectPage(position)

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Shared target of tab clicks and onPageSelected. Example: on page 0, a swipe to page 1 sets
     * currentPage to 1, syncs the pager and the tab, and hides the sort button; going back to 0
     * shows it again. The isInitialized check skips the pager and tab update while the tab bar has
     * not been inflated.
     */
    fun selectPage(index: Int) {
        if (currentPage != index && ::viewPager.isInitialized) {
            currentPage = index
            viewPager.currentItem = currentPage
            tabLayout.selectTab(currentPage)
        }
        if (index == 0 && latestView != null) {
            sortButton.visibility = View.VISIBLE
        }

        if (index == 1 && categoryView != null) {
            sortButton.visibility = View.GONE
        }
    }

    /**
     * Set by the config observer while the fragment is not resumed; onResume clears it after
     * updating both pages.
     */
    private var needsRefresh = false

    override fun onResume() {
        super.onResume()
        // Umeng analytics session calls, paired with onPause.
        MobclickAgent.onResume(activity)
        // Read here, not in onStart: an update that came while the page was stopped reaches the
        // observer only after onStart, when the view's lifecycle starts again.
        if (needsRefresh) {
            latestView?.update()
            categoryView?.update()
            needsRefresh = false
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(activity)
    }

    companion object  {
        //计算当前屏幕宽度是否小于360dp
        @JvmField
        var isSmallScreen: Boolean = false
        @JvmField
        var isWinnerPackage = false
    }
}
