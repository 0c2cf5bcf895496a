/*
 * Sends a switch's checked state to one of three targets chosen by kind, casting target to the
 * matching screen type. Kind 2 returns early, so only the fragment cases and unknown kinds reach
 * the icon-update broadcast. Unknown kinds change nothing but still broadcast.
 */
package com.google.android.material.chip

import android.widget.CompoundButton
import app.editor.ui.ShadowFragment
import app.editor.ui.StrokeFragment
import app.network.AppUtils
import com.torrovex.launcher.setting.dock.DockBgSettingActivity

/**
 * The project's own switch listener, kept under this library name by the shrinker; kind tells the
 * screens apart.
 * 2: the dock background screen's switch puts the dock background behind the navigation bar or
 * takes it away.
 * 4: a shadow sheet's switch turns its shadow on or off.
 * 5: a stroke sheet's switch turns its stroke on or off.
 * After 4 and 5 the icons are rendered again.
 */
class SwitchListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            2 -> {
                // The return skips the broadcast below.
                DockBgSettingActivity.setNavigationBarEnabled(target as DockBgSettingActivity, isChecked)
                return
            }
            // Only the model's flag changes here; drawing picks it up through the broadcast that
            // follows the when.
            4 -> (target as ShadowFragment).shadow.enabled = isChecked
            5 -> (target as StrokeFragment).stroke.enabled = isChecked
        }
        AppUtils.sendUpdateIconsBroadcast(buttonView.context)
    }
}
