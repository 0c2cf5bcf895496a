/*
 * Reacts to a finished colour apply and to search-result or wallpaper-dialog button clicks,
 * choosing what to do from the runtime types held in its three fields. onSuccess either posts a
 * ResultRunnable for a custom colour request or updates the colour section. onActionClick either
 * starts a wallpaper apply through applyWallpaper or runs a shortcut, app-info or locate action
 * for a search result.
 */
package com.android.customization.model.color

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.customization.model.IconCustomizationFragment
import app.network.AppUtils
import app.network.NetworkStateHolder
import app.network.WallpaperSizeCallback
import app.search.ActionClickListener
import app.search.adapter.RecentAppsAdapter
import model.SearchResultItem
import okhttp3.MultipartBody
import okio.ByteString.Companion.encodeUtf8
import options.OptionsSection
import callbacks.ApplyCallback
import app.util3.UiUtils
import app.cache.LruCacheQueue
import com.android.wallpaper.model.NetworkWallpaperInfo
import com.example.search.SearchActivity
import com.facebook.ads.TaggedDispatcher
import com.welrovan.oreo.R
import com.welrovan.util.ResultUtils
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Objects
import java.util.UUID

/**
 * The three fields hold different types depending on the constructor. onSuccess expects a
 * ColorSectionController (or, for a custom colour, its ColorCustomRequest) and two
 * OptionsSections: the grid picked in and the one picked in before. onActionClick expects a SearchResultItem, a
 * RecentAppsAdapter and a SearchActivity. applyWallpaper expects the wallpaper setter
 * (NetworkStateHolder) in mController, the fragment's apply request (LruCacheQueue: fragment, setter) in
 * mOption and the activity in mPending.
 */
class ColorActionHandler : ApplyCallback, ActionClickListener {
    val mOption: Any?
    var mPending: Any?
    val mController: Any?

    constructor() {
        val boundary = UUID.randomUUID().toString()
        mOption = boundary.encodeUtf8()
        mPending = MultipartBody.MIXED
        mController = ArrayList<Any?>()
    }

    constructor(mController: Any?, mOption: Any?, mPending: Any?) {
        this.mController = mController
        this.mOption = mOption
        this.mPending = mPending
    }

    /**
     * Parameter order here is option, pending, controller, unlike the constructor above.
     */
    constructor(option: Method?, pending: Method?, controller: Method?) {
        this.mOption = option
        this.mPending = pending
        this.mController = controller
    }

    override fun onSuccess() {
        // Custom-colour path: posts a ResultRunnable carrying the owner activity's dark-theme
        // flag, then returns and skips the section updates below.
        if (mController is ColorCustomRequest) {
            val owner = mController.owner
            val isDark = AppUtils.getInstance().getThemeInfo(owner.activity).isDark()
            owner.pager.post(ResultRunnable(this, isDark, mOption, mPending, 0))
            return
        }
        // Any other controller type makes this cast throw.
        val controller = mController as ColorSectionController
        controller.sectionView.announceForAccessibility(controller.sectionView.context
            .getString(R.string.color_changed))
        // The view refresh is posted only when the controller has a callback, with the dark flag
        // read from the section view's context.
        if (controller.callback != null) {
            val isDark: Boolean = AppUtils.getInstance().getThemeInfo(controller.sectionView.context).isDark()
            controller.pager.post(ViewUpdateRunnable(this, isDark, mOption as OptionsSection?, mPending as OptionsSection?))
        }
        val title = controller.titleView
        // The title is rewritten only when more than one icon colour is allowed; with 3 filtered
        // options and a maximum of 4, it is formatted with 3 and 4.
        if (title != null && ResultUtils.getMaxIconColors(controller.activity) > 1) {
            title.text = controller.activity.resources.getString(
                R.string.icon_color_section_title_up_to,
                controller.filteredOptions.size,
                ResultUtils.getMaxIconColors(controller.activity))
        }
    }

    override fun onError(throwable: Throwable?) {
        Objects.toString(throwable)
        // Clearing this shared static field is the only lasting effect; the string built above is
        // discarded.
        ColorSectionController.selectedOption = null
    }

    override fun onActionClick(type: Int) {
        // The set-wallpaper dialog's buttons pass their destination: 0 home, 1 lock, 2 both.
        if (mOption is LruCacheQueue) {
            applyWallpaper(type)
            return
        }
        //获取item信息
        val item = mOption as SearchResultItem
        val adapter = mController as RecentAppsAdapter
        val context = mPending as SearchActivity
        when (type) {
            // Broadcasts "<package>.ACTION_SEND_TO_DESKTOP" to the adapter activity's package with
            // the component as a string, then confirms with a toast; an item without a component
            // does nothing.
            100 -> {
                //创建快捷方式
                val componentName: ComponentName? = item.intent.component
                if (componentName != null) {
                    val shortcutIntent = Intent()
                    shortcutIntent.action = context.packageName + "." + "ACTION_SEND_TO_DESKTOP"
                    shortcutIntent.putExtra("componentName", componentName.toString())
                        .setPackage(adapter.activity.packageName)
                    context.sendBroadcast(shortcutIntent)
                    Toast.makeText(adapter.activity, R.string.send_to_desktop_success,
                        Toast.LENGTH_SHORT).show()
                }
            }
            // Both codes open the system app-details page for the item's package in a new task
            // kept out of recents; with no package, nothing happens.
            101, 102 -> {
                val _pkg = item.intent?.component?.packageName
                if (_pkg != null) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
                        _pkg, null))
                    intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    UiUtils.startActivitySafely(context, intent)
                }
            }
            // Broadcasts the ComponentName itself as a Parcelable extra, unlike the string sent
            // for case 100, then finishes the search screen; without a component it shows an
            // "Error" toast.
            103 -> {
                val componentName = item.intent.component
                if (componentName != null && context is SearchActivity) {
                    val shortcutIntent = Intent()
                    shortcutIntent.action = context.packageName + "." + "ACTION_PISITIONING"
                    shortcutIntent.putExtra("componentName", componentName).setPackage(adapter.activity.packageName)
                    context.sendBroadcast(shortcutIntent)
                    context.finish()
                } else {
                    Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Marks the fragment for restore, then asks the selected wallpaper's image decoder for its
     * size. WallpaperSizeCallback receives the setter, activity, wallpaper, decoder, destination
     * and a TaggedDispatcher for the request.
     */
    fun applyWallpaper(destination: Int) {
        val request = mOption as LruCacheQueue
        val fragment = request.map as IconCustomizationFragment
        fragment.pendingRestore = true
        val activity: FragmentActivity? = fragment.activity
        val wallpaper: NetworkWallpaperInfo = fragment.recommendSimpleSection.selectedWallpaper
        val listener = TaggedDispatcher(request, 12)
        val setter = request.head as NetworkStateHolder?
        val asset = wallpaper.getImageDecoder(activity!!.applicationContext)
        asset.requestSize(activity, WallpaperSizeCallback(setter, activity, wallpaper, asset, destination, listener))
    }
}
