/*
 * Describes one icon color choice for a picker tile and decides whether it is the current choice.
 * bindThumbnailTile reads iconOption.icon_colors: when entries exist, it hides the four
 * single-color preview images and gives every distinct foreground and background color to the
 * circle group view; otherwise it tints the four images and may show an outline. isActive and
 * equals share one matching rule: the same bean, or the same id unless that id is "0". The active
 * bean comes from an IconPackManager, whose previewMode flag picks between its preview and its
 * saved choice.
 */
package app.iconpack

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.android.customization.model.color.CircleColorGroupView
import com.android.customization.model.color.ColorCustomOption
import com.android.customization.model.color.ColorOption
import com.android.wallpaper.util.IconColorOptionBean
import com.welrovan.oreo.R
import customization.CustomizationOption
import customization.OptionManager

open class IconPackOption(
    @JvmField val iconOption: IconColorOptionBean,
    @JvmField val title: String
) : CustomizationOption {

    val themeULL: ArrayList<String> = ArrayList()
    val colorThemeName: ArrayList<String> = ArrayList()
    val batteryThemeName: ArrayList<String> = ArrayList()

    override fun bindThumbnailTile(view: View) {
        val context = view.context
        // Holds up to four preview colors from the first icon color entry: its first background
        // color, then the first color of each non-empty foreground list, padded with transparent
        // to exactly four. Example: background red and foreground lists [blue], [], [green] give
        // red, blue, green, transparent.
        val colors = arrayListOf<Int>()
        var previewColors: List<Int> = colors
        if (iconOption.icon_colors.isNotEmpty()) {
            val colorOption = iconOption.icon_colors[0]
            if (colorOption.backgroundColors.isNotEmpty()) {
                val backgroundColors = colorOption.backgroundColors[0]
                if (backgroundColors.colors.isNotEmpty()) {
                    colors.add(backgroundColors.colors[0])
                }
            }

            for (foregroundColors in colorOption.foregroundColors) {
                if (foregroundColors.colors.isNotEmpty()) {
                    colors.add(foregroundColors.colors[0])
                    // Stops once four slots are filled, and the background color counts toward
                    // them if it was added.
                    if (colors.size >= 4) break
                }
            }

            while (colors.size < 4) {
                colors.add(Color.TRANSPARENT)
            }

            previewColors = colors.take(4)
        }

        // Selected tiles use a different padding dimension, and p is applied only in the fallback
        // branch.
        var p = if (view.isActivated) {
            context.resources.getDimensionPixelSize(R.dimen.color_seed_option_tile_padding_selected)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.color_seed_option_tile_padding)
        }

        val colorPreviewContainer = view.findViewById<CircleColorGroupView>(R.id.color_preview_colors_group)!!
        // Hidden first, so it stays hidden when the fallback branch runs.
        colorPreviewContainer.visibility = View.GONE

        // Flattens each entry together with its children, parent first, so nested colors also
        // reach the preview.
        val listColorOption = arrayListOf<ColorOption>()
        for (colorFn in iconOption.icon_colors) {
            listColorOption.add(colorFn)
            listColorOption.addAll(colorFn.colorOptionsChilds)
        }

        if (listColorOption.isNotEmpty()) {
            // Linked sets drop repeated colors but keep first-seen order; for example, foreground
            // lists [red, blue] and [blue, green] yield red, blue, green.
            val backgroundColors = linkedSetOf<Int>()
            val foregroundColors = linkedSetOf<Int>()

            for (colorOption in listColorOption) {
                // Every element must be a ColorCustomOption, and any other ColorOption subtype
                // makes this cast throw ClassCastException.
                val converted = colorOption as ColorCustomOption

                for (foreground in converted.foregroundColors) {
                    foregroundColors.addAll(foreground.colors.toList())
                }

                for (background in converted.backgroundColors) {
                    backgroundColors.addAll(background.colors.toList())
                }
            }

            for (i in 0..3) {
                // The single-color images are made invisible, not gone, so they keep their layout
                // space beneath the group view.
                view.findViewById<ImageView>(iconPreviewIds[i])?.visibility = View.INVISIBLE
            }

            view.findViewById<View>(R.id.stroke)?.visibility = View.GONE
            colorPreviewContainer.visibility = View.VISIBLE

            colorPreviewContainer.colors = foregroundColors.toList()
            colorPreviewContainer.extraColors = backgroundColors.toList()
            colorPreviewContainer.invalidate()
        } else {
            for (i in 0..3) {
                val previewImage = view.findViewById<ImageView>(iconPreviewIds[i])
                if (previewImage != null) {
                    // Positions past the end of previewColors get transparent, so a short or empty
                    // list never indexes out of range.
                    val color = if (i < previewColors.size) previewColors[i] else Color.TRANSPARENT
                    previewImage.drawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    previewImage.setPadding(p, p, p, p)
                }
            }

            // the outline is only shown when the first color is white
            view.findViewById<View>(R.id.stroke)?.visibility = if (previewColors.isNotEmpty() && previewColors[0] == Color.WHITE) {
                View.VISIBLE
            } else {
                View.GONE
            }

            view.contentDescription = title
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.icon_pack_option
    }

    override fun isActive(optionManager: OptionManager) =
        optionManager is IconPackManager && run {
            val isCustomSelected = optionManager.previewMode
            // In preview mode only previewOption is compared, even when selectedOption is set.
            val activeOption = if (isCustomSelected) optionManager.previewOption else optionManager.selectedOption
            if (activeOption != null)
                // Id "0" is excluded from id matching, so an option with that id is active only
                // when its bean equals the active one.
                activeOption == iconOption || activeOption.id == iconOption.id && !TextUtils.equals("0", iconOption.id)
            else
                false
        }

    override fun getTitle(): String {
        return title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is IconPackOption)
            return false

        val iconOptionTmp = iconOption
        val otherIconOption = other.iconOption

        // Follows the same rule as isActive: two options are equal when their beans are equal or
        // share an id other than "0".
        return if (iconOptionTmp != null) {
              ((otherIconOption != null) && (iconOptionTmp.id == otherIconOption.id) && !TextUtils.equals("0", iconOptionTmp.id)) || iconOptionTmp == otherIconOption
        } else {
            iconOptionTmp == otherIconOption
        }
    }

    override fun hashCode() = iconOption.hashCode()

    companion object {
        val iconPreviewIds = intArrayOf(
            R.id.icon_preview_0,
            R.id.icon_preview_1,
            R.id.icon_preview_2,
            R.id.icon_preview_3
        )
    }
}
