/*
 * Copies a custom colour option into a ColorInfo. The gradient kind becomes a numeric type
 * (line_gradient 1, radial 2, sweep 3, anything else 0); angle, offsets, stop positions and hex
 * colours are transferred.
 */
package color.model

import com.android.customization.model.color.ColorCustomOption
import com.galnerel.edit.studio.bean.ColorInfo

object ColorApplier {
    @JvmStatic
    fun applyCustomColor(colorInfo: ColorInfo, customColor: ColorCustomOption.ColorCustomInfo) {
        val type: Int
        when (customColor.type) {
            "radial_gradient" -> type = 2

            "sweep_gradient" -> type = 3

            "line_gradient" -> type = 1

            else -> type = 0
        }

        colorInfo.type = type
        colorInfo.angle = customColor.angle.toFloat()

        colorInfo.offsetX = customColor.xOffset
        colorInfo.offsetY = customColor.yOffset

        colorInfo.startPoints = customColor.positions
        // Clearing first makes the new colours replace the old ones instead of adding to them.
        colorInfo.hexCode.clear()
        colorInfo.hexCode.addAll(customColor.colorHex.asList())
    }
}
