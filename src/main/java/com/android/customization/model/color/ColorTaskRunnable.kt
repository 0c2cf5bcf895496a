/*
 * A single Runnable dispatches on mType to unrelated tasks, casting its three untyped references
 * to whatever each branch expects. Kinds 0 and 1 apply the controller's filtered options through
 * ColorManager's executor, with at most one request accepted per 500 ms based on the controller's
 * lastUpdateTime. Kinds 2 through 5 only cast their references and forward them to static calls.
 * Kind 6 scales a bitmap and delivers it on the main thread, and any other value downloads a
 * preview archive and refreshes the waiting views. A reference of the wrong type for the chosen
 * kind makes run throw ClassCastException.
 */
package com.android.customization.model.color

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.color.ColorCallback
import com.ironsource.ct
import com.ironsource.hm
import com.ironsource.ib
import com.ironsource.mediationsdk.AbstractAdapter
import com.ironsource.ps
import com.ironsource.ts
import com.ironsource.vs
import com.ironsource.wm
import com.welrovan.oreo.R
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitListener
import options.OptionsSection
import java.io.File

class ColorTaskRunnable(
    private val ref1: Any?,
    private val mType: Int,
    private val ref2: Any?,
    private val ref3: Any?
): Runnable{

    override fun run() {
        when(mType) {
            0-> {
                // For kind 0, ref1 is the controller, ref2 the newly selected section and ref3 the
                // previous one, which may be null.
                val value = (ref1 as ColorSectionController)
                val filteredOptions = value.filteredOptions
                val theClickListener = (ref2 as OptionsSection)
                val presetOptions = (ref3 as OptionsSection?)

                val applyCallback = ColorActionHandler(value, theClickListener, presetOptions)
                val size = filteredOptions.size

                // Ignore requests arriving within 500 ms of the last one
                if (SystemClock.elapsedRealtime() - value.lastUpdateTime >= 500L) {
                    value.lastUpdateTime = SystemClock.elapsedRealtime()
                    val colorManager = value.colorManager
                    ColorManager.executor.submit(ColorActionRunnable(colorManager, 0, filteredOptions, applyCallback))
                }
            }
            1-> {
                // Kind 1 starts from a custom request, applies its owner controller's list and
                // shares the same throttle timestamp as kind 0.
                val value = (ref1 as ColorCustomRequest)
                val parent = value.owner
                val foregroundColors = parent.filteredOptions
                val clc = (ref2 as OptionsSection)
                val process = (ref3 as OptionsSection?)

                // The custom request's apply callback (the same three-slot handler as kind 0's).
                val callback = ColorActionHandler(value, clc, process)
                val size = foregroundColors.size

                // Ignore requests arriving within 500 ms of the last one
                if (SystemClock.elapsedRealtime() - parent.lastUpdateTime >= 500L) {
                    parent.lastUpdateTime = SystemClock.elapsedRealtime()
                    val colorManager = parent.colorManager
                    ColorManager.executor.submit(ColorActionRunnable(colorManager, 0, foregroundColors, callback))
                }
            }
            // Kinds 2 through 5 only cast and forward their references, so all of their behavior
            // lies in the called code.
            2-> {
                val second = ref2 as vs
                val third = ref3 as ts
                ct.e(ref1 as Context, second, third)
            }
            3-> {
                val error = ref2 as LevelPlayAdError
                val info = ref3 as LevelPlayAdInfo
                hm.r(ref1 as hm, error, info)
            }
            4 -> {
                val list = ref3 as List<*>
                com.ironsource.mediationsdk.c_2.f(ref1 as AbstractAdapter, ref2 as String, list)
            }
            5 -> {
                val second = ref2 as ib
                val third = ref3 as ps
                wm.b.b(ref1 as LevelPlayInitListener, second, third)
            }
            6 -> {
                val resultImage = ref1 as Bitmap
                val rect = ref2 as Rect
                val one = ref3 as ColorCallback

                try {
                    // The bitmap is scaled to the rect's size. createScaledBitmap throws
                    // IllegalArgumentException when the width or height is zero or negative, and
                    // this catch does not handle that.
                    val resultBitmap = Bitmap.createScaledBitmap(resultImage, rect.width(), rect.height(), true)

                    // Results are posted to the main looper, so onResult runs on the UI thread.
                    Handler(Looper.getMainLooper()).post { one.onResult(resultBitmap) }
                } catch (e: OutOfMemoryError) {
                    // On OutOfMemoryError, a runnable holding the callback and the error is posted
                    // to the main thread in place of a result.
                    Handler(Looper.getMainLooper()).post(androidx.window.embedding.f_2(25, one, e))
                }
            }

            else-> {
                // For the default kind, ref1 is the preview tag, ref2 the destination file for the
                // archive and ref3 the context.
                val tag = ref1 as String
                val data = ref2 as File
                val ctx = ref3 as Context

                // A failed downloadZip makes v a failure, and the pending views for the tag are then
                // discarded without an update.
                val v = runCatching {
                    PrefUtils.downloadZip(tag, data.path)
                    true
                }

                if (v.isSuccess) {
                    // The lock guards the views registered under this tag while they are updated,
                    // and the tag's entry is removed even if no view matched.
                    synchronized(Request.pendingPreviews) {

                        val views = Request.pendingPreviews[tag]
                        views?.forEach { weakView ->
                            val view = weakView.get()
                            // A view is skipped if it has been collected or has since been
                            // re-tagged for another preview.
                            if (view != null && view.getTag(R.id.preview_tag_id) == tag) {
                                val path = view.getTag(R.id.preview_tag_file_path)
                                if (path is String && path.lastIndexOf(".") > 0) {
                                    // The path's extension is stripped and the first existing
                                    // image variant is used. For example, "/p/a.zip" gives base
                                    // "/p/a" and tries a.png, a.jpg, a.jpeg, a.svg and then
                                    // a.9.png. The dot check above also skips paths whose only dot
                                    // is at index 0.
                                    val base = path.subSequence(0, path.lastIndexOf("."))
                                    var target = File("$base.png")
                                    if (!target.exists()) target = File("$base.jpg")
                                    if (!target.exists()) target = File("$base.jpeg")
                                    if (!target.exists()) target = File("$base.svg")
                                    if (!target.exists()) target = File("$base.9.png")

                                    if (target.exists()) {
                                        Request.Companion.setLocalPreview(ctx, view, target)
                                    }
                                }
                            }
                        }
                        Request.pendingPreviews.remove(tag)
                    }
                }

                if (v.exceptionOrNull() != null) {
                    Request.pendingPreviews.remove(tag)
                }
            }
        }
    }
}
