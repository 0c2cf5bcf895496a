/*
 * Edits a LongShadow in a bottom sheet: a switch mirrors enabled, and three seek bars show angle,
 * opacity and radius. shadow must be assigned before the sheet is shown.
 */
package app.editor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.editor.binding.RadiusSettingsBinding
import com.galnerel.edit.studio.bean.LongShadow

class LongShadowBottomSheet : BaseBottomSheet() {
    lateinit var binding: RadiusSettingsBinding
    lateinit var shadow: LongShadow;

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RadiusSettingsBinding.inflate(
            inflater,
            container, false
        )
        binding.enableSwitch.isChecked = shadow.enabled
        binding.enableSwitch.setOnCheckedChangeListener(ModeSwitchListener(this, 1))
        val l = com.facebook.ads.TaggedDispatcher(this, 8)
        // Angle is offset by 180, so -30 shows as 150. Opacity and radius are used unscaled.
        binding.seekbarFirst.binding.seekBar.progress = (shadow.angle + 180).toInt()
        binding.seekbarSecond.binding.seekBar.progress = shadow.opacity.toInt()
        binding.seekbarThird.binding.seekBar.progress = shadow.radius.toInt()
        // The TaggedDispatcher is attached after the starting progress values are set, so setting
        // them does not go through it.
        binding.seekbarThird.listener = l
        binding.seekbarFirst.listener = l
        binding.seekbarSecond.listener = l
        return binding.root
    }
}
