/*
 * Toggles a flag of the fragment's current decoration and broadcasts an icon update. Type 0 sets
 * fillColor. Any other type flips bit 0 of target and also refreshes the decoration list.
 */
package app.editor.ui

import android.widget.CompoundButton
import util.AppBroadcasts

class FillToggleListener(private val fragment: DecorationConfigFragment, private val type:Int) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(type){
            0 -> {
                fragment.decoration.fillColor = isChecked
                AppBroadcasts.sendUpdateIconsBroadcast(fragment.requireContext())
            }
            else -> {
                // Changes only bit 0; for example, checking with target 0x100 gives 0x101, and
                // unchecking 0x101 gives 0x100.
                fragment.decoration.target = (if(isChecked) (fragment.decoration.target or 1) else (fragment.decoration.target and 1.inv()))
                AppBroadcasts.sendUpdateIconsBroadcast(fragment.requireContext())
                // Only this branch refreshes the list adapter; the fillColor branch does not.
                fragment.decorationListAdapter.notifyDataSetChanged()
            }
        }
    }

}
