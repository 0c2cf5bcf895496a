/*
 * Adapts one object to many callback interfaces. The constructor stores a target and an integer
 * kind. Each callback casts target to the type it needs and forwards to it, switching on kind
 * where one interface serves several hosts. The byte-reading methods form a small reader over an
 * InputStream target, with readUnsignedShort built on readByte and skip looping on the stream. The
 * secondary constructors fix the pairing for three cases: a 4-byte buffer for digest keys, a
 * UserManager, and a markable stream for rewinding. A target whose type doesn't match the called
 * method fails with ClassCastException.
 */
package com.facebook.ads

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.RectF
import android.os.UserManager
import android.text.TextUtils
import android.util.Log
import model.AppEntry
import app.billing.BillingManager
import app.cache.LruCacheQueue
import app.util3.ResultCallback
import com.android.wallpaper.widget.SeparatedTabLayout
import com.android.wallpaperpicker.WallpaperPickerActivity
import com.facebook.ads.internal.api.AdViewParentApi
import com.welrovan.select.activities.SelectAppsActivity
import com.welrovan.theme.store.ThemeApplyActivity
import com.midelor.freestyle.FreeStyleSettingActivity
import com.midelor.freestyle.bean.FreeStyleItemBean
import com.torrovex.launcher.allapps.AllAppsContainerView
import app.customization.model.IconCustomizationFragment
import decoder.ByteReader
import decoder.EndOfStreamException
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as MarkableInputStream
import com.bumptech.glide.load.Option
import app.editor.ui.LongShadowBottomSheet
import app.editor.ui.ShapeEditSheet
import app.editor.ui.StrokeFragment
import geometry.RatioCalculator
import app.iconpack.IconPackOption
import app.iconpack.IconPackTabsPresenter
import app.iconpack.NoneIconPackOption
import install.InstallNotifier
import app.widget.ItemSelectListener
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as ByteArrayPool
import com.bumptech.glide.load.data.DataRewinder
import app.launcher.TaskRunner
import scale.ScaleSource
import app.background.task.BackgroundTask
import callbacks.ApplyCallback
import app.network.AppUtils
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * kind picks the behaviour only in back, setPropertyValue, onError and onSuccess; the other
 * methods ignore it and rely on the type of target alone.
 */
open class TaggedDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    AdViewParentApi,
    Option.CacheKeyUpdater<Int>,
    ResultCallback,
    ByteReader,
    DataRewinder<InputStream>,
    RatioCalculator,
    ApplyCallback,
    com.android.billingclient.api.PurchasesUpdatedListener,
    ScaleSource,
    ItemSelectListener,
    listener.ValueChangeListener {


    private fun handleError(error: Throwable) {
    }

    /**
     * Feeds keyBytes and then the Int as 4 big-endian bytes, so 1 adds 00 00 00 01.
     */
    override fun update(keyBytes: ByteArray, value: Int, messageDigest: MessageDigest) {
        val intValue = value
        messageDigest.update(keyBytes)
        // The same buffer serves every call, so it is locked while it is rewound and written;
        // without the lock two digests could interleave their writes.
        val byteBuffer = target as ByteBuffer
        synchronized(byteBuffer) {
            val byteBuffer = target as ByteBuffer
            (byteBuffer as Buffer).position(0)
            val byteBuffer2 = target as ByteBuffer
            // array() hands over the whole backing array, which for the buffer from the
            // no-argument constructor is exactly the four Int bytes.
            messageDigest.update(byteBuffer2.putInt(intValue).array())
        }
    }

    /**
     * Releases the wrapper that the stream constructor built, so call it last, after any
     * rewindAndGet.
     */
    override fun cleanup() {
        val stream = target as MarkableInputStream
        stream.release()
    }

    /**
     * arg is ignored in both branches. With kind 2 every registered install listener is told of
     * the change, each cast to AllAppsContainerView; any other kind posts BackgroundTask(this, 15)
     * on the ThemeApplyActivity's UI thread.
     */
    override fun back(arg: String) {
        when (kind) {
            2 -> {
                for (listener in (target as InstallNotifier).listeners as ArrayList<*>) {
                    val appItem = listener as AllAppsContainerView
                    appItem.onAppInstallChange()
                }
            }

            else -> (target as ThemeApplyActivity).runOnUiThread(
                BackgroundTask(
                    this,
                    15
                )
            )
        }
    }

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        // Reads the high byte, then the low byte: bytes 0x01 and 0x02 give 0x0102, which is 258.
        // An end of stream on either byte throws from readByte, so a short read never yields a
        // half value.
        val byte1 = readByte().toInt()
        val byte2 = readByte().toInt()
        return byte2 or (byte1 shl 8)
    }

    /**
     * Forwards to BillingManager.handlePurchasesUpdated with the manager kept in the TaskRunner's
     * payload; list may be null and is passed on unchanged.
     */
    override fun onPurchasesUpdated(billingResult: com.android.billingclient.api.BillingResult, list: MutableList<com.android.billingclient.api.Purchase>?) {
        val runner = target as TaskRunner
        BillingManager.handlePurchasesUpdated(
            runner.payload as BillingManager,
            billingResult,
            list
        )
    }

    @Throws(IOException::class)
    override fun readByte(): Short {
        // read() gives 0..255, or -1 at the end, so every returned Short is non-negative and end
        // of stream becomes EndOfStreamException instead of -1.
        val read = (target as InputStream).read()
        if (read != -1) {
            return read.toShort()
        }
        throw EndOfStreamException()
    }

    /**
     * reset returns to the mark set in the stream constructor, so callers read the data again from
     * its start; if more than the mark limit was read since then, reset may throw.
     */
    override fun rewindAndGet(): InputStream {
        val stream = target as MarkableInputStream
        stream.reset()
        return stream
    }

    /**
     * An Int x over a Float width is float division, so x 50 over width 200 gives 0.25; a zero
     * width gives Infinity or NaN rather than an exception.
     */
    override fun computeRatio(point: Point, rect: RectF): Float {
        return point.x / rect.width()
    }

    /**
     * Slider ints are widened to Float and routed through setPropertyValue, so kind decides the
     * target here too.
     */
    override fun onValueChanged(key: String, value: Int) = setPropertyValue(key, value.toFloat())

    /**
     * Maps a named control value onto the edited object; unknown names are ignored, and any kind
     * other than 7 or 8 expects a StrokeFragment.
     */
    fun setPropertyValue(type: String, value: Float) {
        when (kind) {
            7 -> {
                val shapeEditSheet = target as ShapeEditSheet
                // Offsets are centred on 50, so 75 gives 0.25 and 25 gives -0.25; angle subtracts
                // 180, so 90 gives -90; scale divides by 100 and passes 0.1f with it to
                // AppUtils.maxFloat.
                when (type) {
                    "vertical_dist" -> shapeEditSheet.background.offset.dy = (value - 50) / 100.0f
                    "angle" -> shapeEditSheet.background.rotation = value - 180
                    "scale" -> shapeEditSheet.background.size = AppUtils.maxFloat(value / 100, 0.1f)
                    "horizon_dist" -> shapeEditSheet.background.offset.dx = (value - 50) / 100.0f
                }
                shapeEditSheet.background.toString()
            }

            8 -> {
                val longShadowBottomSheet = target as LongShadowBottomSheet
                // Opacity and radius are stored as given; angle is shifted by 180 as in kind 7.
                when (type) {
                    "opacity" -> longShadowBottomSheet.shadow.opacity = value
                    "radius" -> longShadowBottomSheet.shadow.radius = value
                    "angle" -> longShadowBottomSheet.shadow.angle = value - 180
                    else -> {}
                }
            }

            else -> {
                val strokeFragment = target as StrokeFragment
                // Width is divided by 100, so 250 becomes 2.5; opacity is stored as given.
                when (type) {
                    "width" -> strokeFragment.stroke.width = value / 100.0f
                    "opacity" -> strokeFragment.stroke.fill.opacity = value
                    else -> {}
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun skip(byteCount: Long): Long {
        // A negative count skips nothing and returns 0; zero also returns 0, since the loop never
        // runs.
        if (byteCount < 0) {
            return 0
        }
        var remaining = byteCount
        while (remaining > 0) {
            val inputStream = target as InputStream
            val skipped = inputStream.skip(remaining)
            // InputStream.skip may return 0 before the end. Reading one byte then tells a stall
            // from end of stream, and a byte that was read counts as one skipped.
            if (skipped > 0) {
                remaining -= skipped
            } else if (inputStream.read() == -1) {
                break
            } else {
                remaining--
            }
        }
        // Returns the bytes actually skipped: asking for 10 with 4 left returns 4.
        return byteCount - remaining
    }

    override fun getScale(): Float {
        return (target as WallpaperPickerActivity).wallpaperScale
    }

    override fun onItemSelected(i: Int, freeStyleItemBean: FreeStyleItemBean) {
        val activity = target as FreeStyleSettingActivity
        // The state and adapter changes run on the UI thread; notifyDataSetChanged redraws every
        // row, so the old selection mark clears.
        activity.runOnUiThread {
            // The picked style is the one the done button saves, and the list marks it.
            activity.itemBean = freeStyleItemBean
            val adapter = activity.recyclerView.adapter as app.widget.FreeStyleAdapter
            adapter.selectedIndex = i
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Appends the selected count over the total to headerText, e.g. 3 checked of 10 shows
     * headerText + " (3/10)"; nothing changes when the shared appList is null or headerText is
     * empty.
     */
    fun updateSelectedCount() {
        if (SelectAppsActivity.appList != null) {
            val selectAppsActivity = target as SelectAppsActivity
            if (!TextUtils.isEmpty(selectAppsActivity.headerText)) {
                var index = 0
                var selectedCount = 0
                while (true) {
                    // appList is a static list read afresh on each pass, and every element must be
                    // an AppEntry.
                    val items = SelectAppsActivity.appList
                    if (index >= items.size) {
                        break
                    }
                    if ((items[index] as AppEntry).selected) {
                        selectedCount++
                    }
                    index++
                }
                selectAppsActivity.headerView.setText(selectAppsActivity.headerText + " (" + selectedCount + "/" + SelectAppsActivity.appList.size + ")")
            }
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        AdView.`access$001`(target as AdView, configuration)
    }

    override fun onError(error: Throwable?) {
        when (kind) {
            // Kind 11 drops errors silently; every other kind logs them with the throwable under
            // the icon pack tag.
            11 -> {}
            else -> Log.e("IconPackSectionCtrl", "Error loading options", error)
        }
    }

    override fun onSuccess() {
        // Kind 11 finishes the fragment's host activity. getActivity is null once the fragment is
        // detached, so the ?. call then does nothing, and any exception is ignored. Other kinds
        // expect an LruCacheQueue whose map holds the fragment and apply its selections.
        when (kind) {
            11 -> {
                try {
                    val activity = (target as IconCustomizationFragment).getActivity()
                    activity?.finish()
                } catch (e: Exception) {
                }
                return
            }

            else -> ((target as LruCacheQueue).map as IconCustomizationFragment).applySelections()

        }

    }

    /**
     * Kind 5 with a 4-byte buffer, exactly one Int wide, for update.
     */
    constructor() : this(ByteBuffer.allocate(4), 5)

    /**
     * Kind 16 holding the UserManager looked up by the 'user' service name; the result may be
     * null.
     */
    constructor(context: Context) : this(context.getSystemService("user") as UserManager?, 16)

    // Marks the start so the stream can be rewound within the first 5 MiB.
    constructor(stream: InputStream,
                arrayPool: ByteArrayPool) : this((MarkableInputStream(stream, arrayPool)).apply {
        // Kind 1 pairs with cleanup and rewindAndGet, which cast target back to this wrapper.
        mark(5242880)
    }, 1)

    /**
     * Rebuilds the presenter's pages from list. Titles become page keys in first-seen order, and
     * each option goes under its title. With [None, A(X), B(Y), C(X)] the keys are [X, Y], page X
     * holds None, A and C, and page Y holds B. A trailing None with no option after it is dropped.
     */
    fun updateTabs(list: List<*>) {
        list.size
        val presenter = target as IconPackTabsPresenter
        val pageKeys = presenter.pageKeys
        // Both collections are cleared before rebuilding, so repeated calls don't duplicate pages.
        pageKeys.clear()
        val pagesByCategory = presenter.pagesByCategory
        pagesByCategory.clear()
        // A "none" option is put on the page of the category that follows it.
        var pendingOption: IconPackOption? = null
        for (index in list.indices) {
            val option = list[index] as IconPackOption
            if (option is NoneIconPackOption) {
                pendingOption = option
            } else {
                val title = option.title
                var options = pagesByCategory[title]
                if (options == null) {
                    options = ArrayList()
                    pageKeys.add(title)
                    pagesByCategory[title] = options
                }
                if (pendingOption != null) {
                    options.add(pendingOption)
                    pendingOption = null
                }
                options.add(option)
            }
        }
        pagesByCategory.size
        // The first active option in list order, None options included, becomes the selection; if
        // none is active the previous selection stays.
        for (item in list) {
            val option = item as IconPackOption
            if (option.isActive(presenter.fetcher)) {
                presenter.selectedOption = option
                break
            }
        }
        presenter.pagesAdapter.notifyDataSetChanged()
        // Tabs are only added while the layout has none, so later calls keep the first set of tabs
        // even if the keys change.
        if (presenter.tabLayout.tabCount == 0) {
            var index = 0
            while (true) {
                val keys = presenter.pageKeys
                if (index >= keys.size) {
                    break
                }
                val tabLayout: SeparatedTabLayout = presenter.tabLayout
                tabLayout.addTab(tabLayout.newTab().setText(keys[index]), index)
                index++
            }
        }
        // Jumps back to the first page without animation after every rebuild.
        presenter.viewPager.setCurrentItem(0, false)
    }

}
