/*
 * A color theme option built from lists of foreground and background color entries that draws its
 * own preview tile, writes itself into the theme JSON and checks whether it matches the applied
 * theme. bindThumbnailTile takes one of three paths: a merged swatch group when child options
 * exist, a single icon for source, random or custom entries, or tinted preview circles.
 * getJsonPackages and isActive both turn the fg and bg lists into Gson strings. isActive caches
 * those strings on its first call, so later edits to the lists are not seen unless the cached
 * fields are cleared. The nested ColorCustomInfo and Gradient types describe one color entry and
 * its gradient geometry, and compare their arrays by content.
 */
package com.android.customization.model.color

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import customization.OptionManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.welrovan.oreo.R
import org.json.JSONObject
import colorscheme.ColorStyle
import theme.IconPackStore

/**
 * Gson reads and writes the annotated fields under the keys fg, bg and pre_method, and the others
 * under their property names. The superclass receives the title, an empty map and the SPRITZ
 * style.
 */
@Keep
data class ColorCustomOption(

    @SerializedName("fg")
    val foregroundColors: MutableList<ColorCustomInfo> = mutableListOf(),

    @SerializedName("bg")
    val backgroundColors: MutableList<ColorCustomInfo> = mutableListOf(),

    private var title: String = "",

    var colorOptionsChilds: MutableList<ColorOption> = mutableListOf(),

    @SerializedName("pre_method")
    var pre_method: String = ""
): ColorOption(title, HashMap(), false, ColorStyle.SPRITZ, 0) {

    val TAG: String = "ColorCustomOption"

    var tag = ""

    /**
     * Takes part in equals but not in hashCode.
     */
    var iconpack_name : String = ""

    /**
     * Gson string of foregroundColors, filled lazily by isActive and compared with each theme
     * entry's fg value; null or empty means it has not been computed yet.
     */
    var foregroundColorsJson :String? = null

    var backgroundColorsJson : String? = null

    override fun toString(): String {
        return "ColorCustomOption(foregroundColors=$foregroundColors, backgroundColors=$backgroundColors, title=$title, colorOptionsChilds=$colorOptionsChilds, pre_method=$pre_method)"
    }

    /**
     * Resets the tile's shared views first, then takes exactly one of three rendering paths, each
     * of which sets its own visibility.
     */
    override fun bindThumbnailTile(view: View) {
        view.findViewById<android.widget.ImageView>(R.id.color_preview_empty)?.visibility = View.GONE
        val resources = view.context.resources
        // The layout must contain this group view; the non-null assertion throws if it is missing.
        val groupView = view.findViewById<CircleColorGroupView>(R.id.color_preview_colors_group)!!
        groupView.visibility = View.GONE

        if (colorOptionsChilds.isNotEmpty()) {
            // Insertion-ordered sets drop repeated colors and keep first-seen order. For example,
            // own foreground [red, blue] plus child [blue, green] gives red, blue, green.
            val foreColors = LinkedHashSet<Int>()
            val backColors = LinkedHashSet<Int>()
            foregroundColors.forEach { foreColors.addAll(it.colors.toList()) }
            backgroundColors.forEach { backColors.addAll(it.colors.toList()) }
            // Also include child colors in the preview
            colorOptionsChilds.forEach { childOption ->
                val cOption = childOption as ColorCustomOption
                // Each child is cast to ColorCustomOption just above; a child of any other
                // ColorOption type throws ClassCastException.
                cOption.foregroundColors.forEach { foreColors.addAll(it.colors.toList()) }
                cOption.backgroundColors.forEach { backColors.addAll(it.colors.toList()) }
            }

            val stroke = view.findViewById<View>(R.id.stroke)
            foreColors.toString()
            backColors.toString()
            stroke?.visibility = View.GONE
            groupView.visibility = View.VISIBLE
            groupView.colors = foreColors.toList()
            groupView.extraColors = backColors.toList()
            groupView.invalidate()

            return
        }

        // Without children, at least one foreground entry is required; an empty list throws here.
        if (foregroundColors[0].type == ColorCustomInfo.COLOR_TYPE_SOURCE
            || foregroundColors[0].type == ColorCustomInfo.COLOR_TYPE_RANDOM
            || foregroundColors[0].type == ColorCustomInfo.COLOR_TYPE_CUSTOM
        ) {
            for (i in mPreviewColorIds.indices) {
                val colorView = view.findViewById<android.widget.ImageView>(mPreviewColorIds[i])!!
                // Tinting with color 0 in SRC_IN mode makes the preview circles transparent, so
                // only the icon below shows.
                colorView.drawable.setColorFilter(0, PorterDuff.Mode.SRC_IN)
            }

            val colorView = view.findViewById<android.widget.ImageView>(R.id.color_preview_empty)!!
            colorView?.visibility = View.VISIBLE

            when (foregroundColors[0].type) {
                ColorCustomInfo.COLOR_TYPE_RANDOM -> colorView.setImageResource(R.drawable.ic_color_option_random)
                ColorCustomInfo.COLOR_TYPE_SOURCE -> colorView.setImageResource(R.drawable.ic_color_option_auto_fit)
                ColorCustomInfo.COLOR_TYPE_CUSTOM -> colorView.setImageResource(R.drawable.ic_color_option_custom)
            }
            return
        }

        // Needs a non-empty background list, and the first entries of both lists must each hold at
        // least one color.
        val normalColor = backgroundColors[0].colors[0]
        val accentColor1 = foregroundColors[0].colors[0]
        // Worked case: foreground entries [A, B] with background N tint the circles A, B, N, then
        // N for any further ids. A single entry gives A, A, N, and three entries give A, B, C.
        val accentColor2 = if (foregroundColors.size >= 2) foregroundColors[1].colors[0] else accentColor1
        val accentColor3 = if (foregroundColors.size == 3) foregroundColors[2].colors[0] else normalColor
        val padding = resources.getDimensionPixelSize(
            if (view.isActivated) R.dimen.color_seed_option_tile_padding_selected
            else R.dimen.color_seed_option_tile_padding
        )

        val stroke = view.findViewById<View>(R.id.stroke)
        // The outline shows only when the background color is exactly opaque white.
        stroke?.visibility = if (Color.WHITE == normalColor) View.VISIBLE else View.GONE

        for ((i, id) in mPreviewColorIds.withIndex()) {
            val colorView = view.findViewById<android.widget.ImageView>(id)!!
            val accentColor = when (i) {
                0 -> accentColor1
                1 -> accentColor2
                2 -> accentColor3
                else -> normalColor
            }
            colorView.drawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            colorView.setPadding(padding, padding, padding, padding)
        }
        view.contentDescription = getContentDescription(view.context)

    }

    override fun getLayoutResId(): Int {
        return R.layout.color_option
    }

    override fun getPreviewInfo(): PreviewInfo {
        return PreviewInfo()
    }

    /**
     * isActive compares this value with a theme entry's source; an empty source there also counts
     * as a match.
     */
    override fun getSource(): String {
        return "custom"
    }

    /**
     * fg and bg are stored as JSON strings nested in the object, not as arrays. This is the same
     * form that isActive compares against a theme entry's map values.
     */
    override fun getJsonPackages(isDefault: Boolean): JSONObject {
        val mJsonObject = super.getJsonPackages(isDefault)
        val mGson = Gson()
        val fgJson = mGson.toJson(foregroundColors)
        val bgJson = mGson.toJson(backgroundColors)
        mJsonObject.put("fg", fgJson)
        mJsonObject.put("bg", bgJson)
        return mJsonObject
    }

    /**
     * Reports a match only if some theme entry agrees with this option on source, style, and both
     * serialized color lists.
     */
    override fun isActive(manager: OptionManager): Boolean {
        val themeManager = manager as ColorManager
        IconPackStore.getPack(null).isLoaded
        // Until the default icon pack has loaded, no option is reported active.
        if (!IconPackStore.getPack(null).isLoaded) {
            return false
        }
        // Fills in the default entries when the manager has none, so the loop below has something
        // to check.
        if (themeManager.themeEntries.isNullOrEmpty()) {
            themeManager.setEntries(themeManager.createDefaultEntries())
        }
        val themeEntries = themeManager.themeEntries
        // Computed once and reused. Because matching is a plain string comparison, the stored text
        // and Gson's output must agree in field order and formatting.
        if (backgroundColorsJson.isNullOrEmpty()) {
            val gson = Gson()
            backgroundColorsJson = gson.toJson(backgroundColors)
        }
        if (foregroundColorsJson.isNullOrEmpty()) {
            val gson = Gson()
            foregroundColorsJson = gson.toJson(foregroundColors)
        }
        for (themeEntry in themeEntries) {
            // An entry without a style is treated as TONAL_SPOT, so it only matches options whose
            // style prints as TONAL_SPOT.
            val style = if (TextUtils.isEmpty(themeEntry.style)) ColorStyle.TONAL_SPOT.toString() else themeEntry.style
            val sameTheme = TextUtils.equals(this.style.toString(), style)
            val map = themeEntry.colorMap
            val source = if (TextUtils.isEmpty(themeEntry.source) || getSource() == themeEntry.source) {
                true
            } else false

            val bg = map["bg"]
            val fg = map["fg"]

            if (source && sameTheme && bg == backgroundColorsJson && fg == foregroundColorsJson) {
                return true
            }
        }
        return false
    }

    /**
     * Matches on iconpack_name, then compares foreground entries, background entries and children
     * pairwise in order. title and pre_method are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ColorCustomOption) {
            if(other.iconpack_name != iconpack_name) {
                return false
            }
            if (other.foregroundColors.size == foregroundColors.size && other.backgroundColors.size == backgroundColors.size) {
                for (i in 0 until other.foregroundColors.size) {
                    if (other.foregroundColors[i] != foregroundColors[i]) {
                        return false
                    }
                }
                for (i in 0 until other.backgroundColors.size) {
                    if (other.backgroundColors[i] != backgroundColors[i]) {
                        return false
                    }
                }
                if (colorOptionsChilds.size == other.colorOptionsChilds.size) {
                    for (i in 0 until colorOptionsChilds.size) {
                        if (colorOptionsChilds[i] != other.colorOptionsChilds[i]) {
                            return false
                        }
                    }
                    return true
                }
                return false
            }
            return false
        }
        return false
    }

    /**
     * The list hashes combine their elements' hashes, and ColorCustomInfo hashes its arrays by
     * content, so equal color data gives equal hashes.
     */
    override fun hashCode(): Int {
        var result = foregroundColors.hashCode()
        result = 31 * result + backgroundColors.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + colorOptionsChilds.hashCode()
        result = 31 * result + pre_method.hashCode()
        return result
    }



    /**
     * One color entry: its colors as ints and hex strings, per-color types, and gradient geometry.
     */
    @Keep
    data class ColorCustomInfo @JvmOverloads constructor(
        var type: String = "none",
        @SerializedName("colors")
        var colors: IntArray = IntArray(0),
        @SerializedName("color_hex")
        var colorHex: Array<String> = arrayOf(),
        @SerializedName("colorTypes")
        var colorTypes: Array<String> = arrayOf(),
        var positions: FloatArray = floatArrayOf(0f, 1f),
        var angle: Int = 0,
        var radial: Float = 1.0f,
        var xOffset: Float = 0.5f,
        var yOffset: Float = 0.5f,
        var gradient: Gradient = Gradient(type = type)
    ) {

        /**
         * The gradient's type always replaces type. With the default gradient, the given type
         * survives: type "color_random" gives Gradient(type = "color_random") and stays the same.
         * Passing Gradient() instead changes type to "color_normal".
         */
        init {
            type = gradient.type
        }

        /**
         * Accessing this before it is set throws; equals and hashCode check isInitialized to avoid
         * that.
         */
        lateinit var previewInfo: PreviewInfo

        companion object {
            const val NONE_GRADIENT = "none"
            const val LINE_GRADIENT = "line_gradient"
            const val RADIAL_GRADIENT = "radial_gradient"
            const val SWEEP_GRADIENT = "sweep_gradient"
            const val COLOR_TYPE_GENERAL_COLOR = "color_general"
            const val COLOR_TYPE_CONTRASTING_COLOR = "color_contrasting"
            const val COLOR_TYPE_NORMAL_GRAY = "color_normal_gray"
            const val COLOR_TYPE_GENERATE_SPLIT_3 = "color_generate_split_3"
            const val COLOR_TYPE_GENERATE_SPLIT_8 = "color_generate_split_8"
            const val COLOR_TYPE_GENERATE_NEAR_CONTRAST = "color_generate_near_contrast"
            const val COLOR_TYPE_GENERATE_SPLIT_16 = "color_generate_split_16"
            const val COLOR_TYPE_NORMAL = "color_normal"
            const val COLOR_TYPE_RANDOM = "color_random"
            const val COLOR_TYPE_WALLPAPER = "color_wallpaper"
            const val COLOR_TYPE_SOURCE = "color_source"
            const val COLOR_TYPE_CUSTOM = "color_custom"
        }

        /**
         * Copies by Gson round trip, so the copy holds only what Gson writes and reads back.
         */
        fun deepCopy(): ColorCustomInfo {
            val gson = Gson()
            val json = gson.toJson(this)
            return gson.fromJson(json, ColorCustomInfo::class.java)
        }

        /**
         * Arrays are compared by content, because plain array equality would compare references.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ColorCustomInfo) return false

            if (type != other.type) return false
            if (!colors.contentEquals(other.colors)) return false
            if (!colorHex.contentEquals(other.colorHex)) return false
            if (!colorTypes.contentEquals(other.colorTypes)) return false
            if (!positions.contentEquals(other.positions)) return false
            if (angle != other.angle) return false
            if (radial != other.radial) return false
            if (xOffset != other.xOffset) return false
            if (yOffset != other.yOffset) return false
            if (gradient != other.gradient) return false
            // Two entries that both lack previewInfo count as equal. If only one has it, they
            // differ.
            if (!this::previewInfo.isInitialized && !other::previewInfo.isInitialized) return true
            if (this::previewInfo.isInitialized != other::previewInfo.isInitialized) return false
            if (previewInfo != other.previewInfo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + colors.contentHashCode()
            result = 31 * result + colorHex.contentHashCode()
            result = 31 * result + colorTypes.contentHashCode()
            result = 31 * result + positions.contentHashCode()
            result = 31 * result + angle
            result = 31 * result + radial.hashCode()
            result = 31 * result + xOffset.hashCode()
            result = 31 * result + yOffset.hashCode()
            result = 31 * result + gradient.hashCode()
            if (this::previewInfo.isInitialized) {
                result = 31 * result + previewInfo.hashCode()
            }
            return result
        }

        /**
         * Prints JSON-like text that leaves out colorHex and gradient.
         */
        override fun toString(): String {
            return """
            {
                "angle": $angle,
                "colorTypes": [${colorTypes.joinToString()}],
                "colors": [${colors.joinToString()}],
                "positions": [${positions.joinToString()}],
                "radial": $radial,
                "type": "$type",
                "xOffset": $xOffset,
                "yOffset": $yOffset
            }
        """.trimIndent()
        }
    }

    /**
     * Gradient geometry for an entry. Its type is kept, but equals and hashCode both ignore it.
     */
    @Keep
    data class Gradient(
        var angle: Int = 0,
        var positions: FloatArray = floatArrayOf(0f, 1f),
        var radial: Float = 1.0f,
        var xOffset: Float = 0.5f,
        var yOffset: Float = 0.5f,
        var type: String = "color_normal"
    ) {
        /**
         * ColorCustomInfo compares its own type separately, so leaving out type here does not
         * merge entries of different types.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Gradient) return false

            if (angle != other.angle) return false
            if (!positions.contentEquals(other.positions)) return false
            if (radial != other.radial) return false
            if (xOffset != other.xOffset) return false
            if (yOffset != other.yOffset) return false

            return true
        }

        override fun hashCode(): Int {
            var result = angle
            result = 31 * result + positions.contentHashCode()
            result = 31 * result + radial.hashCode()
            result = 31 * result + xOffset.hashCode()
            result = 31 * result + yOffset.hashCode()
            return result
        }

        override fun toString(): String {
            return "Gradient(angle=$angle, positions=${positions.contentToString()}, radial=$radial, xOffset=$xOffset, yOffset=$yOffset, type=$type)"
        }
    }

}
