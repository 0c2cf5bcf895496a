/*
 * Wraps the library dialog in a callback API, and each show builds a fresh dialog, so nothing
 * carries over between calls.
 */
package app.editor.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.extra.preferencelib.preferences.colorpicker.OnColorChangedListener
import com.welrovan.oreo.R

/**
 * Picks one colour for a sheet's fill. It shows the preset palette of colorpicker's dialog, from
 * which the full picker can also be opened, and hands the choice back as "#AARRGGBB".
 */
class ColorPickerDialog(private val context: Context, private val onColorPicked: (String) -> Unit) {
    fun show(fragmentManager: FragmentManager, tag: String) {
        val dialog = colorpicker.ColorPickerDialog()
        dialog.colors = context.resources.getIntArray(R.array.editor_fill_colors)
        dialog.showAlpha = true
        // %08X prints all eight hex digits of the ARGB int, so opaque red 0xFFFF0000 becomes
        // "#FFFF0000" and alpha is never dropped.
        dialog.listener = OnColorChangedListener { color -> onColorPicked(String.format("#%08X", color)) }
        dialog.show(fragmentManager, tag)
    }
}
