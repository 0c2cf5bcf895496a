/*
 * Builds the list of color options a picker shows. Options come from three sources: seed colors
 * scored from a wallpaper's color populations, hard-coded preset lists chosen by the host package
 * name, and grouped options built from combinations of fixed colors. Each seed becomes one
 * ColorSeedOption per entry in styles, with light and dark ColorSchemes attached. All three paths
 * write the shared colorOptions field. loadPresetOptions and loadIntervalOptions each replace that
 * list, while loadWallpaperOptions merges its seed options into whatever is there, so the
 * list-building call has to run first whenever the load_custom_color flag is on.
 */
package com.android.customization.model.color

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import colorscheme.ColorScheme
import colorscheme.ColorStyle
import colorutil.Cam
import com.android.customization.model.color.ColorCustomOption.ColorCustomInfo
import com.android.wallpaper.util.WallpaperColorWrap
import com.welrovan.oreo.R
import format.ColorFormat
import app.network.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.welrovan.util.LauncherHelper
import provider.ResourcesProvider
import sdk.SdkChecks
import spec.TonalSpec
import kotlin.math.abs

/**
 * Builds the color options of the picker: seeds taken from the wallpapers,
 * per-launcher presets and the interval color sets.
 */
class ColorOptionLoader(context: Context, stubPackageName: String) :
    ResourcesProvider(context, stubPackageName) {

    /**
     * Holds the options the picker shows and stays null until a load method assigns it.
     * loadPresetOptions and loadIntervalOptions replace it outright, so whichever of them runs
     * last wins. loadWallpaperOptions reads it and merges into it. When load_custom_color is true
     * that read uses !!, so a list must already be loaded or the call throws NullPointerException.
     */
    var colorOptions: ArrayList<ColorOption>? = null
    var homeWallpaperColors: WallpaperColorWrap? = null
    var lockWallpaperColors: WallpaperColorWrap? = null

    /**
     * addSeedColorOptions loops over this array, so each seed yields exactly four options, in this
     * order, all sharing one index. Adding or removing a style changes how many options each seed
     * contributes and shifts the slices that loadWallpaperOptions takes by position.
     */
    val styles = arrayOf(
        ColorStyle.TONAL_SPOT,
        ColorStyle.SPRITZ,
        ColorStyle.VIBRANT,
        ColorStyle.EXPRESSIVE,
    )

    /**
     * Coroutines launched on a LifecycleOwner's lifecycleScope are cancelled when that lifecycle
     * is destroyed. The fallback scope has no owner, so nothing here cancels it.
     */
    val scope: CoroutineScope = if (context is LifecycleOwner) {
        context.lifecycleScope
    } else {
        // SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
        // scope. Dispatchers.Default runs work off the main thread.
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    companion object {
        /**
         * Counts every constant of ColorStyle, not the four entries in styles.
         * loadWallpaperOptions divides by this count to turn an option total into a seed count.
         */
        @JvmField
        val styleCount = ColorStyle.values().size

        /**
         * Resolves a string by name inside the stub package's resources rather than this app's own
         * resources.
         */
        @JvmStatic
        fun getStringResource(controller: ColorOptionLoader, prefix: String, suffix: String): String {
            // The resource name is a plain concatenation with no separator added. For example,
            // prefix "a_" and suffix "b" look up the string named "a_b".
            val name = prefix + suffix
            // The casts fail at once if the provider's stubPackageName or stubResources is null,
            // before any lookup happens.
            val packageName = controller.stubPackageName as String
            val resources = controller.stubResources as Resources
            // getIdentifier returns 0 when no string with that name exists in the package, and
            // getString(0) then throws Resources.NotFoundException. A missing name is therefore an
            // exception, not a default value.
            return resources.getString(resources.getIdentifier(name, "string", packageName))
        }

        /**
         * Returns a two-color pair for a scheme, chosen by the ordinal of the scheme's style.
         */
        @JvmStatic
        fun getSchemeTones(controller: ColorOptionLoader, scheme: ColorScheme, seedColor: Int): IntArray {
            // The choice depends on enum position, not on named constants, so reordering
            // ColorStyle changes which branch a style takes. Ordinal 1 gives the scheme's seed
            // twice. Ordinal 5 pairs the caller's seedColor with accent1[2]. Every other ordinal
            // gives accent1[2] twice.
            return when (scheme.style.ordinal) {
                1 -> intArrayOf(scheme.seedArgb(), scheme.seedArgb())
                5 -> intArrayOf(seedColor, scheme.accent1[2])
                else -> intArrayOf(scheme.accent1[2], scheme.accent1[2])
            }
        }

        /**
         * Turns home and, if present, lock wallpaper colors into seed options and stores them in
         * colorOptions. With load_custom_color on, the seed options are merged into the loaded
         * presets. With it off, the seed options lead the list and the non-seed presets follow.
         */
        @JvmStatic
        fun loadWallpaperOptions(
            controller: ColorOptionLoader,
            homeColors: WallpaperColorWrap?,
            lockColors: WallpaperColorWrap?
        ) {
            val context = controller.context as Context
            // Does nothing for the one excluded package or when homeColors is null, so
            // colorOptions keeps its previous value in both cases. lockColors alone never produces
            // options.
            if (context.packageName != "com.welrovan.os14.launcher" && homeColors != null) {
                val options = ArrayList<ColorOption>()
                // Limits how many seeds each wallpaper may contribute: up to 4 seeds from home
                // alone, or up to 2 from the first wallpaper when both are present.
                val count = if (lockColors == null) 4 else 2
                if (lockColors != null) {
                    // getWallpaperId(2) and getWallpaperId(1) are compared with a strict
                    // greater-than, so when the two ids are equal the home wallpaper goes first.
                    val wallpaperManager = AppUtils.getInstance().getWallpaperManagerCompat(context)
                    // The wallpaper set most recently goes first
                    val lockFirst = wallpaperManager.getWallpaperId(2) > wallpaperManager.getWallpaperId(1)
                    // The first wallpaper's leading seed is marked default only when
                    // load_custom_color is off. Each seed it accepts adds styles.size options to
                    // the list.
                    controller.addWallpaperSeedOptions(
                        if (lockFirst) lockColors else homeColors,
                        count,
                        if (lockFirst) "lock_wallpaper" else "home_wallpaper",
                        !context.resources.getBoolean(R.bool.load_custom_color),
                        options
                    )
                    // The second wallpaper's allowance is 4 minus the number of seeds already
                    // used, estimated as options.size divided by styleCount. Its options are never
                    // marked default. Its leading seed still gets index 0, so both wallpapers
                    // number their seeds from 1.
                    controller.addWallpaperSeedOptions(
                        if (lockFirst) homeColors else lockColors,
                        4 - options.size / styleCount,
                        if (lockFirst) "home_wallpaper" else "lock_wallpaper",
                        false,
                        options
                    )
                } else {
                    // With no lock colors, home alone may supply up to 4 seeds, for up to 16
                    // options across the four styles.
                    controller.addWallpaperSeedOptions(
                        homeColors,
                        count,
                        "home_wallpaper",
                        !context.resources.getBoolean(R.bool.load_custom_color),
                        options
                    )
                }
                // With the flag on, a new list is built. It starts from the loaded presets and
                // takes only part of the wallpaper options, instead of keeping every style
                // variant.
                if (context.resources.getBoolean(R.bool.load_custom_color)) {
                    // A fresh list is filled, then assigned to colorOptions at the end, so the old
                    // list object is left unchanged.
                    val newOptions = ArrayList<ColorOption>()
                    // For this one package, the wallpaper options are turned into
                    // ColorCustomOption entries and placed right after the first preset.
                    if (context.packageName == "com.newdroid.launcher") {
                        val wallpaperOptions = ArrayList<ColorOption>()
                        // The cap of six counts options, not seeds. Because each seed adds four
                        // style variants, six entries are all four styles of the first seed plus
                        // the first two styles of the second seed, if one exists.
                        val size = Math.min(options.size, 6)
                        for (index in 0 until size) {
                            val option = options[index]
                            val backgroundColors = arrayListOf<ColorCustomInfo>()
                            val textColors = arrayListOf<ColorCustomInfo>()
                            // The background uses accent1[6] of each option's light scheme, so
                            // style variants of one seed usually give different backgrounds.
                            val color = option.mLightColorScheme.accent1[6]
                            // Text in black or white, whichever contrasts more
                            val textColor = if (ColorUtils.calculateContrast(color, Color.WHITE) >
                                ColorUtils.calculateContrast(color, Color.BLACK)
                            ) Color.WHITE else Color.BLACK
                            // ColorCustomInfo entries here are tagged "color_normal" and carry a
                            // single color each.
                            backgroundColors.add(ColorCustomInfo("color_normal", intArrayOf(color)))
                            backgroundColors.add(ColorCustomInfo("color_normal", intArrayOf(color)))
                            textColors.add(ColorCustomInfo("color_normal", intArrayOf(textColor)))
                            // These converted entries all get the same tag and are not
                            // ColorSeedOption instances. The filter in the flag-off branch would
                            // therefore keep them as presets.
                            wallpaperOptions.add(ColorCustomOption(backgroundColors, textColors, "Sunshine"))
                        }
                        // Precondition: colorOptions must be non-null and hold at least one entry.
                        // addAll at index 1 throws IndexOutOfBoundsException on an empty list.
                        newOptions.addAll(controller.colorOptions!!)
                        // Inserting at index 1 keeps the first preset at the front and places the
                        // wallpaper entries right after it, ahead of all other presets.
                        newOptions.addAll(1, wallpaperOptions)
                    } else {
                        // For every other package, only one wallpaper option is kept, and it is
                        // appended after the presets.
                        newOptions.addAll(controller.colorOptions!!)
                        // subList(0, min(1, size)) takes the first seed's first-style option, or
                        // nothing when no option was built, so an empty options list does not
                        // throw here.
                        newOptions.addAll(options.subList(0, Math.min(1, options.size)))
                    }
                    controller.colorOptions = newOptions
                } else {
                    // Drops seed options left from an earlier run before re-adding presets, so
                    // repeated calls do not pile up old wallpaper seeds. A null colorOptions gives
                    // an empty preset list.
                    val presets = controller.colorOptions?.filter { it !is ColorSeedOption } ?: emptyList()
                    // Presets are appended after the seed options, so in this branch
                    // wallpaper-derived options come first.
                    options.addAll(presets)
                    controller.colorOptions = options
                }
            }
        }

        /**
         * Builds one parent option whose children are the remaining color combinations. Each seed
         * provides the line color, and each combination, with black appended, provides the
         * background colors.
         */
        @JvmStatic
        fun buildTonalOptions(
            seeds: ArrayList<Int>,
            colors: ArrayList<Int>,
            size: Int,
        ): ColorCustomOption {
            seeds.toString()
            // Each seed is paired with combinations drawn from a fresh copy of colors, so
            // collectCombinations cannot change the caller's list. The combinations do not depend
            // on the seed, so every seed gets the same background sets.
            val results = seeds.map { seed ->
                val found = ArrayList<List<Int>>()
                // The first two arguments (3 and size) and the empty accumulator are passed
                // straight through. The result is whatever lists collectCombinations leaves in
                // found.
                LauncherHelper.collectCombinations(3, size, found, ArrayList(colors), 0, ArrayList<Int>())
                // Each combination is copied into a mutable list, so appending black below does
                // not touch the lists held in found.
                val combinations = found.map { it.toMutableList() }
                for (combination in combinations) {
                    // Black is appended last, so a combination of two colors becomes three and
                    // passes the size check below.
                    combination.add(Color.BLACK)
                    Integer.toHexString(seed)
                    combination.map { Integer.toHexString(it) }.toString()
                }
                Pair(seed, combinations)
            }
            ArrayList<ColorCustomOption>()
            ArrayList<ColorCustomOption>()
            // Items keep seed order, then combination order within each seed. That order decides
            // which item becomes the parent.
            val itemsList = ArrayList<ColorCustomOption>()
            for (result in results) {
                for (combination in result.second) {
                    if (combination.size >= 3) { // Asegurarse de que haya al menos 3 colores
                        val backgroundColors = arrayListOf<ColorCustomInfo>()
                        val lineColors = arrayListOf<ColorCustomInfo>()
                        // The seed is the only line color of each item, so every item from one
                        // seed shares its line.
                        lineColors.add(ColorCustomInfo("color_normal", intArrayOf(result.first)))
                        for (color in combination) {
                            // Background entries follow the combination's order, with the appended
                            // black always last.
                            backgroundColors.add(ColorCustomInfo("color_normal", intArrayOf(color)))
                        }
                        itemsList.add(ColorCustomOption(backgroundColors, lineColors, "Sunshine"))
                    }
                }
            }
            // The first item becomes the group head and all later items become its children.
            // Precondition: at least one combination must reach three colors, or itemsList[0]
            // throws IndexOutOfBoundsException.
            itemsList[0].colorOptionsChilds.addAll(itemsList.subList(1, itemsList.size))
            if (itemsList[0].colorOptionsChilds.isEmpty()) {
                // When only one item exists, it lists itself as its own child, so callers that
                // walk colorOptionsChilds always find at least one entry.
                itemsList[0].colorOptionsChilds.add(itemsList[0])
            }
            return itemsList[0]
        }

        /**
         * Like buildTonalOptions, but the candidate colors depend on each base color and no black
         * is appended. With firstSelected set, baseList[0] is fixed as the first background color
         * of every combination.
         */
        @JvmStatic
        fun buildAccentOptions(
            seeds: ArrayList<Int>,
            baseList: ArrayList<Int>,
            firstSelected: Boolean
        ): ColorCustomOption {
            seeds.toString()
            val results = seeds.map { baseColor ->
                var colors = baseList.toMutableList()
                if (firstSelected) {
                    // remove(element) deletes only the first match. Removing colors[0] drops the
                    // leading entry. Removing baseColor then drops the base's first occurrence,
                    // and does nothing if baseList does not contain it. Precondition: baseList
                    // must be non-empty, or colors[0] throws.
                    colors.remove(colors[0])
                    colors.remove(baseColor)
                } else {
                    // Keeps only colors whose contrast ratio against the base color is above 1.2.
                    // A color identical to the base has a ratio of 1.0, so the base itself and
                    // near-identical shades are dropped. calculateContrast throws
                    // IllegalArgumentException when the base color is not fully opaque.
                    colors = baseList.filter { ColorUtils.calculateContrast(it, baseColor) > 1.2 }.toMutableList()
                }

                // The second argument to collectCombinations is 2 when the first color is fixed
                // and 3 otherwise.
                val abilities = if (firstSelected) 2 else 3
                val found = ArrayList<List<Int>>()
                // As in buildTonalOptions, a fresh copy of colors is passed and results are read
                // back from found.
                LauncherHelper.collectCombinations(1, abilities, found, ArrayList(colors), 0, ArrayList<Int>())
                val combinations = found.map { it.toMutableList() }

                if (firstSelected) {
                    for (combination in combinations) {
                        // Prepending baseList[0] puts the fixed color first. A combination of two
                        // colors therefore reaches the three-color minimum below.
                        combination.add(0, baseList[0])
                    }
                }
                for (combination in combinations) {
                    Integer.toHexString(baseColor)
                    combination.map { Integer.toHexString(it) }.toString()
                }
                // Each base color travels with its own combinations. The base color becomes the
                // item's line color below.
                Pair(baseColor, combinations)
            }
            ArrayList<ColorCustomOption>()
            ArrayList<ColorCustomOption>()
            // Items keep base-color order, then combination order, and the first one becomes the
            // parent.
            val itemsList = ArrayList<ColorCustomOption>()
            for (result in results) {
                for (combination in result.second) {
                    if (combination.size >= 3) { // Asegurarse de que haya al menos 3 colores
                        val backgroundColors = arrayListOf<ColorCustomInfo>()
                        val lineColors = arrayListOf<ColorCustomInfo>()
                        // The base color is the only line color of each item.
                        lineColors.add(ColorCustomInfo("color_normal", intArrayOf(result.first)))
                        for (color in combination) {
                            // Background entries follow the combination's order, with the fixed
                            // first color leading when firstSelected is set.
                            backgroundColors.add(ColorCustomInfo("color_normal", intArrayOf(color)))
                        }
                        itemsList.add(ColorCustomOption(backgroundColors, lineColors, "Sunshine"))
                    }
                }
            }
            // As in buildTonalOptions, the first item owns all the others as children. At least
            // one combination must reach three colors, or the call throws
            // IndexOutOfBoundsException.
            itemsList[0].colorOptionsChilds.addAll(itemsList.subList(1, itemsList.size))
            if (itemsList[0].colorOptionsChilds.isEmpty()) {
                // With a single item, the parent lists itself as its only child.
                itemsList[0].colorOptionsChilds.add(itemsList[0])
            }
            return itemsList[0]
        }
    }

    /** Adds one option per style for the given seed color. */
    fun addSeedColorOptions(
        seed: Int,
        index: Int,
        isDefault: Boolean,
        source: String,
        options: ArrayList<ColorOption>
    ) {
        // For each style, light and dark schemes are built from the same seed, so one seed always
        // adds styles.size options in styles order.
        for (style in styles) {
            val overlays = HashMap<String, String>()
            val colorScheme = ColorScheme(seed, false, style)
            val colorSchemeDark = ColorScheme(seed, true, style)
            // On S and later, the platform's ColorStateList.withLStar raises neutral1[6] to L* 85.
            // Earlier releases go through LauncherHelper.withLStarCompat instead. The result is
            // the preview's neutral swatch.
            val neutralLight = if (SdkChecks.isAtLeastS()) {
                LauncherHelper.getColor(ColorStateList.valueOf(colorScheme.neutral1[6]).withLStar(85f))
            } else {
                LauncherHelper.getColor(LauncherHelper.withLStarCompat(ColorStateList.valueOf(colorScheme.neutral1[6])))
            }
            // Every accent swatch is forced fully opaque with setAlphaComponent 0xFF. The preview
            // order is accent1[5] twice, the adjusted neutral, then accent1[6].
            val colorLight = intArrayOf(
                ColorUtils.setAlphaComponent(colorScheme.accent1[5], 0xFF),
                ColorUtils.setAlphaComponent(colorScheme.accent1[5], 0xFF),
                neutralLight,
                ColorUtils.setAlphaComponent(colorScheme.accent1[6], 0xFF)
            )
            val neutralDark = if (SdkChecks.isAtLeastS()) {
                LauncherHelper.getColor(ColorStateList.valueOf(colorSchemeDark.neutral1[6]).withLStar(85f))
            } else {
                LauncherHelper.getColor(LauncherHelper.withLStarCompat(ColorStateList.valueOf(colorSchemeDark.neutral1[6])))
            }
            val colorDark = intArrayOf(
                ColorUtils.setAlphaComponent(colorSchemeDark.accent1[2], 0xFF),
                ColorUtils.setAlphaComponent(colorSchemeDark.accent1[2], 0xFF),
                neutralDark,
                ColorUtils.setAlphaComponent(colorSchemeDark.accent1[6], 0xFF)
            )
            // Non-default options carry the seed, formatted by ColorFormat.toColorString, under
            // both the system palette key and the accent color key. Default options do not carry
            // the seed string.
            overlays["android.theme.customization.system_palette"] =
                if (isDefault) "" else ColorFormat.toColorString(seed)
            overlays["android.theme.customization.accent_color"] =
                if (isDefault) "" else ColorFormat.toColorString(seed)
            // Only the light swatches are attached to the preview.
            val previewInfo = ColorPreviewInfo()
            previewInfo.colors = colorLight
            // The stored index is one-based: the first seed (index 0) is stored as 1. All style
            // variants of one seed share that number.
            val option: ColorOption = ColorSeedOption(overlays, isDefault, source, style, index + 1, previewInfo)
            // Both schemes are attached to the option. loadWallpaperOptions reads
            // mLightColorScheme.accent1[6] from these options later.
            option.mLightColorScheme = colorScheme
            option.mDarkColorScheme = colorSchemeDark
            options.add(option)
        }
    }

    /** Picks up to [count] seed colors from the wallpaper and adds their options. */
    fun addWallpaperSeedOptions(
        wallpaperColors: WallpaperColorWrap,
        count: Int,
        source: String,
        isDefault: Boolean,
        options: ArrayList<ColorOption>,
    ) {
        // A fixed fallback seed, used when scoring or the color list leaves no seed at all.
        val defaultSeed = -14979341
        if (SdkChecks.isAtLeastS()) {
            wallpaperColors.colorCounts.isEmpty()
        }
        // These are unchecked generic casts. If the wrapper holds other element types, the failure
        // appears later, as a ClassCastException where a value is used, not at this line.
        @Suppress("UNCHECKED_CAST")
        val allColors = wallpaperColors.colorCounts as Map<Int, Int>
        @Suppress("UNCHECKED_CAST")
        val mainColors = wallpaperColors.colors as List<Color>
        @Suppress("UNCHECKED_CAST")
        val mainColorsInt = wallpaperColors.colorInts as List<Int>
        // reduce throws on an empty collection, so an empty population map is mapped to 0.0 before
        // summing.
        val totalPopulation = if (allColors.values.isEmpty()) {
            0.0
        } else {
            allColors.values.reduce { sum, population -> sum + population }.toDouble()
        }
        // With no population data, the hue scoring below cannot work, so the else branch falls
        // back to the wrapper's main color list.
        val noPopulation = totalPopulation == 0.0
        var seeds: List<Int>
        if (!noPopulation) {
            // Each color's population becomes a fraction of the total. For example, counts 30 and
            // 70 give 0.3 and 0.7.
            val populationFractions = allColors.mapValues { entry -> entry.value / totalPopulation }
            // Each color is converted to CAM once. The conversion is reused for hue bins, scores,
            // filters and the distance checks.
            val colorsToCam = allColors.mapValues { entry -> Cam.fromInt(entry.key) }
            // A histogram with one bin per whole degree of hue, indexed 0 to 359.
            val hueProportions = List(360) { 0.0 }.toMutableList()
            for (entry in populationFractions.entries) {
                val proportion = populationFractions[entry.key]!!
                val cam = colorsToCam[entry.key]!!
                // Rounding can reach 360, and % 360 folds it back to bin 0. For example, hue 359.6
                // rounds to 360 and lands in bin 0.
                val hue = ColorFormat.round(cam.hue) % 360
                // Colors with chroma at or below 5 are skipped, so near-grays add nothing to any
                // hue bin.
                if (cam.chroma <= 5.0f) {
                    continue
                }
                hueProportions[hue] = hueProportions[hue] + proportion
            }
            // Population of the hues within 15 degrees of each color
            val hueScores = allColors.mapValues { entry ->
                val hue = ColorFormat.round(colorsToCam[entry.key]!!.hue)
                var score = 0.0
                // The window holds 31 bins. For hue 5 it runs from -10 to 20. For i = -10, -10 %
                // 360 is -10 in Kotlin, plus 360 gives bin 350. For hue 360 the top end, 375,
                // folds to bin 15.
                for (i in hue - 15..hue + 15) {
                    score += hueProportions[if (i < 0) i % 360 + 360 else if (i >= 360) i % 360 else i]
                }
                score
            }
            // A color survives only with chroma of at least 5 and a neighborhood score above 0.01,
            // meaning more than 1% of the population within 15 degrees of its hue.
            val allowedCams = colorsToCam.filter { entry ->
                val cam = entry.value
                val proportion = hueScores[entry.key]!!
                cam.chroma >= 5.0f && (noPopulation || proportion > 0.01)
            }
            val scoredColors = allowedCams.mapValues { entry ->
                val cam = entry.value
                val proportion = hueScores[entry.key]!!
                // Population dominates: a neighborhood holding 50% of the image adds 35 points.
                val proportionScore = proportion * 70.0
                // Chroma is measured from 48. Below 48 it costs 0.1 per unit; above 48 it earns
                // 0.3 per unit. For example, score 0.3 with chroma 60 gives 21 + 3.6 = 24.6, while
                // score 0.5 with chroma 20 gives 35 - 2.8 = 32.2.
                val chromaScore = if (cam.chroma < 48.0f) {
                    (cam.chroma - 48.0f) * 0.1
                } else {
                    (cam.chroma - 48.0f) * 0.3
                }
                chromaScore + proportionScore
            }
            val sortedScores = scoredColors.entries.toMutableList()
            // Sorted by score, highest first. sortWith is stable, so tied colors keep the map's
            // iteration order.
            sortedScores.sortWith(compareByDescending { it.value })
            // Take up to 4 colors whose hues differ enough, relaxing the minimum difference down to 15
            val chosenColors = ArrayList<Int>()
            // Each pass restarts from the best color and accepts a color only if it sits at least
            // minHueDiff degrees from every color already chosen.
            var minHueDiff = 90
            while (true) {
                chosenColors.clear()
                for (entry in sortedScores) {
                    val color = entry.key
                    val similar = chosenColors.firstOrNull { chosen ->
                        val cam = colorsToCam[color]!!
                        val chosenCam = colorsToCam[chosen]!!
                        // This is the circular hue distance, which is never more than 180. For
                        // hues 350 and 10, |350 - 10| = 340, then 340 - 180 = 160, and 180 - 160 =
                        // 20. The pair therefore counts as 20 degrees apart, not 340.
                        180f - abs(abs(cam.hue - chosenCam.hue) - 180f) < minHueDiff
                    }
                    if (similar != null) {
                        continue
                    }
                    chosenColors.add(color)
                    // No more than four seeds are ever chosen, whatever count the caller passes.
                    if (chosenColors.size >= 4) {
                        break
                    }
                }
                // The loop ends once four colors are found or the 15-degree floor is reached. That
                // means at most 76 passes, for 90 down to 15, and the last pass may leave fewer
                // than four colors.
                if (chosenColors.size >= 4 || minHueDiff == 15) {
                    break
                }
                minHueDiff--
            }
            // When every color was filtered out, for example an all-gray image, the fallback seed
            // is used, so seeds is never empty.
            if (chosenColors.isEmpty()) {
                chosenColors.add(defaultSeed)
            }
            seeds = chosenColors
        } else {
            // Without population data, each distinct main color with chroma of at least 5 becomes
            // a seed, in list order and without hue spacing. On R and later the colors are read
            // from Color objects; before R, from plain ints.
            seeds = if (SdkChecks.isAtLeastR()) {
                mainColors.map { it.toArgb() }.distinct().filter { Cam.fromInt(it).chroma >= 5.0f }.toList()
            } else {
                mainColorsInt.distinct().filter { Cam.fromInt(it).chroma >= 5.0f }.toList()
            }
            if (seeds.isEmpty()) {
                seeds = listOf(defaultSeed)
            }
        }
        // Only the first seed receives the caller's isDefault. The others are always non-default
        // and get indexes 1, 2 and so on. take(count - 1) throws IllegalArgumentException when
        // count is below 1.
        addSeedColorOptions(seeds.first(), 0, isDefault, source, options)
        var index = 0
        for (seed in seeds.drop(1).take(count - 1)) {
            index++
            addSeedColorOptions(seed, index, false, source, options)
        }
    }

    /**
     * Builds a fixed preset list chosen by the host package name and stores it in colorOptions.
     * The list replaces anything there before, including wallpaper options, so
     * loadWallpaperOptions must run after this call to keep both.
     */
    fun loadPresetOptions() {
        val options = ArrayList<ColorOption>()
        val context = context as Context
        // Each branch builds a whole list. Package names are compared exactly, and any package
        // that no branch names gets the last, generic list.
        if (context.packageName == "com.super13.launcher") {
            // The first option pairs two "color_source" background entries with one line color.
            // Its background is marked by type rather than fixed to a real color.
            val areGrid1 = arrayListOf<ColorCustomInfo>()
            val linesGrid1 = arrayListOf<ColorCustomInfo>()
            areGrid1.add(ColorCustomInfo("color_source", intArrayOf(-1)))
            areGrid1.add(ColorCustomInfo("color_source", intArrayOf(-1)))
            linesGrid1.add(ColorCustomInfo("color_normal", intArrayOf(-16777216)))
            options.add(ColorCustomOption(areGrid1, linesGrid1, "Sunshine"))

            // Four color triples. Each one becomes two options below: one with a white line, and
            // one with per-color gradients and a dark gradient line.
            val colorSets = listOf(
                listOf(-18131, -12428033, -237516),
                listOf(-12428033, -18131, -16728999),
                listOf(-237516, -16728999, -18131),
                listOf(-16728999, -237516, -12428033)
            )
            val primaryColor = context.resources.getColor(R.color.colorPrimary)
            val primaryStyle = ColorStyle.TONAL_SPOT
            val primaryCam = Cam.fromInt(primaryColor)
            val primarySeedCam = Cam.fromInt(
                if (primaryColor == 0 || primaryStyle != ColorStyle.CONTENT && primaryCam.chroma < 5.0f) -14979341
                else primaryColor
            )
            val primarySpec = primaryStyle.coreSpec
            (primarySpec.accent1 as TonalSpec).shades(primarySeedCam)
            (primarySpec.accent2 as TonalSpec).shades(primarySeedCam)
            (primarySpec.accent3 as TonalSpec).shades(primarySeedCam)
            (primarySpec.neutral1 as TonalSpec).shades(primarySeedCam)
            (primarySpec.neutral2 as TonalSpec).shades(primarySeedCam)

            // number runs from 1 to 4 and ends up in both tags, for example "ColorSet1_WhiteBg"
            // and "ColorSet1_BlackBg".
            colorSets.forEachIndexed { index, colors ->
                val number = index + 1
                val areGrid = arrayListOf<ColorCustomInfo>()
                for (color in colors) {
                    areGrid.add(ColorCustomInfo("color_normal", intArrayOf(color)))
                }
                val linesGrid = arrayListOf<ColorCustomInfo>()
                linesGrid.add(ColorCustomInfo("color_normal", intArrayOf(-1)))
                // The solid version keeps the triple's colors in order as three single-color
                // background entries.
                options.add(ColorCustomOption(areGrid, linesGrid, "ColorSet${number}_WhiteBg"))

                // Each color fades into tone 2 of its own accent palette
                val gradientGrid = arrayListOf<ColorCustomInfo>()
                for (color in colors) {
                    // With the style fixed to TONAL_SPOT, the CONTENT comparison is always true.
                    // The fallback seed is therefore used exactly when the color is 0 or its
                    // chroma is below 5.
                    val style = ColorStyle.TONAL_SPOT
                    val cam = Cam.fromInt(color)
                    val seed = if (color == 0 || style != ColorStyle.CONTENT && cam.chroma < 5.0f) -14979341 else color
                    val gradient = IntArray(2)
                    gradient[0] = color
                    val seedCam = Cam.fromInt(seed)
                    val coreSpec = style.coreSpec
                    // Only accent1 is kept from the shades computed for this seed.
                    val accent1 = (coreSpec.accent1 as TonalSpec).shades(seedCam)
                    (coreSpec.accent2 as TonalSpec).shades(seedCam)
                    (coreSpec.accent3 as TonalSpec).shades(seedCam)
                    (coreSpec.neutral1 as TonalSpec).shades(seedCam)
                    (coreSpec.neutral2 as TonalSpec).shades(seedCam)
                    // The gradient's end color is accent1[2], forced opaque, so each preset color
                    // fades toward a tone of its own palette.
                    gradient[1] = ColorUtils.setAlphaComponent(accent1[2], 255)
                    // Two colors with positions 0 and 1 make a two-stop gradient from the first
                    // color to the second across the whole span.
                    gradientGrid.add(ColorCustomInfo("line_gradient", gradient, positions = floatArrayOf(0f, 1f)))
                }
                val blackLinesGrid = arrayListOf<ColorCustomInfo>()
                // Every dark version shares the same two-stop line gradient.
                blackLinesGrid.add(
                    ColorCustomInfo("line_gradient", intArrayOf(-15527149, -16777216), positions = floatArrayOf(0f, 1f))
                )
                options.add(ColorCustomOption(gradientGrid, blackLinesGrid, "ColorSet${number}_BlackBg"))
            }

            // Fixed presets follow. ColorSet numbering restarts at 1 here, and each entry mixes
            // two gradient backgrounds with one solid color.
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("line_gradient", intArrayOf(-4338945, -13443448), positions = floatArrayOf(0f, 1f)),
                        ColorCustomInfo("line_gradient", intArrayOf(-8902385, -33495), positions = floatArrayOf(0f, 1f)),
                        ColorCustomInfo("color_normal", intArrayOf(-55623))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-16777216))),
                    "ColorSet1"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("line_gradient", intArrayOf(-14299439, -461900), positions = floatArrayOf(0f, 1f)),
                        ColorCustomInfo("line_gradient", intArrayOf(-11138131, -4909154), positions = floatArrayOf(0f, 1f)),
                        ColorCustomInfo("color_normal", intArrayOf(-65515))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-16777216))),
                    "ColorSet2"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("line_gradient", intArrayOf(-1874924, -278696), positions = floatArrayOf(0f, 1f)),
                        ColorCustomInfo("line_gradient", intArrayOf(-10619393, -16742165), positions = floatArrayOf(0f, 1f)),
                        ColorCustomInfo("color_normal", intArrayOf(-3408055))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-16777216))),
                    "ColorSet3"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("line_gradient", intArrayOf(-8959690, -3630204), positions = floatArrayOf(0f, 1f)),
                        ColorCustomInfo("line_gradient", intArrayOf(-4857094, -15752271), positions = floatArrayOf(0f, 1f)),
                        ColorCustomInfo("color_normal", intArrayOf(-27709))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                    "ColorSet4"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("line_gradient", intArrayOf(-13090735, -12417808), positions = floatArrayOf(0f, 1f)),
                        ColorCustomInfo("line_gradient", intArrayOf(-485858, -442044), positions = floatArrayOf(0f, 1f)),
                        ColorCustomInfo("color_normal", intArrayOf(-407729))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                    "ColorSet5"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("line_gradient", intArrayOf(-16633785, -14573892), positions = floatArrayOf(0f, 1f)),
                        ColorCustomInfo("line_gradient", intArrayOf(-39208, -6598508), positions = floatArrayOf(0f, 1f)),
                        ColorCustomInfo("color_normal", intArrayOf(-16455838))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                    "ColorSet6"
                )
            )
            // From here on, presets use three solid "color_normal" backgrounds. The line color is
            // one of a few fixed values.
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-13330213)),
                        ColorCustomInfo("color_normal", intArrayOf(-2411452)),
                        ColorCustomInfo("color_normal", intArrayOf(-2372812))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                    "ColorSet1"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-13330213)),
                        ColorCustomInfo("color_normal", intArrayOf(-2411368)),
                        ColorCustomInfo("color_normal", intArrayOf(-6759628))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                    "ColorSet2"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-4975419)),
                        ColorCustomInfo("color_normal", intArrayOf(-3820524)),
                        ColorCustomInfo("color_normal", intArrayOf(-15415884))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                    "ColorSet3"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-1946805)),
                        ColorCustomInfo("color_normal", intArrayOf(-11804009)),
                        ColorCustomInfo("color_normal", intArrayOf(-11823390))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                    "ColorSet4"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-16322822)),
                        ColorCustomInfo("color_normal", intArrayOf(-391442)),
                        ColorCustomInfo("color_normal", intArrayOf(-1115642))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-16777216))),
                    "ColorSet5"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-9854740)),
                        ColorCustomInfo("color_normal", intArrayOf(-1280919)),
                        ColorCustomInfo("color_normal", intArrayOf(-1971095))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-16777216))),
                    "ColorSet6"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-9854740)),
                        ColorCustomInfo("color_normal", intArrayOf(-1283680)),
                        ColorCustomInfo("color_normal", intArrayOf(-6230935))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-16777216))),
                    "ColorSet7"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-1637128)),
                        ColorCustomInfo("color_normal", intArrayOf(-465148)),
                        ColorCustomInfo("color_normal", intArrayOf(-16451353))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-16777216))),
                    "ColorSet8"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-266638)),
                        ColorCustomInfo("color_normal", intArrayOf(-9241618)),
                        ColorCustomInfo("color_normal", intArrayOf(-1150213))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-16777216))),
                    "ColorSet9"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-1790639)),
                        ColorCustomInfo("color_normal", intArrayOf(-11415068)),
                        ColorCustomInfo("color_normal", intArrayOf(-10268188))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                    "ColorSet10"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-16124797)),
                        ColorCustomInfo("color_normal", intArrayOf(-8189452)),
                        ColorCustomInfo("color_normal", intArrayOf(-752887))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-16777216))),
                    "ColorSet11"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-16664467)),
                        ColorCustomInfo("color_normal", intArrayOf(-9633352)),
                        ColorCustomInfo("color_normal", intArrayOf(-4690687))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                    "ColorSet12"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-9597196)),
                        ColorCustomInfo("color_normal", intArrayOf(-749715)),
                        ColorCustomInfo("color_normal", intArrayOf(-2952083))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-16777216))),
                    "ColorSet13"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-5539562)),
                        ColorCustomInfo("color_normal", intArrayOf(-15291527)),
                        ColorCustomInfo("color_normal", intArrayOf(-8841557))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                    "ColorSet14"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-5767927)),
                        ColorCustomInfo("color_normal", intArrayOf(-16144387)),
                        ColorCustomInfo("color_normal", intArrayOf(-194137))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-16777216))),
                    "ColorSet15"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-3361457)),
                        ColorCustomInfo("color_normal", intArrayOf(-11557684)),
                        ColorCustomInfo("color_normal", intArrayOf(-9023540))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                    "ColorSet16"
                )
            )
            // From here on, presets carry two solid backgrounds instead of three.
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-16750964)),
                        ColorCustomInfo("color_normal", intArrayOf(-9321233))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                    "ColorSet16"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-4055805)),
                        ColorCustomInfo("color_normal", intArrayOf(-18553))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                    "ColorSet17"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-14627121)),
                        ColorCustomInfo("color_normal", intArrayOf(-1241872))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-16777216))),
                    "ColorSet18"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(268394801)),
                        ColorCustomInfo("color_normal", intArrayOf(-16664484))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-16777216))),
                    "ColorSet19"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-2889986)),
                        ColorCustomInfo("color_normal", intArrayOf(-14326805))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-14800581))),
                    "ColorSet20"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-10123164)),
                        ColorCustomInfo("color_normal", intArrayOf(-133379))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-2236963))),
                    "ColorSet21"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-3689831)),
                        ColorCustomInfo("color_normal", intArrayOf(-12045049))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-659481))),
                    "ColorSet22"
                )
            )
            options.add(
                ColorCustomOption(
                    arrayListOf(
                        ColorCustomInfo("color_normal", intArrayOf(-537911)),
                        ColorCustomInfo("color_normal", intArrayOf(-10724260))
                    ),
                    arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-13))),
                    "ColorSet23"
                )
            )
        } else if (context.packageName == "com.newdroid.launcher") {
            // This package gets a "color_source" first option, then gradient presets, then
            // two-color solid presets.
            val areGrid1 = arrayListOf<ColorCustomInfo>()
            val linesGrid1 = arrayListOf<ColorCustomInfo>()
            areGrid1.add(ColorCustomInfo("color_source", intArrayOf(-1)))
            areGrid1.add(ColorCustomInfo("color_source", intArrayOf(-1)))
            linesGrid1.add(ColorCustomInfo("color_normal", intArrayOf(-16777216)))
            options.add(ColorCustomOption(areGrid1, linesGrid1, "Sunshine"))

            // In these presets both the background and the line are two-stop gradients.
            options.add(ColorCustomOption(
                arrayListOf(ColorCustomInfo("line_gradient", intArrayOf(-6620336, -10424321), positions = floatArrayOf(0f, 1f))),
                arrayListOf(ColorCustomInfo("line_gradient", intArrayOf(-8676871, -3647755), positions = floatArrayOf(0f, 1f))),
                "Harvest"
            ))
            options.add(ColorCustomOption(
                arrayListOf(ColorCustomInfo("line_gradient", intArrayOf(-11469843, -10322954), positions = floatArrayOf(0f, 1f))),
                arrayListOf(ColorCustomInfo("line_gradient", intArrayOf(-18062, -47289), positions = floatArrayOf(0f, 1f))),
                "Sunset"
            ))
            options.add(ColorCustomOption(
                arrayListOf(ColorCustomInfo("line_gradient", intArrayOf(-24839, -3124997), positions = floatArrayOf(0f, 1f))),
                arrayListOf(ColorCustomInfo("line_gradient", intArrayOf(-658090, -6686682), positions = floatArrayOf(0f, 1f))),
                "LimePop"
            ))
            options.add(ColorCustomOption(
                arrayListOf(ColorCustomInfo("line_gradient", intArrayOf(-10070039, -16713729), positions = floatArrayOf(0f, 1f))),
                arrayListOf(ColorCustomInfo("line_gradient", intArrayOf(-16463361, -549633), positions = floatArrayOf(0f, 1f))),
                "AquaDream"
            ))
            options.add(ColorCustomOption(
                arrayListOf(ColorCustomInfo("line_gradient", intArrayOf(-4589176, -6304), positions = floatArrayOf(0f, 1f))),
                arrayListOf(ColorCustomInfo("line_gradient", intArrayOf(-2587654, -387922), positions = floatArrayOf(0f, 1f))),
                "BerryBlush"
            ))
            options.add(ColorCustomOption(
                arrayListOf(ColorCustomInfo("line_gradient", intArrayOf(-6620336, -10424321), positions = floatArrayOf(0f, 1f))),
                arrayListOf(ColorCustomInfo("line_gradient", intArrayOf(-37520, -131807), positions = floatArrayOf(0f, 1f))),
                "CitrusZest"
            ))
            // From here on, both background entries hold the same color, so the swatch shows one
            // color with a white line.
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-1558215)),
                    ColorCustomInfo("color_normal", intArrayOf(-1558215))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                "Harvest"
            ))
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-950217)),
                    ColorCustomInfo("color_normal", intArrayOf(-950217))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                "Verdant"
            ))
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-404167)),
                    ColorCustomInfo("color_normal", intArrayOf(-404167))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                "Desert"
            ))
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-8995524)),
                    ColorCustomInfo("color_normal", intArrayOf(-8995524))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                "Lavender"
            ))
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-15998247)),
                    ColorCustomInfo("color_normal", intArrayOf(-15998247))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                "Turquoise"
            ))
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-14715140)),
                    ColorCustomInfo("color_normal", intArrayOf(-14715140))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                "Incandescence"
            ))
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-7066388)),
                    ColorCustomInfo("color_normal", intArrayOf(-7066388))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                "Mystic"
            ))
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-16777216)),
                    ColorCustomInfo("color_normal", intArrayOf(-16777216))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-1))),
                "Spark"
            ))
            // From here on, the two background colors differ and each preset has its own line
            // color.
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-421887)),
                    ColorCustomInfo("color_normal", intArrayOf(-14473942))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-7368817))),
                "Flare"
            ))
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-16499126)),
                    ColorCustomInfo("color_normal", intArrayOf(-170496))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-198930))),
                "Tranquility"
            ))
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-76698)),
                    ColorCustomInfo("color_normal", intArrayOf(-15921))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-199951))),
                "Vitality"
            ))
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-1)),
                    ColorCustomInfo("color_normal", intArrayOf(-16777216))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-8355712))),
                "Ocean"
            ))
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-9756674)),
                    ColorCustomInfo("color_normal", intArrayOf(-6018))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-8990210))),
                "Dusk"
            ))
            options.add(ColorCustomOption(
                arrayListOf(
                    ColorCustomInfo("color_normal", intArrayOf(-14977195)),
                    ColorCustomInfo("color_normal", intArrayOf(-15529))
                ),
                arrayListOf(ColorCustomInfo("color_normal", intArrayOf(-8251))),
                "Dusk"
            ))
        } else if (context.packageName == "com.welrovan.os14.launcher") {
            // This is the package that loadWallpaperOptions skips. Its list is all presets and
            // includes type-marked entries such as "color_custom", "color_random" and
            // "color_source" alongside the fixed colors.
            val areGrid1 = arrayListOf<ColorCustomInfo>()
            val linesGrid1 = arrayListOf<ColorCustomInfo>()
            areGrid1.add(ColorCustomInfo("color_normal", intArrayOf(-2950406)))
            areGrid1.add(ColorCustomInfo("color_normal", intArrayOf(-117648)))
            linesGrid1.add(ColorCustomInfo("color_normal", intArrayOf(-14211289)))
            // An empty tag marks a plain preset. The special entries below carry tags such as
            // "Custom", "Random" and "Native".
            options.add(ColorCustomOption(areGrid1, linesGrid1, ""))

            val areGrid4 = arrayListOf<ColorCustomInfo>()
            val linesGrid4 = arrayListOf<ColorCustomInfo>()
            // The first background entry is marked "color_custom" and the second is a fixed white
            // entry; the line is a two-stop gradient.
            areGrid4.add(ColorCustomInfo("color_custom", intArrayOf(-1)))
            areGrid4.add(ColorCustomInfo("color_normal", intArrayOf(-1)))
            linesGrid4.add(ColorCustomInfo("line_gradient", intArrayOf(-13553359, -15395563), positions = floatArrayOf(0f, 1f)))
            options.add(ColorCustomOption(areGrid4, linesGrid4, "Custom"))

            val areGrid7 = arrayListOf<ColorCustomInfo>()
            val linesGrid7 = arrayListOf<ColorCustomInfo>()
            areGrid7.add(ColorCustomInfo("color_normal", intArrayOf(-876611)))
            areGrid7.add(ColorCustomInfo("color_normal", intArrayOf(-11913148)))
            linesGrid7.add(ColorCustomInfo("color_normal", intArrayOf(-14211289)))
            options.add(ColorCustomOption(areGrid7, linesGrid7, ""))

            val areGrid2 = arrayListOf<ColorCustomInfo>()
            val linesGrid2 = arrayListOf<ColorCustomInfo>()
            // This option has a single "color_random" background entry and no fixed background
            // color.
            areGrid2.add(ColorCustomInfo("color_random", intArrayOf(-1)))
            linesGrid2.add(ColorCustomInfo("color_normal", intArrayOf(-14211289)))
            options.add(ColorCustomOption(areGrid2, linesGrid2, "Random"))

            val areGrid = arrayListOf<ColorCustomInfo>()
            val linesGrid = arrayListOf<ColorCustomInfo>()
            areGrid.add(ColorCustomInfo("color_normal", intArrayOf(-1)))
            areGrid.add(ColorCustomInfo("color_normal", intArrayOf(-13347395)))
            linesGrid.add(ColorCustomInfo("color_normal", intArrayOf(-14211289)))
            options.add(ColorCustomOption(areGrid, linesGrid, ""))

            val areGrid8 = arrayListOf<ColorCustomInfo>()
            val linesGrid8 = arrayListOf<ColorCustomInfo>()
            // This option's only background entry is marked "color_source".
            areGrid8.add(ColorCustomInfo("color_source", intArrayOf(-1)))
            linesGrid8.add(ColorCustomInfo("color_normal", intArrayOf(-14211289)))
            options.add(ColorCustomOption(areGrid8, linesGrid8, "Native"))

            val areGrid9 = arrayListOf<ColorCustomInfo>()
            val linesGrid9 = arrayListOf<ColorCustomInfo>()
            areGrid9.add(ColorCustomInfo("color_normal", intArrayOf(-1390980)))
            areGrid9.add(ColorCustomInfo("color_normal", intArrayOf(-1)))
            linesGrid9.add(ColorCustomInfo("color_normal", intArrayOf(-16697786)))
            options.add(ColorCustomOption(areGrid9, linesGrid9, ""))

            val areGrid10 = arrayListOf<ColorCustomInfo>()
            val linesGrid10 = arrayListOf<ColorCustomInfo>()
            areGrid10.add(ColorCustomInfo("color_normal", intArrayOf(-238500)))
            areGrid10.add(ColorCustomInfo("color_normal", intArrayOf(-3801088)))
            linesGrid10.add(ColorCustomInfo("color_normal", intArrayOf(-16777216)))
            options.add(ColorCustomOption(areGrid10, linesGrid10, ""))

            val areGrid11 = arrayListOf<ColorCustomInfo>()
            val linesGrid11 = arrayListOf<ColorCustomInfo>()
            areGrid11.add(ColorCustomInfo("color_normal", intArrayOf(-15400980)))
            areGrid11.add(ColorCustomInfo("color_normal", intArrayOf(-15895689)))
            linesGrid11.add(ColorCustomInfo("color_normal", intArrayOf(-14606047)))
            options.add(ColorCustomOption(areGrid11, linesGrid11, ""))

            val areGrid12 = arrayListOf<ColorCustomInfo>()
            val linesGrid12 = arrayListOf<ColorCustomInfo>()
            areGrid12.add(ColorCustomInfo("color_normal", intArrayOf(-39487)))
            areGrid12.add(ColorCustomInfo("color_normal", intArrayOf(-3538593)))
            linesGrid12.add(ColorCustomInfo("color_normal", intArrayOf(-16777216)))
            options.add(ColorCustomOption(areGrid12, linesGrid12, ""))

            val areGrid13 = arrayListOf<ColorCustomInfo>()
            val linesGrid13 = arrayListOf<ColorCustomInfo>()
            areGrid13.add(ColorCustomInfo("color_normal", intArrayOf(-1291696)))
            areGrid13.add(ColorCustomInfo("color_normal", intArrayOf(-14182456)))
            linesGrid13.add(ColorCustomInfo("color_normal", intArrayOf(-12763845)))
            options.add(ColorCustomOption(areGrid13, linesGrid13, ""))

            val areGrid14 = arrayListOf<ColorCustomInfo>()
            val linesGrid14 = arrayListOf<ColorCustomInfo>()
            areGrid14.add(ColorCustomInfo("color_normal", intArrayOf(-7772418)))
            areGrid14.add(ColorCustomInfo("color_normal", intArrayOf(-14155552)))
            linesGrid14.add(ColorCustomInfo("color_normal", intArrayOf(-16777216)))
            options.add(ColorCustomOption(areGrid14, linesGrid14, ""))

            val areGrid15 = arrayListOf<ColorCustomInfo>()
            val linesGrid15 = arrayListOf<ColorCustomInfo>()
            areGrid15.add(ColorCustomInfo("color_normal", intArrayOf(-10495234)))
            areGrid15.add(ColorCustomInfo("color_normal", intArrayOf(-16605228)))
            linesGrid15.add(ColorCustomInfo("color_normal", intArrayOf(-16777216)))
            options.add(ColorCustomOption(areGrid15, linesGrid15, ""))

            val areGrid16 = arrayListOf<ColorCustomInfo>()
            val linesGrid16 = arrayListOf<ColorCustomInfo>()
            areGrid16.add(ColorCustomInfo("color_normal", intArrayOf(-1)))
            areGrid16.add(ColorCustomInfo("color_normal", intArrayOf(-12405805)))
            linesGrid16.add(ColorCustomInfo("color_normal", intArrayOf(-14934753)))
            options.add(ColorCustomOption(areGrid16, linesGrid16, ""))

            val areGrid17 = arrayListOf<ColorCustomInfo>()
            val linesGrid17 = arrayListOf<ColorCustomInfo>()
            areGrid17.add(ColorCustomInfo("color_normal", intArrayOf(-10354782)))
            areGrid17.add(ColorCustomInfo("color_normal", intArrayOf(-16597177)))
            linesGrid17.add(ColorCustomInfo("color_normal", intArrayOf(-16777216)))
            options.add(ColorCustomOption(areGrid17, linesGrid17, ""))

            val areGrid18 = arrayListOf<ColorCustomInfo>()
            val linesGrid18 = arrayListOf<ColorCustomInfo>()
            areGrid18.add(ColorCustomInfo("color_normal", intArrayOf(-141213)))
            areGrid18.add(ColorCustomInfo("color_normal", intArrayOf(-5144064)))
            linesGrid18.add(ColorCustomInfo("color_normal", intArrayOf(-16777216)))
            options.add(ColorCustomOption(areGrid18, linesGrid18, ""))

            val areGrid19 = arrayListOf<ColorCustomInfo>()
            val linesGrid19 = arrayListOf<ColorCustomInfo>()
            areGrid19.add(ColorCustomInfo("color_normal", intArrayOf(-4063816)))
            areGrid19.add(ColorCustomInfo("color_normal", intArrayOf(-12496574)))
            linesGrid19.add(ColorCustomInfo("color_normal", intArrayOf(-14539995)))
            options.add(ColorCustomOption(areGrid19, linesGrid19, ""))

            val areGrid20 = arrayListOf<ColorCustomInfo>()
            val linesGrid20 = arrayListOf<ColorCustomInfo>()
            areGrid20.add(ColorCustomInfo("color_normal", intArrayOf(-83605)))
            areGrid20.add(ColorCustomInfo("color_normal", intArrayOf(-11058122)))
            linesGrid20.add(ColorCustomInfo("color_normal", intArrayOf(-15461097)))
            options.add(ColorCustomOption(areGrid20, linesGrid20, ""))
        } else if (context.packageName == "com.welrovan.os.launcher") {
            // This package's list has the same shape as the previous branch, with "Custom",
            // "Random" and "Native" entries among fixed two-color presets.
            val areGrid1 = arrayListOf<ColorCustomInfo>()
            val linesGrid1 = arrayListOf<ColorCustomInfo>()
            areGrid1.add(ColorCustomInfo("color_normal", intArrayOf(-16228693)))
            areGrid1.add(ColorCustomInfo("color_normal", intArrayOf(-5059104)))
            linesGrid1.add(ColorCustomInfo("color_normal", intArrayOf(-16119286)))
            options.add(ColorCustomOption(areGrid1, linesGrid1, ""))

            val areGrid4 = arrayListOf<ColorCustomInfo>()
            val linesGrid4 = arrayListOf<ColorCustomInfo>()
            areGrid4.add(ColorCustomInfo("color_custom", intArrayOf(-1)))
            areGrid4.add(ColorCustomInfo("color_normal", intArrayOf(-1)))
            linesGrid4.add(ColorCustomInfo("line_gradient", intArrayOf(-13553359, -15395563), positions = floatArrayOf(0f, 1f)))
            options.add(ColorCustomOption(areGrid4, linesGrid4, "Custom"))

            val areGrid7 = arrayListOf<ColorCustomInfo>()
            val linesGrid7 = arrayListOf<ColorCustomInfo>()
            areGrid7.add(ColorCustomInfo("color_normal", intArrayOf(-10155744)))
            areGrid7.add(ColorCustomInfo("color_normal", intArrayOf(-125618)))
            linesGrid7.add(ColorCustomInfo("color_normal", intArrayOf(-16119286)))
            options.add(ColorCustomOption(areGrid7, linesGrid7, ""))

            val areGrid2 = arrayListOf<ColorCustomInfo>()
            val linesGrid2 = arrayListOf<ColorCustomInfo>()
            areGrid2.add(ColorCustomInfo("color_random", intArrayOf(-1)))
            linesGrid2.add(ColorCustomInfo("color_normal", intArrayOf(-14211289)))
            options.add(ColorCustomOption(areGrid2, linesGrid2, "Random"))

            val areGrid = arrayListOf<ColorCustomInfo>()
            val linesGrid = arrayListOf<ColorCustomInfo>()
            areGrid.add(ColorCustomInfo("color_normal", intArrayOf(-7485521)))
            areGrid.add(ColorCustomInfo("color_normal", intArrayOf(-15061208)))
            linesGrid.add(ColorCustomInfo("color_normal", intArrayOf(-16119286)))
            options.add(ColorCustomOption(areGrid, linesGrid, ""))

            val areGrid8 = arrayListOf<ColorCustomInfo>()
            val linesGrid8 = arrayListOf<ColorCustomInfo>()
            areGrid8.add(ColorCustomInfo("color_source", intArrayOf(-1)))
            linesGrid8.add(ColorCustomInfo("color_normal", intArrayOf(-14211289)))
            options.add(ColorCustomOption(areGrid8, linesGrid8, "Native"))

            val areGrid9 = arrayListOf<ColorCustomInfo>()
            val linesGrid9 = arrayListOf<ColorCustomInfo>()
            areGrid9.add(ColorCustomInfo("color_normal", intArrayOf(-16513621)))
            areGrid9.add(ColorCustomInfo("color_normal", intArrayOf(-7826435)))
            linesGrid9.add(ColorCustomInfo("color_normal", intArrayOf(-16515446)))
            options.add(ColorCustomOption(areGrid9, linesGrid9, ""))

            val areGrid10 = arrayListOf<ColorCustomInfo>()
            val linesGrid10 = arrayListOf<ColorCustomInfo>()
            areGrid10.add(ColorCustomInfo("color_normal", intArrayOf(-489982)))
            areGrid10.add(ColorCustomInfo("color_normal", intArrayOf(-341097)))
            linesGrid10.add(ColorCustomInfo("color_normal", intArrayOf(-16119286)))
            options.add(ColorCustomOption(areGrid10, linesGrid10, ""))

            val areGrid11 = arrayListOf<ColorCustomInfo>()
            val linesGrid11 = arrayListOf<ColorCustomInfo>()
            areGrid11.add(ColorCustomInfo("color_normal", intArrayOf(-16750686)))
            areGrid11.add(ColorCustomInfo("color_normal", intArrayOf(-16737050)))
            linesGrid11.add(ColorCustomInfo("color_normal", intArrayOf(-394246)))
            options.add(ColorCustomOption(areGrid11, linesGrid11, ""))

            val areGrid12 = arrayListOf<ColorCustomInfo>()
            val linesGrid12 = arrayListOf<ColorCustomInfo>()
            areGrid12.add(ColorCustomInfo("color_normal", intArrayOf(-3419471)))
            areGrid12.add(ColorCustomInfo("color_normal", intArrayOf(-7752111)))
            linesGrid12.add(ColorCustomInfo("color_normal", intArrayOf(-16119286)))
            options.add(ColorCustomOption(areGrid12, linesGrid12, ""))

            val areGrid13 = arrayListOf<ColorCustomInfo>()
            val linesGrid13 = arrayListOf<ColorCustomInfo>()
            areGrid13.add(ColorCustomInfo("color_normal", intArrayOf(-1813682)))
            areGrid13.add(ColorCustomInfo("color_normal", intArrayOf(-267776)))
            linesGrid13.add(ColorCustomInfo("color_normal", intArrayOf(-8207772)))
            options.add(ColorCustomOption(areGrid13, linesGrid13, ""))

            val areGrid14 = arrayListOf<ColorCustomInfo>()
            val linesGrid14 = arrayListOf<ColorCustomInfo>()
            areGrid14.add(ColorCustomInfo("color_normal", intArrayOf(-39854)))
            areGrid14.add(ColorCustomInfo("color_normal", intArrayOf(-1)))
            linesGrid14.add(ColorCustomInfo("color_normal", intArrayOf(-16692907)))
            options.add(ColorCustomOption(areGrid14, linesGrid14, ""))

            val areGrid15 = arrayListOf<ColorCustomInfo>()
            val linesGrid15 = arrayListOf<ColorCustomInfo>()
            areGrid15.add(ColorCustomInfo("color_normal", intArrayOf(-1390980)))
            areGrid15.add(ColorCustomInfo("color_normal", intArrayOf(-1)))
            linesGrid15.add(ColorCustomInfo("color_normal", intArrayOf(-16697786)))
            options.add(ColorCustomOption(areGrid15, linesGrid15, ""))

            val areGrid16 = arrayListOf<ColorCustomInfo>()
            val linesGrid16 = arrayListOf<ColorCustomInfo>()
            areGrid16.add(ColorCustomInfo("color_normal", intArrayOf(-749873)))
            areGrid16.add(ColorCustomInfo("color_normal", intArrayOf(-13290031)))
            linesGrid16.add(ColorCustomInfo("color_normal", intArrayOf(-15735108)))
            options.add(ColorCustomOption(areGrid16, linesGrid16, ""))

            val areGrid17 = arrayListOf<ColorCustomInfo>()
            val linesGrid17 = arrayListOf<ColorCustomInfo>()
            areGrid17.add(ColorCustomInfo("color_normal", intArrayOf(-21813)))
            areGrid17.add(ColorCustomInfo("color_normal", intArrayOf(-11147621)))
            linesGrid17.add(ColorCustomInfo("color_normal", intArrayOf(-7183913)))
            options.add(ColorCustomOption(areGrid17, linesGrid17, ""))

            val areGrid18 = arrayListOf<ColorCustomInfo>()
            val linesGrid18 = arrayListOf<ColorCustomInfo>()
            areGrid18.add(ColorCustomInfo("color_normal", intArrayOf(-1565132)))
            areGrid18.add(ColorCustomInfo("color_normal", intArrayOf(-231907)))
            linesGrid18.add(ColorCustomInfo("color_normal", intArrayOf(-16769284)))
            options.add(ColorCustomOption(areGrid18, linesGrid18, ""))

            val areGrid19 = arrayListOf<ColorCustomInfo>()
            val linesGrid19 = arrayListOf<ColorCustomInfo>()
            areGrid19.add(ColorCustomInfo("color_normal", intArrayOf(-2267853)))
            areGrid19.add(ColorCustomInfo("color_normal", intArrayOf(-3497882)))
            linesGrid19.add(ColorCustomInfo("color_normal", intArrayOf(-989226)))
            options.add(ColorCustomOption(areGrid19, linesGrid19, ""))

            val areGrid20 = arrayListOf<ColorCustomInfo>()
            val linesGrid20 = arrayListOf<ColorCustomInfo>()
            areGrid20.add(ColorCustomInfo("color_normal", intArrayOf(-3459501)))
            areGrid20.add(ColorCustomInfo("color_normal", intArrayOf(-793645)))
            linesGrid20.add(ColorCustomInfo("color_normal", intArrayOf(-6895419)))
            options.add(ColorCustomOption(areGrid20, linesGrid20, ""))

            val areGrid21 = arrayListOf<ColorCustomInfo>()
            val linesGrid21 = arrayListOf<ColorCustomInfo>()
            areGrid21.add(ColorCustomInfo("color_normal", intArrayOf(-1756088)))
            areGrid21.add(ColorCustomInfo("color_normal", intArrayOf(-13946272)))
            linesGrid21.add(ColorCustomInfo("color_normal", intArrayOf(-725791)))
            options.add(ColorCustomOption(areGrid21, linesGrid21, ""))

            val areGrid22 = arrayListOf<ColorCustomInfo>()
            val linesGrid22 = arrayListOf<ColorCustomInfo>()
            areGrid22.add(ColorCustomInfo("color_normal", intArrayOf(-13652387)))
            areGrid22.add(ColorCustomInfo("color_normal", intArrayOf(-1)))
            linesGrid22.add(ColorCustomInfo("color_normal", intArrayOf(-1197868)))
            options.add(ColorCustomOption(areGrid22, linesGrid22, ""))

            val areGrid23 = arrayListOf<ColorCustomInfo>()
            val linesGrid23 = arrayListOf<ColorCustomInfo>()
            areGrid23.add(ColorCustomInfo("color_normal", intArrayOf(-5936141)))
            areGrid23.add(ColorCustomInfo("color_normal", intArrayOf(-1329462)))
            linesGrid23.add(ColorCustomInfo("color_normal", intArrayOf(-632934)))
            options.add(ColorCustomOption(areGrid23, linesGrid23, ""))

            val areGrid24 = arrayListOf<ColorCustomInfo>()
            val linesGrid24 = arrayListOf<ColorCustomInfo>()
            areGrid24.add(ColorCustomInfo("color_normal", intArrayOf(-479268)))
            areGrid24.add(ColorCustomInfo("color_normal", intArrayOf(-4608772)))
            linesGrid24.add(ColorCustomInfo("color_normal", intArrayOf(-9186109)))
            options.add(ColorCustomOption(areGrid24, linesGrid24, ""))

            val areGrid25 = arrayListOf<ColorCustomInfo>()
            val linesGrid25 = arrayListOf<ColorCustomInfo>()
            areGrid25.add(ColorCustomInfo("color_normal", intArrayOf(-2244683)))
            areGrid25.add(ColorCustomInfo("color_normal", intArrayOf(-3971238)))
            linesGrid25.add(ColorCustomInfo("color_normal", intArrayOf(-11835557)))
            options.add(ColorCustomOption(areGrid25, linesGrid25, ""))

            val areGrid26 = arrayListOf<ColorCustomInfo>()
            val linesGrid26 = arrayListOf<ColorCustomInfo>()
            areGrid26.add(ColorCustomInfo("color_normal", intArrayOf(-10812)))
            areGrid26.add(ColorCustomInfo("color_normal", intArrayOf(-1724749)))
            linesGrid26.add(ColorCustomInfo("color_normal", intArrayOf(-6457971)))
            options.add(ColorCustomOption(areGrid26, linesGrid26, ""))

            val areGrid27 = arrayListOf<ColorCustomInfo>()
            val linesGrid27 = arrayListOf<ColorCustomInfo>()
            areGrid27.add(ColorCustomInfo("color_normal", intArrayOf(-214905)))
            areGrid27.add(ColorCustomInfo("color_normal", intArrayOf(-15568256)))
            linesGrid27.add(ColorCustomInfo("color_normal", intArrayOf(-7781591)))
            options.add(ColorCustomOption(areGrid27, linesGrid27, ""))

            val areGrid28 = arrayListOf<ColorCustomInfo>()
            val linesGrid28 = arrayListOf<ColorCustomInfo>()
            areGrid28.add(ColorCustomInfo("color_normal", intArrayOf(-14967630)))
            areGrid28.add(ColorCustomInfo("color_normal", intArrayOf(-15836810)))
            linesGrid28.add(ColorCustomInfo("color_normal", intArrayOf(-5714204)))
            options.add(ColorCustomOption(areGrid28, linesGrid28, ""))
        } else {
            // The generic list used by any package not named above. Every entry is two solid
            // backgrounds plus one line color, and the tags are drawn from a small repeating set.
            val areGrid1 = arrayListOf<ColorCustomInfo>()
            val linesGrid1 = arrayListOf<ColorCustomInfo>()
            areGrid1.add(ColorCustomInfo("color_normal", intArrayOf(-16228693)))
            areGrid1.add(ColorCustomInfo("color_normal", intArrayOf(-5059104)))
            linesGrid1.add(ColorCustomInfo("color_normal", intArrayOf(-16119286)))
            options.add(ColorCustomOption(areGrid1, linesGrid1, "Sunshine"))

            val areGrid2 = arrayListOf<ColorCustomInfo>()
            val linesGrid2 = arrayListOf<ColorCustomInfo>()
            areGrid2.add(ColorCustomInfo("color_normal", intArrayOf(-489982)))
            areGrid2.add(ColorCustomInfo("color_normal", intArrayOf(-341097)))
            linesGrid2.add(ColorCustomInfo("color_normal", intArrayOf(-16119286)))
            options.add(ColorCustomOption(areGrid2, linesGrid2, "Harvest"))

            val areGrid3 = arrayListOf<ColorCustomInfo>()
            val linesGrid3 = arrayListOf<ColorCustomInfo>()
            areGrid3.add(ColorCustomInfo("color_normal", intArrayOf(-10155744)))
            areGrid3.add(ColorCustomInfo("color_normal", intArrayOf(-125618)))
            linesGrid3.add(ColorCustomInfo("color_normal", intArrayOf(-16119286)))
            options.add(ColorCustomOption(areGrid3, linesGrid3, "Verdant"))

            val areGrid4 = arrayListOf<ColorCustomInfo>()
            val linesGrid4 = arrayListOf<ColorCustomInfo>()
            areGrid4.add(ColorCustomInfo("color_normal", intArrayOf(-16750686)))
            areGrid4.add(ColorCustomInfo("color_normal", intArrayOf(-16737050)))
            linesGrid4.add(ColorCustomInfo("color_normal", intArrayOf(-394246)))
            options.add(ColorCustomOption(areGrid4, linesGrid4, "Desert"))

            val areGrid5 = arrayListOf<ColorCustomInfo>()
            val linesGrid5 = arrayListOf<ColorCustomInfo>()
            areGrid5.add(ColorCustomInfo("color_normal", intArrayOf(-7485521)))
            areGrid5.add(ColorCustomInfo("color_normal", intArrayOf(-15061208)))
            linesGrid5.add(ColorCustomInfo("color_normal", intArrayOf(-16119286)))
            options.add(ColorCustomOption(areGrid5, linesGrid5, "Lavender"))

            val areGrid6 = arrayListOf<ColorCustomInfo>()
            val linesGrid6 = arrayListOf<ColorCustomInfo>()
            areGrid6.add(ColorCustomInfo("color_normal", intArrayOf(-3419471)))
            areGrid6.add(ColorCustomInfo("color_normal", intArrayOf(-7752111)))
            linesGrid6.add(ColorCustomInfo("color_normal", intArrayOf(-16119286)))
            options.add(ColorCustomOption(areGrid6, linesGrid6, "Turquoise"))

            val areGrid7 = arrayListOf<ColorCustomInfo>()
            val linesGrid7 = arrayListOf<ColorCustomInfo>()
            areGrid7.add(ColorCustomInfo("color_normal", intArrayOf(-16513621)))
            areGrid7.add(ColorCustomInfo("color_normal", intArrayOf(-7826435)))
            linesGrid7.add(ColorCustomInfo("color_normal", intArrayOf(-16515446)))
            options.add(ColorCustomOption(areGrid7, linesGrid7, "Incandescence"))

            val areGrid8 = arrayListOf<ColorCustomInfo>()
            val linesGrid8 = arrayListOf<ColorCustomInfo>()
            areGrid8.add(ColorCustomInfo("color_normal", intArrayOf(-1813682)))
            areGrid8.add(ColorCustomInfo("color_normal", intArrayOf(-267776)))
            linesGrid8.add(ColorCustomInfo("color_normal", intArrayOf(-8207772)))
            options.add(ColorCustomOption(areGrid8, linesGrid8, "Mystic"))

            val areGrid9 = arrayListOf<ColorCustomInfo>()
            val linesGrid9 = arrayListOf<ColorCustomInfo>()
            areGrid9.add(ColorCustomInfo("color_normal", intArrayOf(-39854)))
            areGrid9.add(ColorCustomInfo("color_normal", intArrayOf(-1)))
            linesGrid9.add(ColorCustomInfo("color_normal", intArrayOf(-16692907)))
            options.add(ColorCustomOption(areGrid9, linesGrid9, "Spark"))

            val areGrid10 = arrayListOf<ColorCustomInfo>()
            val linesGrid10 = arrayListOf<ColorCustomInfo>()
            areGrid10.add(ColorCustomInfo("color_normal", intArrayOf(-1390980)))
            areGrid10.add(ColorCustomInfo("color_normal", intArrayOf(-1)))
            linesGrid10.add(ColorCustomInfo("color_normal", intArrayOf(-16697786)))
            options.add(ColorCustomOption(areGrid10, linesGrid10, "Flare"))

            val areGrid11 = arrayListOf<ColorCustomInfo>()
            val linesGrid11 = arrayListOf<ColorCustomInfo>()
            areGrid11.add(ColorCustomInfo("color_normal", intArrayOf(-749873)))
            areGrid11.add(ColorCustomInfo("color_normal", intArrayOf(-13290031)))
            linesGrid11.add(ColorCustomInfo("color_normal", intArrayOf(-15735108)))
            options.add(ColorCustomOption(areGrid11, linesGrid11, "Tranquility"))

            val areGrid12 = arrayListOf<ColorCustomInfo>()
            val linesGrid12 = arrayListOf<ColorCustomInfo>()
            areGrid12.add(ColorCustomInfo("color_normal", intArrayOf(-21813)))
            areGrid12.add(ColorCustomInfo("color_normal", intArrayOf(-11147621)))
            linesGrid12.add(ColorCustomInfo("color_normal", intArrayOf(-7183913)))
            options.add(ColorCustomOption(areGrid12, linesGrid12, "Vitality"))

            val areGrid13 = arrayListOf<ColorCustomInfo>()
            val linesGrid13 = arrayListOf<ColorCustomInfo>()
            areGrid13.add(ColorCustomInfo("color_normal", intArrayOf(-1565132)))
            areGrid13.add(ColorCustomInfo("color_normal", intArrayOf(-231907)))
            linesGrid13.add(ColorCustomInfo("color_normal", intArrayOf(-16769284)))
            options.add(ColorCustomOption(areGrid13, linesGrid13, "Ocean"))

            val areGrid14 = arrayListOf<ColorCustomInfo>()
            val linesGrid14 = arrayListOf<ColorCustomInfo>()
            areGrid14.add(ColorCustomInfo("color_normal", intArrayOf(-2267853)))
            areGrid14.add(ColorCustomInfo("color_normal", intArrayOf(-3497882)))
            linesGrid14.add(ColorCustomInfo("color_normal", intArrayOf(-989226)))
            options.add(ColorCustomOption(areGrid14, linesGrid14, "Dusk"))

            val areGrid15 = arrayListOf<ColorCustomInfo>()
            val linesGrid15 = arrayListOf<ColorCustomInfo>()
            areGrid15.add(ColorCustomInfo("color_normal", intArrayOf(-3459501)))
            areGrid15.add(ColorCustomInfo("color_normal", intArrayOf(-793645)))
            linesGrid15.add(ColorCustomInfo("color_normal", intArrayOf(-6895419)))
            options.add(ColorCustomOption(areGrid15, linesGrid15, "Dusk"))

            val areGrid16 = arrayListOf<ColorCustomInfo>()
            val linesGrid16 = arrayListOf<ColorCustomInfo>()
            areGrid16.add(ColorCustomInfo("color_normal", intArrayOf(-1756088)))
            areGrid16.add(ColorCustomInfo("color_normal", intArrayOf(-13946272)))
            linesGrid16.add(ColorCustomInfo("color_normal", intArrayOf(-725791)))
            options.add(ColorCustomOption(areGrid16, linesGrid16, "Sunshine"))

            val areGrid17 = arrayListOf<ColorCustomInfo>()
            val linesGrid17 = arrayListOf<ColorCustomInfo>()
            areGrid17.add(ColorCustomInfo("color_normal", intArrayOf(-13652387)))
            areGrid17.add(ColorCustomInfo("color_normal", intArrayOf(-1)))
            linesGrid17.add(ColorCustomInfo("color_normal", intArrayOf(-1197868)))
            options.add(ColorCustomOption(areGrid17, linesGrid17, "Harvest"))

            val areGrid18 = arrayListOf<ColorCustomInfo>()
            val linesGrid18 = arrayListOf<ColorCustomInfo>()
            areGrid18.add(ColorCustomInfo("color_normal", intArrayOf(-5936141)))
            areGrid18.add(ColorCustomInfo("color_normal", intArrayOf(-1329462)))
            linesGrid18.add(ColorCustomInfo("color_normal", intArrayOf(-632934)))
            options.add(ColorCustomOption(areGrid18, linesGrid18, "Verdant"))

            val areGrid19 = arrayListOf<ColorCustomInfo>()
            val linesGrid19 = arrayListOf<ColorCustomInfo>()
            areGrid19.add(ColorCustomInfo("color_normal", intArrayOf(-479268)))
            areGrid19.add(ColorCustomInfo("color_normal", intArrayOf(-4608772)))
            linesGrid19.add(ColorCustomInfo("color_normal", intArrayOf(-9186109)))
            options.add(ColorCustomOption(areGrid19, linesGrid19, "Desert"))

            val areGrid20 = arrayListOf<ColorCustomInfo>()
            val linesGrid20 = arrayListOf<ColorCustomInfo>()
            areGrid20.add(ColorCustomInfo("color_normal", intArrayOf(-2244683)))
            areGrid20.add(ColorCustomInfo("color_normal", intArrayOf(-3971238)))
            linesGrid20.add(ColorCustomInfo("color_normal", intArrayOf(-11835557)))
            options.add(ColorCustomOption(areGrid20, linesGrid20, "Lavender"))

            val areGrid21 = arrayListOf<ColorCustomInfo>()
            val linesGrid21 = arrayListOf<ColorCustomInfo>()
            areGrid21.add(ColorCustomInfo("color_normal", intArrayOf(-10812)))
            areGrid21.add(ColorCustomInfo("color_normal", intArrayOf(-1724749)))
            linesGrid21.add(ColorCustomInfo("color_normal", intArrayOf(-6457971)))
            options.add(ColorCustomOption(areGrid21, linesGrid21, "Lavender"))

            val areGrid22 = arrayListOf<ColorCustomInfo>()
            val linesGrid22 = arrayListOf<ColorCustomInfo>()
            areGrid22.add(ColorCustomInfo("color_normal", intArrayOf(-214905)))
            areGrid22.add(ColorCustomInfo("color_normal", intArrayOf(-15568256)))
            linesGrid22.add(ColorCustomInfo("color_normal", intArrayOf(-7781591)))
            options.add(ColorCustomOption(areGrid22, linesGrid22, "Lavender"))

            val areGrid23 = arrayListOf<ColorCustomInfo>()
            val linesGrid23 = arrayListOf<ColorCustomInfo>()
            areGrid23.add(ColorCustomInfo("color_normal", intArrayOf(-14967630)))
            areGrid23.add(ColorCustomInfo("color_normal", intArrayOf(-15836810)))
            linesGrid23.add(ColorCustomInfo("color_normal", intArrayOf(-5714204)))
            options.add(ColorCustomOption(areGrid23, linesGrid23, "Lavender"))
        }
        // Replaces any earlier list, including seed options merged in by loadWallpaperOptions.
        colorOptions = options
    }

    /**
     * Builds grouped options from fixed color sets with buildAccentOptions and buildTonalOptions,
     * then sets a tag on each. Some groups also get an icon-pack name on the parent and on every
     * child. The result replaces colorOptions.
     */
    fun loadIntervalOptions() {
        val options = ArrayList<ColorOption>()
        // With firstSelected false, each seed becomes the line color, and its backgrounds come
        // from baseList colors whose contrast against that seed is above 1.2.
        val customOption = buildAccentOptions(
            arrayListOf(-1, -16494764, -7478035, -10452348, -14928840, -6247730),
            arrayListOf(-10111035, -7478035, -13286062, -6247730, -6753542, -6378546, -1938023),
            false
        )
        // The tag is set only on the returned parent, not on its children.
        customOption.tag = "Color1"
        options.add(customOption)

        val customOption1 = buildAccentOptions(
            arrayListOf(-329228, -14454021, -14876569),
            arrayListOf(-14454021, -828330, -137371, -14876569, -26162, -343651),
            false
        )
        customOption1.tag = "Color1"
        options.add(customOption1)

        // A tonal group: one line seed, with background combinations from the six colors, each
        // ending in black.
        val customOption2 = buildTonalOptions(
            arrayListOf(16777215),
            arrayListOf(-5840748, -104596, -7755276, -1067142, -26162, -343651),
            4
        )
        customOption2.tag = "Color1"
        // The icon-pack name is set on the parent and repeated on every child, because children
        // are separate option objects.
        customOption2.iconpack_name = "interval_icon_pack_1"
        // The cast assumes every child is a ColorCustomOption, which holds for lists built by
        // buildTonalOptions and buildAccentOptions.
        for (child in customOption2.colorOptionsChilds) {
            (child as ColorCustomOption).iconpack_name = "interval_icon_pack_1"
        }
        options.add(customOption2)

        val customOption3 = buildAccentOptions(
            arrayListOf(-1, -1530234, -2694183),
            arrayListOf(-3735294, -11750247, -13683118, -2694183, -13617325, -1530234),
            false
        )
        customOption3.tag = "Color1"
        customOption3.iconpack_name = "interval_icon_pack_2"
        for (child in customOption3.colorOptionsChilds) {
            (child as ColorCustomOption).iconpack_name = "interval_icon_pack_2"
        }
        options.add(customOption3)

        val customOption4 = buildAccentOptions(
            arrayListOf(-1, -1530234, -2694183),
            arrayListOf(-9528175, -6127979, -2052192, -535177, -2838388, -8745819),
            false
        )
        customOption4.tag = "Color1"
        customOption4.iconpack_name = "interval_icon_pack_3"
        for (child in customOption4.colorOptionsChilds) {
            (child as ColorCustomOption).iconpack_name = "interval_icon_pack_3"
        }
        options.add(customOption4)

        val customOption5 = buildTonalOptions(
            arrayListOf(16777215),
            arrayListOf(-3735294, -11750247, -13683118, -2694183, -13617325, -1530234),
            3
        )
        customOption5.tag = "Color1"
        customOption5.iconpack_name = "interval_icon_pack_4"
        for (child in customOption5.colorOptionsChilds) {
            (child as ColorCustomOption).iconpack_name = "interval_icon_pack_4"
        }
        options.add(customOption5)

        val customOption6 = buildAccentOptions(
            arrayListOf(-14737633),
            arrayListOf(-542465, -73052, -264890, -16004601, -39299, -8716311, -8061316),
            false
        )
        customOption6.tag = "Color1"
        customOption6.iconpack_name = "interval_icon_pack_5"
        // Each child's first background entry is replaced with a fixed two-stop gradient. The
        // parent is changed too only when it is its own child, that is, when the group has a
        // single item.
        for (child in customOption6.colorOptionsChilds) {
            val childOption = child as ColorCustomOption
            childOption.iconpack_name = "interval_icon_pack_5"
            (childOption.backgroundColors[0] as ColorCustomInfo).colors = intArrayOf(-14737633, -12763843)
            (childOption.backgroundColors[0] as ColorCustomInfo).positions = floatArrayOf(0f, 1f)
        }
        options.add(customOption6)

        val customOption7 = buildTonalOptions(
            arrayListOf(16777215),
            arrayListOf(-1960940, -12338940, -15612001, -14457109, -9301040, -18131, -12428033, -715350, -171979),
            4
        )
        customOption7.tag = "Color1"
        customOption7.iconpack_name = "interval_icon_pack_6"
        for (child in customOption7.colorOptionsChilds) {
            (child as ColorCustomOption).iconpack_name = "interval_icon_pack_6"
        }
        options.add(customOption7)

        val customOption8 = buildAccentOptions(
            arrayListOf(-1, -1530234, -2694183),
            arrayListOf(-3735294, -11750247, -13683118, -2694183, -13617325, -1530234),
            false
        )
        // This group is built from the same inputs as customOption3 but gets a different tag and
        // no icon-pack name.
        customOption8.tag = "Color2"
        options.add(customOption8)

        // With firstSelected true, baseList[0] starts every combination, and each seed is removed
        // from the candidates before combining.
        val customOption9 = buildAccentOptions(
            arrayListOf(-3628, -2695938, -205870),
            arrayListOf(-18131, -12428033, -171979),
            true
        )
        customOption9.tag = "Color3"
        options.add(customOption9)

        // baseList starts with -1, so that color leads every combination, and each seed is removed
        // from the remaining candidates.
        var baseList = arrayListOf(-1, -18131, -12428033, -171979)
        val customOption10 = buildAccentOptions(
            arrayListOf(-18131, -12428033, -171979),
            baseList,
            true
        )
        customOption10.tag = "Color3"
        options.add(customOption10)

        // The same pattern with more colors: -1 leads each combination, and each of the nine seeds
        // is dropped from its own candidates.
        baseList = arrayListOf(-1, -1960940, -12338940, -15612001, -14457109, -9301040, -18131, -12428033, -715350, -171979)
        val customOption11 = buildAccentOptions(
            arrayListOf(-1960940, -12338940, -15612001, -14457109, -9301040, -18131, -12428033, -715350, -171979),
            baseList,
            true
        )
        customOption11.tag = "Color3"
        options.add(customOption11)

        // Two line seeds share one list of background candidates, filtered by contrast against
        // each seed separately.
        val customOption12 = buildAccentOptions(
            arrayListOf(-1, -15131136),
            arrayListOf(-1125120, -8300, -3692716, -8300, -2680287),
            false
        )
        customOption12.tag = "Color4"
        options.add(customOption12)

        // The interval groups replace colorOptions outright, the same way loadPresetOptions does.
        colorOptions = options
    }
}
