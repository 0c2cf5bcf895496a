/*
 * Toggles a flag of the fragment's texture and broadcasts an icon update. Type 0 sets enabled, and
 * any other type sets randomRotation.
 */
package app.editor.ui

import android.widget.CompoundButton
import util.AppBroadcasts

class EnabledToggleListener(private val fragment: TextureConfigFragment, private val type:Int) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(type){

            0 -> {
                val texture = (fragment.texture)
                texture.enabled = isChecked
                AppBroadcasts.sendUpdateIconsBroadcast(fragment.requireContext())
            }
            else -> {
                fragment.texture.randomRotation = isChecked
                AppBroadcasts.sendUpdateIconsBroadcast(fragment.requireContext())
            }
        }
    }

}
