/*
 * Handles the Done key on the hex field of ColorPickerDialogFragment. It hides the keyboard and
 * parses the typed text. A parsed colour goes to the fragment first and then to the picker view,
 * and bad input turns the text red.
 */
package app.editor.ui

import android.content.Context
import android.graphics.Color
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference
import com.extra.preferencelib.preferences.colorpicker.ColorPickerView

internal class HexEditorActionListener(
    private val owner: ColorPickerDialogFragment,
    private val picker: ColorPickerView
) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            val fragment = owner
            val s = fragment.mHexVal.text.toString()
            // Only the length is checked before parsing, so "#FFFFFF" (7 characters) and
            // "#AARRGGBB" (9) both get through, while anything under 6 or over 9 characters is
            // rejected.
            if (s.length > 5 && s.length < 10) {
                try {
                    val c = ColorPickerPreference.parseColorValue(s)
                    fragment.onColorChanged(c)
                    picker.setColor(c, true)
                } catch (e: IllegalArgumentException) {
                    fragment.mHexVal.setTextColor(Color.RED)
                }
            } else {
                fragment.mHexVal.setTextColor(Color.RED)
            }
            // Returning true consumes Done. Other actions return false and keep the editor's
            // default behaviour.
            return true
        }
        return false
    }

}
