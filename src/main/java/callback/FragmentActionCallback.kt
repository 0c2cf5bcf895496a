/*
 * A no-argument callback that refreshes TextureConfigFragment's colour button from the texture's
 * first fill colour and then asks for the icons to be redrawn.
 */
package callback

import android.graphics.Color
import app.editor.ui.TextureConfigFragment
import app.network.AppUtils

/**
 * The project's own "colour changed" callback, kind 2: the texture sheet shows the texture's new
 * fill on its colour button, and the icons are rendered again.
 */
class FragmentActionCallback(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val fragment = target as TextureConfigFragment
        // Color.parseColor throws IllegalArgumentException unless hexCode[0] is a colour string it
        // accepts.
        fragment.binding.color.setBackgroundColor(Color.parseColor(fragment.texture.fill.hexCode[0]))
        AppUtils.sendUpdateIconsBroadcast(fragment.requireContext())
    }
}
