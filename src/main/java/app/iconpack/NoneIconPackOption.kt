/*
 * Supplies the fixed "None" choice, backed by a bean with id "1" and default stroke and shadow
 * options. Its tile clears all four preview images to transparent, hides the color group and the
 * outline, and shows an empty placeholder image instead.
 */
package app.iconpack

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import com.android.customization.model.color.CircleColorGroupView
import com.android.customization.model.shadow.IconShadowOption
import com.android.customization.model.stroke.IconStrokeOption
import com.android.wallpaper.util.IconColorOptionBean
import com.welrovan.oreo.R
import customization.OptionManager

/**
 * Because equals is inherited, this option equals any IconPackOption whose bean id is "1".
 */
class NoneIconPackOption : IconPackOption(
    iconOption = IconColorOptionBean(
        id = "1",
        icon_stroke = IconStrokeOption(),
        icon_shadow = IconShadowOption()
    ),
    title = "None"
) {

    override fun bindThumbnailTile(view: View) {
        for (i in 0..3) {
            // Color 0 is fully transparent, so SRC_IN blanks each image while keeping its shape.
            view.findViewById<ImageView>(iconPreviewIds2[i])?.drawable?.setColorFilter(0, PorterDuff.Mode.SRC_IN)
        }

        view.findViewById<CircleColorGroupView>(R.id.color_preview_colors_group)?.visibility = View.GONE
        view.findViewById<View>(R.id.stroke)?.visibility = View.GONE

        val emptyView = view.findViewById<ImageView>(R.id.color_preview_empty)
        if (emptyView != null) {
            emptyView.visibility = View.VISIBLE
            emptyView.setImageResource(R.drawable.ic_color_none_empty)
        }

        view.contentDescription = title
    }

    // active when no icon color option is selected
    override fun isActive(optionManager: OptionManager): Boolean {
        // In preview mode only previewOption counts, so a null preview makes this active even
        // while selectedOption is set.
        return optionManager is IconPackManager &&
                    !(if (optionManager.previewMode)
                       optionManager.previewOption != null else
                        optionManager.selectedOption != null)

    }

    companion object {
        val iconPreviewIds2 = intArrayOf(
            R.id.icon_preview_0, R.id.icon_preview_1,
            R.id.icon_preview_2, R.id.icon_preview_3
        )
    }
}
