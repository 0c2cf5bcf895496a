/*
 * A no-argument callback that uses kind to pick which of two colour-editing sheets to refresh,
 * then re-renders the icons; any other kind does nothing.
 */
package callback

import android.graphics.Color
import app.editor.ui.ColorEditBottomSheet
import app.editor.ui.DecorationConfigFragment
import app.network.AppUtils

/**
 * The project's own "colour changed" callback of the colour picker dialog, one class for several
 * sheets told apart by kind.
 * 2: the colour sheet shows its swatches again.
 * 3: the decoration sheet shows the decoration's new fill on its colour button.
 * Either way the icons are rendered again.
 */
class FragmentCallback(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> {
                // target must match the kind: a target of the wrong type throws ClassCastException
                // here.
                val sheet = target as ColorEditBottomSheet
                sheet.updateColorPreview()
                AppUtils.sendUpdateIconsBroadcast(sheet.requireContext())
            }
            3 -> {
                val fragment = target as DecorationConfigFragment
                // Only the first entry of hexCode is shown, and parseColor throws on a string it
                // cannot read.
                fragment.binding.color.setBackgroundColor(Color.parseColor(fragment.decoration.fill.hexCode[0]))
                AppUtils.sendUpdateIconsBroadcast(fragment.requireContext())
            }
        }
    }
}
