/*
 * Runs one deferred job per instance, chosen by kind, with target, arg1 and arg2 cast to whatever
 * that job needs. One job renders an app icon into a shaped bitmap on a shared canvas and posts it
 * to an ImageView. Another builds a layered theme background from assets, colored from a randomly
 * picked stored wallpaper entry, and posts it to a LiveData. Another copies icon-back options into
 * a store and a section controller. The last saves or clears an icon pack selection in preferences
 * and a file, then reports back through a callback on the manager's handler; the remaining kinds
 * only forward the three fields.
 */
package freestyle

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.ApplyTask
import callbacks.ApplyCallback
import com.android.customization.model.color.ValueSetterTask
import com.android.customization.model.iconback.IconBackOption
import com.ironsource.go
import com.ironsource.mediationsdk.AbstractAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.c_2
import com.ironsource.mediationsdk.model.InterstitialPlacement
import com.ironsource.ml
import com.ironsource.p4_2
import com.ironsource.`p4_2$c`
import com.ironsource.w6_2
import com.ironsource.`w6_2$a`
import com.welrovan.oreo.R
import com.lib.request.PrefUtils
import com.midelor.compat.ComponentKey
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import app.iconback.IconBackSectionController
import app.iconback.IconBackStore
import app.freestyle.support.FreeStyleShapeAdapter
import app.freestyle.support.PathThemeStyleHelper
import launcher.IconCacheProvider
import app.iconpack.IconPackManager
import app.iconpack.IconPackOption
import app.iconpack.NoneIconPackOption
import app.image.IconShapePrefs
import app.util3.MapHolder
import app.util3.UiUtils
import app.util3.WallpaperStore
import app.util2.RunnableAdapter
import theme.FlagRunnable
import theme.IconPackStore
import java.io.BufferedWriter
import java.io.FileWriter

/** Runnable that carries out one of several deferred tasks; [kind] selects which. */
class TaskRunnable : Runnable {
    /**
     * The fields are untyped and their meaning depends on kind. Each branch casts them, so a wrong
     * combination fails only when run() executes, not at construction.
     */
    val target: Any?
    val kind: Int
    val arg1: Any?
    val arg2: Any?

    constructor(target: Any?, kind: Int, arg1: Any?, arg2: Any?) {
        this.target = target
        this.kind = kind
        this.arg1 = arg1
        this.arg2 = arg2
    }

    override fun run() {
        when (kind) {
            0 -> {
                val componentKey = target as ComponentKey
                val context = arg1 as Context
                val imageView = arg2 as ImageView

                try {
                    // The icon cache is queried with an ACTION_MAIN intent for the key's
                    // component, together with the key's user.
                    val intent = Intent(Intent.ACTION_MAIN).apply {
                        this.component = componentKey.componentName
                    };
                    val cachedIcon =
                        IconCacheProvider.getInstance(context)
                            .getAppIcon(intent, componentKey.user)
                    // A missing cache entry leaves iconBitmap null, so nothing is drawn or posted
                    // to the view.
                    var iconBitmap = if (cachedIcon != null) {
                     UiUtils.drawableToBitmap(
                            cachedIcon.loadIcon(context, 480),
                            context
                        )
                    } else null

                    if (iconBitmap != null) {
                        val bitmapBounds =
                            Rect(0, 0, iconBitmap.width, iconBitmap.height)
                        // measureShape yields at least two values. Index 0 picks the branch below,
                        // and index 1 is the scale used when index 0 is 0.83 or more.
                        val shapeValues = FreeStyleShapeAdapter.measureShape(iconBitmap);
                        var finalBitmap: Bitmap? = null
                        // The canvas and the cached mask drawable are shared statics. The whole
                        // draw, including pointing the canvas at a new bitmap, runs under the
                        // canvas lock so concurrent runs can't draw into each other's bitmaps.
                        synchronized(FreeStyleShapeAdapter.sharedCanvas) {

                            // Example: a measured value of 0.80 takes this branch and the icon is
                            // drawn at a fixed 75 percent; a value of 0.90 takes the else branch
                            // and is scaled by shapeValues[1].
                            if (shapeValues[0] < 0.83f) {
                                val drawable = BitmapDrawable(iconBitmap)
                                drawable.bounds = bitmapBounds
                                finalBitmap =
                                    Bitmap.createBitmap(
                                        bitmapBounds.width(),
                                        bitmapBounds.height(),
                                        Bitmap.Config.ARGB_8888
                                    )
                                FreeStyleShapeAdapter.sharedCanvas.setBitmap(finalBitmap)

                                // save and restore bracket the scale, so the mask drawn afterwards
                                // is not scaled and covers the full bounds.
                                FreeStyleShapeAdapter.sharedCanvas.save()
                                // Scaling about the center keeps the shrunk icon centered. For a
                                // 192x192 icon the pivot is (96, 96) and the drawn icon covers
                                // 144x144.
                                FreeStyleShapeAdapter.sharedCanvas.scale(
                                    0.75f,
                                    0.75f,
                                    (bitmapBounds.width() / 2).toFloat(),
                                    (bitmapBounds.height() / 2).toFloat()
                                )
                                drawable.draw(FreeStyleShapeAdapter.sharedCanvas)
                                FreeStyleShapeAdapter.sharedCanvas.restore()
                                // The mask is loaded once and scaled to the icon size.
                                if (FreeStyleShapeAdapter.placeholderDrawable == null) {
                                    FreeStyleShapeAdapter.placeholderDrawable =
                                        context.resources.getDrawable(R.drawable.freestyle_shape_q_mask) as BitmapDrawable?
                                    FreeStyleShapeAdapter.placeholderDrawable =
                                        BitmapDrawable(
                                            Bitmap.createScaledBitmap(
                                                FreeStyleShapeAdapter.placeholderDrawable!!.bitmap,
                                                iconBitmap.width,
                                                iconBitmap.height,
                                                false
                                            )
                                        )
                                }
                                // The mask bitmap is sized to the first icon that loads it. Later
                                // icons of another size reuse it, stretched to their own bounds by
                                // this assignment.
                                FreeStyleShapeAdapter.placeholderDrawable!!.bounds = bitmapBounds
                                // The filter recolors the mask's opaque pixels with one color.
                                // DST_OVER then draws the mask only behind the icon already on the
                                // canvas, so the mask becomes a backdrop around the shrunk icon.
                                FreeStyleShapeAdapter.placeholderDrawable!!.setColorFilter(
                                    -0x1,
                                    PorterDuff.Mode.SRC_ATOP
                                )
                                FreeStyleShapeAdapter.placeholderDrawable!!.paint.setXfermode(
                                    PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                                )
                                FreeStyleShapeAdapter.placeholderDrawable!!.draw(FreeStyleShapeAdapter.sharedCanvas)
                            } else {
                                // Example: with shapeValues[1] of 0.9 on a 100x100 icon, the icon
                                // is drawn 90x90 around the pivot (50, 50).
                                val value = shapeValues[1]
                                val drawable = BitmapDrawable(iconBitmap)
                                drawable.bounds = bitmapBounds
                                finalBitmap =
                                    Bitmap.createBitmap(
                                        bitmapBounds.width(),
                                        bitmapBounds.height(),
                                        Bitmap.Config.ARGB_8888
                                    )
                                FreeStyleShapeAdapter.sharedCanvas.setBitmap(finalBitmap)

                                FreeStyleShapeAdapter.sharedCanvas.save()
                                FreeStyleShapeAdapter.sharedCanvas.scale(
                                    value,
                                    value,
                                    (bitmapBounds.width() / 2).toFloat(),
                                    (bitmapBounds.height() / 2).toFloat()
                                )
                                drawable.draw(FreeStyleShapeAdapter.sharedCanvas)
                                FreeStyleShapeAdapter.sharedCanvas.restore()
                                if (FreeStyleShapeAdapter.placeholderDrawable == null) {
                                    FreeStyleShapeAdapter.placeholderDrawable =
                                        context.resources.getDrawable(R.drawable.freestyle_shape_q_mask) as BitmapDrawable?
                                    FreeStyleShapeAdapter.placeholderDrawable =
                                        BitmapDrawable(
                                            Bitmap.createScaledBitmap(
                                                FreeStyleShapeAdapter.placeholderDrawable!!.bitmap,
                                                iconBitmap.width,
                                                iconBitmap.height,
                                                false
                                            )
                                        )
                                }
                                FreeStyleShapeAdapter.placeholderDrawable!!.bounds = bitmapBounds
                                // The xfermode is set before every draw because both branches
                                // share the same mask drawable. DST_IN keeps the icon only where
                                // the mask is opaque, cutting the icon to the mask's shape instead
                                // of adding a backdrop.
                                FreeStyleShapeAdapter.placeholderDrawable!!.paint.setXfermode(
                                    PorterDuffXfermode(
                                        PorterDuff.Mode.DST_IN
                                    )
                                )
                                FreeStyleShapeAdapter.placeholderDrawable!!.draw(
                                    FreeStyleShapeAdapter.sharedCanvas
                                )
                            }
                        }
                        // The bitmap reaches the view through a posted task, so the view is
                        // touched on its own thread. finalBitmap has been assigned in both
                        // branches by this point.
                        imageView.post(
                            ApplyTask(
                                2,
                                imageView,
                                finalBitmap
                            )
                        )
                    }
                } catch (ex: Exception) {
                }
            }

            1 -> {
                val holder = target as PathThemeStyleHelper
                val assetManager = arg1 as AssetManager
                val pack = arg2 as String
                val outData = holder.liveData
                try {
                    val bgStream =
                        holder.openAsset(assetManager, "love/$pack/pathBackground_1.png")
                    if (bgStream != null) {
                        val names = holder.colorNames
                        if (!names.isEmpty()) {
                            var result: MapHolder? = null
                            val store = WallpaperStore.getInstance()
                            val stored = store.liveData.getValue()
                            if (stored != null && stored.isNotEmpty()) {
                                // A random stored entry is picked and its index recorded in the
                                // store's counter; with 5 entries the index falls in 0..4. With no
                                // stored entries, result stays null and the uniform colors below
                                // are used.
                                val index = store.random.nextInt(stored.size)
                                store.counter.set(index)
                                val total = stored.size
                                val candidateA = stored[index]
                                result = candidateA
                            }
                            if (result != null) {
                                val builder = HashMap<String?, Int?>()
                                for (name in names) {
                                    // Each color name is looked up in the chosen entry's values,
                                    // and a name with no value there gets -1.
                                    val obj = result.values.get(name) as Int?
                                    var color = if (obj != null) obj else -1
                                    builder.put(name, color)
                                    Integer.toHexString(color)
                                }
                                val layered =
                                    holder.buildDrawable(assetManager, pack, builder)
                                // A successful build is posted and the job ends. A null build
                                // falls through to the uniform colors below.
                                if (layered != null) {
                                    outData.postValue(layered)
                                    return
                                }
                            }
                            // Reached when no entry was picked or the colored build returned null,
                            // and every name gets -1. If this build also returns null, nothing is
                            // posted, not even the fallback drawable.
                            val empty = HashMap<String?, Int?>()
                            for (name in names) {
                                empty.put(name, -1)
                            }
                            val layered2 = holder.buildDrawable(assetManager, pack, empty)
                            if (layered2 != null) {
                                outData.postValue(layered2)
                            }
                            return
                        }
                    }
                    val fallback = holder.fallbackDrawable
                    if (fallback != null) {
                        outData.postValue(fallback)
                    }
                } catch (ex: Exception) {
                    // Any failure while opening assets or building still posts the fallback
                    // drawable when one exists.
                    Log.e("PathThemeStyleHelper", "Failed to load layered background", ex)
                    val fallback = holder.fallbackDrawable
                    if (fallback != null) {
                        outData.postValue(fallback)
                    }
                }
            }

            2 -> {
                // Kinds 2 through 6 do no work of their own. The three fields are cast to the
                // listed nullable types and passed, in order, to a method of the named type.
                go.Q(
                    target as go?,
                    arg1 as AdapterNativeAdData?,
                    arg2 as AdapterNativeAdViewBinder?
                )
            }

            3 -> {
                c_2.c(
                    target as AbstractAdapter?,
                    arg1 as String?,
                    arg2 as List<InterstitialPlacement>?
                )
            }

            4 -> {
                ml.m(
                    target as LevelPlayAdInfo?,
                    arg1 as LevelPlayAdError?,
                    arg2 as ml?
                )
            }

            5 -> {
                `p4_2$c`.b(
                    target as p4_2?,
                    arg1 as String?,
                    arg2 as p4_2.d?
                )
            }

            6 -> {
                `w6_2$a`.b(
                    target as w6_2?,
                    arg1 as View?,
                    arg2 as View?
                )
            }

            7 -> {
                val store = target as IconBackStore
                val binding = arg1 as androidx.activity.result.TargetHolder
                val categories = arg2 as java.util.ArrayList<IconBackOption>?
                if (categories != null && categories.isNotEmpty()) {
                    // A null or empty list changes nothing. Otherwise the list is copied into the
                    // store, and the controller's selection is replaced with the same elements.
                    val options = ArrayList(categories)
                    store.options = options
                    val controller = binding.target as IconBackSectionController
                    val selected = controller.selectedOptions
                    selected.clear()
                    selected.addAll(options)
                    if (selected.size > 0) {
                        // The first option becomes the current one before the adapter is told to
                        // rebind, so the rebind sees it.
                        controller.currentOption = selected[0] as IconBackOption
                    }
                    val adapter = controller.adapter
                    adapter?.notifyDataSetChanged()
                }
            }

            else -> {
                val args = arg1 as ArrayList<IconPackOption>
                val cb = arg2 as ApplyCallback
                val manager = target as IconPackManager

                try {
                    // Only the first option is applied. An empty list throws here, which is caught
                    // below and reported through the callback.
                    val option = args.get(0)
                    val isNone = option is NoneIconPackOption
                    if (isNone) {
                        var applied: Boolean
                        // Preview mode and normal mode keep separate state. Preview uses the
                        // "_preview" preference key and file, normal mode the plain ones, and
                        // clearing one leaves the other untouched.
                        if (manager.previewMode) {
                            manager.previewOption = null
                            manager.prefs.edit().remove("selected_icon_pack_preview").commit()
                            val old = PrefUtils.getResFile(
                                manager.context,
                                "color_iconPack_select_preview"
                            )
                            runCatching {
                                old.delete()
                            }
                            // In preview mode the reported result is what applyPreview(false)
                            // returns. The normal path reports true as soon as the store job is
                            // submitted, without waiting for it to run.
                            applied = IconPackStore.getInstance(manager.context)
                                .applyPreview(false)
                        } else {
                            manager.selectedOption = null
                            manager.prefs.edit().remove("selected_icon_pack").commit()
                            val old2 = PrefUtils.getResFile(
                                manager.context,
                                "color_iconPack_select"
                            )
                            runCatching {
                                old2.delete()
                            }
                            val store = IconPackStore.getInstance(manager.context)
                            // The store's work is queued on its executor, so it runs separately
                            // from this method.
                            val runnable = FlagRunnable(0, store, false)
                            store.executor.submit(runnable)
                            applied = true
                        }
                        // The result reaches the callback 500 ms later on the manager's handler,
                        // not on the thread running this job.
                        manager.handler
                            .postDelayed(ValueSetterTask(applied, cb), 500L.toLong())
                    } else {
                        if (manager.previewMode) {
                            // The store is told to apply the pack before the selection is saved
                            // below: right away in preview mode, or through its executor
                            // otherwise.
                            IconPackStore.getInstance(manager.context).applyPreview(true)
                        } else {
                            val store2 = IconPackStore.getInstance(manager.context)
                            val runnable2 = FlagRunnable(0, store2, true)
                            store2.executor.submit(runnable2)
                        }

                        val json = manager.gson
                        if (manager.previewMode) {
                            manager.previewOption = option.iconOption
                            // The chosen option is kept in three places: the manager field, the
                            // preview file, and preferences under the preview key, with the same
                            // JSON in the file and in preferences.
                            val encoded = json.toJson(manager.previewOption)
                            val resFile = PrefUtils.getResFile(
                                manager.context,
                                "color_iconPack_select_preview"
                            )
                            var writer: BufferedWriter? = null
                            try {
                                writer = BufferedWriter(FileWriter(resFile))
                                writer?.write(encoded)
                                writer?.flush()
                            } catch (ex: Exception) {
                                writer?.close()
                            }
                            manager.prefs.edit()
                                .putString("selected_icon_pack_preview", encoded).commit()
                        } else {
                            manager.selectedOption = option.iconOption
                            val encoded2 = json.toJson(manager.selectedOption)
                            val shape =
                                manager.selectedOption!!.icon_shape
                            IconShapePrefs.setShape(
                                manager.context,
                                if (TextUtils.isEmpty(shape)) "squircle" else shape
                            )
                            // Normal mode mirrors preview mode, but it also sets the shape
                            // preference and writes preferences before the file.
                            manager.prefs.edit().putString("selected_icon_pack", encoded2).commit()
                            val file = PrefUtils.getResFile(
                                manager.context,
                                "color_iconPack_select"
                            )
                            var writer3: BufferedWriter? = null
                            try {
                                writer3 = BufferedWriter(FileWriter(file))
                                writer3?.write(encoded2)
                                writer3?.flush()
                            } catch (ex: Exception) {
                                writer3?.close()
                            }
                        }
                    }

                    // Posted after either path, including when no icon pack is chosen.
                    manager.handler.postDelayed(RunnableAdapter(cb, 21), 500L.toLong())
                } catch (ex: Exception) {
                    // Any failure here is logged, and the callback still hears of it through a
                    // task posted with the exception. This includes a missing first option or a
                    // null icon option.
                    Log.e("IconPackManager", "Error applying icon pack option", ex)
                    manager.handler.post(
                        ApplyTask(
                            12,
                            cb,
                            ex
                        )
                    )
                }
            }
        }
    }
}
