/*
 * Applies one switch to a field chosen by type, then broadcasts an icon update. Type 0 sets the
 * display mode of a DecorationConfigFragment. Type 1 toggles enabled on a LongShadowBottomSheet's
 * shadow, and type 2 toggles inStroke on a ShadowFragment's shadow. Any other type flips bit 0x100
 * of a TextureConfigFragment's target. The fragment must be the class that its type expects, or
 * the cast throws ClassCastException.
 */
package app.editor.ui

import android.widget.CompoundButton
import util.AppBroadcasts

class ModeSwitchListener(private val fragment: BaseBottomSheet, private val type:Int) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(type){
            0 -> {
                val decoration = (fragment as DecorationConfigFragment).decoration
                // Checked maps to displaymode 1 and unchecked to 0.
                decoration.displaymode = if(isChecked) 1 else 0
                AppBroadcasts.sendUpdateIconsBroadcast(fragment.requireContext())
            }
            1 -> {
                val shadow = (fragment as LongShadowBottomSheet).shadow
                shadow.enabled = isChecked
                AppBroadcasts.sendUpdateIconsBroadcast(fragment.requireContext())
            }
            2 -> {
                val shadow = (fragment as ShadowFragment).shadow
                shadow.inStroke = isChecked
                AppBroadcasts.sendUpdateIconsBroadcast(fragment.requireContext())
            }
            else -> {
                val texture = (fragment as TextureConfigFragment).texture
                // Changes only bit 0x100; for example, checking with target 0x1 gives 0x101.
                texture.target = if(isChecked) (texture.target or 0x100) else (texture.target and 0x100.inv())
                AppBroadcasts.sendUpdateIconsBroadcast(fragment.requireContext())
            }
        }
    }

}
