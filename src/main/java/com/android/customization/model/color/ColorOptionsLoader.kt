/*
 * Loads color options into the controller in one of three modes chosen by boolean resources, then
 * passes controller.colorOptions to the callback. Group mode loads interval options and reports
 * them immediately. Custom color mode loads preset options, and only for one specific package name
 * also merges in freshly built bundles. The default mode builds bundles on the IO dispatcher. Both
 * non-group modes then add wallpaper-derived options before reporting.
 */
package com.android.customization.model.color

import android.util.Log
import com.android.wallpaper.util.WallpaperColorWrap
import com.welrovan.oreo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Callers get the result through callback.accept; it is not invoked when loading throws.
 */
class ColorOptionsLoader(
    private val controller: ColorOptionLoader,
    private val callback: java.util.function.Consumer<List<ColorOption>?>,
    ref: Any?,
    private val homeColors: WallpaperColorWrap?,
    private val lockColors: WallpaperColorWrap?
) {

    suspend fun load(scope: CoroutineScope) {
        val weakCallBack = callback
        val weakReference = controller

        try {
            // Group mode returns early, so wallpaper options are not loaded in this mode.
            if (weakReference.context.resources.getBoolean(R.bool.color_section_customize_group)) {
                weakReference.loadIntervalOptions()
                val colorOptions = weakReference.colorOptions?.size
                weakCallBack.accept(weakReference.colorOptions)
                return
            }

            if (weakReference.context.resources.getBoolean(R.bool.load_custom_color)) {
                weakReference.loadPresetOptions()
                if (weakReference.context.packageName == "com.super13.launcher") {
                    // The presets are copied before ColorBundleBuilder.run replaces colorOptions
                    // with bundles, and the !! requires loadPresetOptions to have set a list.
                    val mergedOptions = ArrayList(weakReference.colorOptions!!)

                    withContext(Dispatchers.IO) {
                        ColorBundleBuilder(weakReference).run()
                    }

                    // Presets first, followed by at most six bundles built from resources
                    val defaultPresetOptions = weakReference.colorOptions
                    mergedOptions.addAll(
                        defaultPresetOptions?.take(6) ?: ArrayList()
                    )

                    weakReference.colorOptions = mergedOptions

                    // Every merged option except the one at index 1 is marked prime. For example,
                    // with four options the ones at indices 0, 2 and 3 get true and index 1 gets
                    // false.
                    for ((index, option) in mergedOptions.withIndex()) {
                        option.isPrimeTag = index != 1
                    }
                }
            } else {
                withContext(Dispatchers.IO) {
                    ColorBundleBuilder(weakReference).run()
                }
            }

            // This runs after any bundle building and works on whatever colorOptions holds at that
            // point.
            ColorOptionLoader.loadWallpaperOptions(weakReference, homeColors, lockColors)
        } catch (e: Throwable) {
            // Any Throwable, including coroutine cancellation, is logged and ends loading without
            // calling the callback.
            logError(e)
            return
        }

        weakCallBack.accept(weakReference.colorOptions)
    }

    private fun logError(e: Throwable) {
        Log.e("ColorSectionController", "Error loading theme bundles", e)
    }
}
