/*
 * Bottom sheet that edits a Glossy object in place: an enable switch, three seek bars for angle,
 * radius and opacity, and a switch for bit 8 of its target mask. The caller sets glossy before the
 * view is created; onCreateView seeds every control from it and wires each one to write changes
 * straight back.
 */
package app.editor.ui

import listener.ValueChangeListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galnerel.edit.studio.bean.Glossy
import app.editor.binding.SwitchSeekbarBindingBase

class GlossyConfigFragment : BaseBottomSheet() {
    lateinit var binding: SwitchSeekbarBindingBase
    lateinit var glossy: Glossy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SwitchSeekbarBindingBase.inflate(inflater, container, false)
        val isGlossyEnabled = glossy.enabled
        binding.topSwitch.isChecked = isGlossyEnabled
        binding.topSwitch.setOnCheckedChangeListener { _, isChecked ->
            glossy.enabled = isChecked
        }
        // One listener serves every seek bar; the changed view tells which value to update.
        val seekListener = { view: View, progress: Int ->
            when (view) {
                binding.topSeekbar -> {
                    // Progress is offset by 180: progress 0 gives angle -180 and 180 gives 0.
                    glossy.angle = (progress - 180).toFloat()
                }

                binding.bottomSeekbar -> {
                    // Centered on 100: progress 150 gives radius 0.5 and 0 gives -1.0.
                    glossy.radius = ((progress - 100) / 100.0f)
                }

                binding.middleSeekbar -> {
                    glossy.opacity = progress.toFloat()
                }
            }
        }
        // Starting positions reverse the mappings above, e.g. radius 0.5 becomes progress 150; the
        // listeners are assigned only after this.
        binding.topSeekbar.binding.seekBar.progress = glossy.angle.toInt() + 180
        binding.bottomSeekbar.binding.seekBar.progress = (glossy.radius * 100 + 100).toInt()
        binding.middleSeekbar.binding.seekBar.progress = glossy.opacity.toInt()
        // Bit 8 (value 256) of target; toggling sets or clears only that bit and keeps the rest.
        binding.middleSwitch.isChecked = (glossy.target and (1 shl 8)) > 0
        binding.middleSwitch.setOnCheckedChangeListener { _, isChecked ->
            glossy.target =
                if (isChecked) glossy.target or (1 shl 8)
                else glossy.target and (1 shl 8).inv()
        }

        binding.topSeekbar.listener = ValueChangeListener { _, value -> seekListener(binding.topSeekbar, value) }
        binding.bottomSeekbar.listener = ValueChangeListener { _, value -> seekListener(binding.bottomSeekbar, value) }
        binding.middleSeekbar.listener = ValueChangeListener { _, value -> seekListener(binding.middleSeekbar, value) }
        return binding.root
    }
}
