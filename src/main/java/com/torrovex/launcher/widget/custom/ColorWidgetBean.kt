/*
 * Reads and writes per-widget settings in the private widget_cfg_pref_name preferences, keyed by
 * widget id, and derives display colors by resetting saturation and brightness in HSV.
 */
package com.torrovex.launcher.widget.custom

import android.content.Context
import android.graphics.Color
import java.io.File
import kotlinx.coroutines.runBlocking

abstract class ColorWidgetBean {
    companion object {
        fun setWidgetType(context: Context, id: Int, type: String) {
            val prefs = context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
            // commit() writes to disk on the calling thread before it returns.
            prefs.edit().putString("pref_widget_type$id", type).commit()
        }

        fun getWidgetType(context: Context, id: Int): String {
            val prefs = context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
            return prefs.getString("pref_widget_type$id", "")!!
        }

        fun removeWidgetType(context: Context, id: Int) {
            val prefs = context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
            prefs.edit().remove("pref_widget_type$id").commit()
        }

        fun transformColor(color: Int): Int {
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            hsv[1] = 1.0f
            // Hues from 60 up to 160 get brightness 0.75 and all others get 0.97, always at full
            // saturation, so pure red stays at hue 0 with brightness 0.97.
            if (hsv[0] >= 60.0f && hsv[0] < 160.0f) {
                hsv[2] = 0.75f
            } else {
                hsv[2] = 0.97f
            }
            // HSVToColor(hsv) returns an opaque color, so the input's alpha is dropped; the same
            // holds in getComplementaryColor.
            return Color.HSVToColor(hsv)
        }

        fun getComplementaryColor(color: Int): Int {
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            if (hsv[0] >= 60.0f && hsv[0] < 160.0f) {
                hsv[1] = 0.05f
            } else {
                // Outside that band saturation shrinks to 5 percent of its value, so 0.8 becomes
                // 0.04.
                hsv[1] *= 0.05f
            }
            hsv[2] = 0.97f
            return Color.HSVToColor(hsv)
        }

        fun getWidgetPhoto(context: Context, id: Int): File? {
            val path = context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
                .getString("frame_path_$id", "")
            // An unset or empty path gives null.
            if (path == null || path.length == 0) return null
            return File(path)
        }

        fun removeWidgetPhotoBlocking(context: Context, id: Int) {
            runBlocking(block = RemoveWidgetPhotoBlocking(context, id))
        }
    }
}
