/*
 * Builds one color option for each entry of the stub package's "color_bundles" string array and
 * stores the finished list on the controller's colorOptions. For each entry it reads a secondary
 * color resource as the seed and records it as both the system palette and the accent color
 * overlay value. It then picks a ColorStyle from an optional "color_style_" string and derives
 * light and dark tones through ColorOptionLoader.getSchemeTones for four preview swatches. Finally
 * it loads up to eight framework icons and wraps everything in a ColorBundle carrying a light and
 * a dark ColorScheme.
 */
package com.android.customization.model.color

import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.os.Build
import androidx.core.graphics.PathParser
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.welrovan.oreo.R
import format.ColorFormat
import model.PreviewIcons
import colorscheme.ColorScheme
import colorscheme.ColorStyle

class ColorBundleBuilder(
    private val controller: ColorOptionLoader
) {

    /**
     * The list is built locally and written to the controller only at the end, so any uncaught
     * resource exception leaves the previous colorOptions untouched and propagates to the caller.
     */
    fun run() {
        val resultBundles = ArrayList<ColorOption>()

        // Post-incremented for each bundle, so bundles are numbered 1, 2, 3 in array order.
        var currentIndex = 1
        val currentContext = controller.context
        val pMgr: PackageManager = currentContext.packageManager

        // The array is resolved by name in the stub package, and take(it.size) turns all of its
        // entries into a List in their original order.
        val totalTypesArray = controller.stubResources.getStringArray(
            controller.stubPackageName.let {
                controller.stubResources.getIdentifier("color_bundles", "array", it)
            }
        ).let { it.take(it.size) }

        totalTypesArray.forEach { colorType ->
            val icons = ArrayList<Drawable>()
            val colorsMap = HashMap<String, String>()
            // May be null, in which case the adaptive color title is used as the display name
            // further down.
            val presetName: String? = ColorOptionLoader.getStringResource(controller, "bundle_name_", colorType)

            // The seed comes from "color_secondary_<type>". If that name is missing, getIdentifier
            // returns 0, getColor then throws Resources.NotFoundException and the whole run stops.
            val secondaryResourcesId: Int = controller.stubResources.getIdentifier("color_secondary_$colorType", "color", controller.stubPackageName)
            val keySecondaryColor: Int = ResourcesCompat.getColor(controller.stubResources, secondaryResourcesId, null)

            val systemDarkScheme = ColorScheme(keySecondaryColor, true, ColorStyle.TONAL_SPOT)
            val systemLightScheme = ColorScheme(keySecondaryColor, false, ColorStyle.TONAL_SPOT)
            ColorUtils.setAlphaComponent(systemLightScheme.accent1[6], 255)
            ColorUtils.setAlphaComponent(systemDarkScheme.accent1[2], 255)
            // The same seed string is written to both the system palette and the accent color key.
            colorsMap["android.theme.customization.system_palette"] = ColorFormat.toColorString(keySecondaryColor)

            val accentDarkScheme = ColorScheme(keySecondaryColor, true, ColorStyle.TONAL_SPOT)
            val accentLightScheme = ColorScheme(keySecondaryColor, false, ColorStyle.TONAL_SPOT)
            ColorUtils.setAlphaComponent(accentLightScheme.accent1[6], 255)
            ColorUtils.setAlphaComponent(accentDarkScheme.accent1[2], 255)
            colorsMap["android.theme.customization.accent_color"] = ColorFormat.toColorString(keySecondaryColor)

            var schemeColorStyle: String? = null

            // A missing style resource is tolerated and leaves the style null.
            try {
                schemeColorStyle = ColorOptionLoader.getStringResource(controller, "color_style_", colorType)
            } catch (e: Resources.NotFoundException) {

            }

            // Null, empty or unknown names resolve to TONAL_SPOT, and the identical resolution
            // below gives finalStyle. For example "VIBRANT" yields VIBRANT for both, while "" or
            // "foo" yields TONAL_SPOT.
            val colorStyleOption: ColorStyle = if (schemeColorStyle.isNullOrEmpty()) {
                ColorStyle.TONAL_SPOT
            } else {
                try {
                    ColorStyle.valueOf(schemeColorStyle)
                } catch (e: IllegalArgumentException) {
                    ColorStyle.TONAL_SPOT
                }
            }

            val finalStyle: ColorStyle = try {
                schemeColorStyle?.let { currentColorStyle ->
                    ColorStyle.valueOf(
                        currentColorStyle
                    )
                } ?: ColorStyle.TONAL_SPOT
            } catch (e: IllegalArgumentException) {
                ColorStyle.TONAL_SPOT
            }

            // The preview swatches below read indices 0 and 1 of both tone arrays, so each array
            // needs at least two entries.
            val darkColors: IntArray = ColorOptionLoader.getSchemeTones(
                controller,
                ColorScheme(keySecondaryColor, true, finalStyle),
                keySecondaryColor
            )

            val lightColors: IntArray = ColorOptionLoader.getSchemeTones(
                controller,
                ColorScheme(keySecondaryColor, false, finalStyle),
                keySecondaryColor
            )

            // With VIBRANT all four swatches show the raw seed. Otherwise the order is light[1],
            // dark[1], light[0], dark[0], which maps straight to the four ColorPreviewInfo colors.
            val previewColors: IntArray = if (finalStyle == ColorStyle.VIBRANT) {
                intArrayOf(keySecondaryColor, keySecondaryColor, keySecondaryColor, keySecondaryColor)
            } else {
                intArrayOf(lightColors[1], darkColors[1], lightColors[0], darkColors[0])
            }

            val schemeLightColor = ColorScheme(keySecondaryColor, false, finalStyle)

            val schemeDarkColor = ColorScheme(keySecondaryColor, true, finalStyle)

            // Stops at the first preview icon that cannot be loaded
            try {
                // Needs PreviewIcons.ICON_NAMES to hold at least eight names. Icons are resolved
                // by name in the framework "android" package and drawn from the system Resources.
                for (i in 0 until 8) {
                    val iconName = PreviewIcons.ICON_NAMES[i]
                    val androidResources = pMgr.getResourcesForApplication("android")
                    val systemResources = Resources.getSystem()
                    icons.add(
                        systemResources.getDrawable(
                            androidResources.getIdentifier(iconName, "drawable", "android"),
                            null
                        )
                    )
                }
            } catch (e: PackageManager.NameNotFoundException) {
            } catch (e: Resources.NotFoundException) {
            }

            val currentPackageManager = controller.context
            val resolveOptionAppName: String = presetName
                ?: currentPackageManager.getString(R.string.adaptive_color_title)

            val systemRes = Resources.getSystem()
            val systemMaskId = systemRes.getIdentifier("config_icon_mask", "string", "android")

            // A platform without config_icon_mask falls back to a fixed path in a 100 by 100
            // coordinate space, matching the PathShape bounds used below.
            val maskPathString: String = if (systemMaskId > 0) {
                systemRes.getString(systemMaskId)
            } else {
                "M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"
            }

            if (!maskPathString.isNullOrEmpty()) {
                PathParser.createPathFromPathData(maskPathString)?.let {
                    ShapeDrawable(PathShape(it, 100f, 100f)).apply {
                        intrinsicHeight = 100
                        intrinsicWidth = 100
                    }
                }
            }

            // Below API 30 the app's own dimen is used, and from API 30 on the framework's
            // config_bottomDialogCornerRadius is read by name.
            val outlineCornerRadius = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                currentContext.resources.getDimensionPixelOffset(R.dimen.config_dialogCornerRadius)
            } else {
                val resId = systemRes.getIdentifier("config_bottomDialogCornerRadius", "dimen", "android")
                systemRes.getDimensionPixelOffset(resId)
            }

            val previewInfo = ColorPreviewInfo(
                previewColors[0],
                previewColors[1],
                previewColors[2],
                previewColors[3],
                icons
            )
            // The bundle stores colorStyleOption, which always equals finalStyle, the style used
            // for the tones and schemes.
            val themeBundle: ColorOption = ColorBundle(
                resolveOptionAppName,
                colorsMap,
                colorStyleOption,
                currentIndex++,
                previewInfo
            ).apply {
                // Both schemes are set after construction from the same seed and style as the
                // preview tones.
                mLightColorScheme = schemeLightColor
                mDarkColorScheme = schemeDarkColor
            }
            resultBundles.add(themeBundle)
        }

        // Replaces any earlier list rather than appending to it.
        controller.colorOptions = resultBundles
    }
}
