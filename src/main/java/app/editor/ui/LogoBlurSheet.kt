/*
 * Bottom sheet that edits a Blur. A switch reflects blur.enabled and reports changes through
 * ToggleListener with code 3. Four seekbars share one DefaultLoaderHolder with code 16. blur must
 * be assigned before the view is created, or reading it throws.
 */
package app.editor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.editor.binding.SeekbarPanelBinding
import app.ui.settings.ToggleListener
import com.galnerel.edit.studio.bean.Blur
import loader.DefaultLoaderHolder

class LogoBlurSheet : BaseBottomSheet() {
    lateinit var binding: SeekbarPanelBinding
    lateinit var blur: Blur

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SeekbarPanelBinding.inflate(inflater, container, false)
        val blurEnabled = blur.enabled
        binding.enableSwitch.isChecked = blurEnabled
        binding.enableSwitch.setOnCheckedChangeListener(ToggleListener(this, 3))
        val seekbarListener = DefaultLoaderHolder(this, 16)
        // Each value is shifted or scaled into the seekbar's non-negative range and truncated. For
        // example, an angle of -90 gives 90, an offsetX of -12.5 gives 37, and a size of 0.8 gives
        // 80.
        binding.angle.binding.seekBar.progress = (blur.angle + 180).toInt()
        binding.offsetX.binding.seekBar.progress = (blur.offsetX + 50).toInt()
        binding.offsetY.binding.seekBar.progress = (blur.offsetY + 50).toInt()
        binding.scale.binding.seekBar.progress = (blur.size * 100).toInt()

        // The four listeners are attached only after the starting progress has been set.
        binding.scale.listener = seekbarListener
        binding.angle.listener = seekbarListener
        binding.offsetX.listener = seekbarListener
        binding.offsetY.listener = seekbarListener
        return binding.root
    }
}
