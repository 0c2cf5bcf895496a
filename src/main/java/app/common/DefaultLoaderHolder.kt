package app.common

import app.editor.ui.ColorEditBottomSheet
import app.network.AppUtils
import listener.ValueChangeListener

/**
 * The project's own listener, one class for several screens told apart by kind.
 * 15: the colour sheet's gradient seek bars. Each bar's key names the ColorInfo value it sets,
 * from the raw progress as the sheet seeds it (angle + 180, offsets and stops as 50 + x * 100,
 * radius as is); then the icons are rendered again.
 */
class DefaultLoaderHolder(private val target: Any, private val kind: Int) : ValueChangeListener {
    override fun setPropertyValue(key: String, value: Float) {
        val sheet = target as ColorEditBottomSheet
        val info = sheet.colorInfo
        when (key) {
            "angle" -> info.angle = value - 180
            "position_1" -> info.startPoints = floatArrayOf((value - 50) / 100f, info.startPoints.getOrElse(1) { 1f })
            "position_2" -> info.startPoints = floatArrayOf(info.startPoints.getOrElse(0) { 0f }, (value - 50) / 100f)
            "radius" -> info.radius = value
            "move_x" -> info.offsetX = (value - 50) / 100f
            "move_y" -> info.offsetY = (value - 50) / 100f
            else -> return
        }
        AppUtils.sendUpdateIconsBroadcast(sheet.requireContext())
    }
}
