package app.editor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.editor.binding.LibLogoBlurBottomContainerBinding
import app.ui.settings.ToggleListener
import com.galnerel.edit.studio.bean.Blur
import loader.DefaultLoaderHolder

/**
 * `blur` must be set before the view is created, because onCreateView reads it.
 */
class LogoBlurSheet : BaseBottomSheet() {
    lateinit var binding: LibLogoBlurBottomContainerBinding
    lateinit var blur: Blur

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LibLogoBlurBottomContainerBinding.inflate(inflater, container, false)
        val blurEnabled = blur.enabled
        binding.enableSwitch.isChecked = blurEnabled
        // The listener is attached after isChecked is set, so the initial value does not fire it.
        binding.enableSwitch.setOnCheckedChangeListener(ToggleListener(this, 3))
        val seekbarListener = DefaultLoaderHolder(this, 16)
        binding.firstSeekbar.binding.seekBar.progress = (blur.angle + 180).toInt()
        // These offsets are shifted by 50 with no scaling, unlike the shape sheet. For example,
        // offsetX -20 gives 30.
        binding.secondSeekbar.binding.seekBar.progress = (blur.offsetX + 50).toInt()
        binding.thirdSeekbar.binding.seekBar.progress = (blur.offsetY + 50).toInt()
        // Size 0.4 gives progress 40.
        binding.fourthSeekbar.binding.seekBar.progress = (blur.size * 100).toInt()

        binding.fourthSeekbar.listener = seekbarListener
        binding.firstSeekbar.listener = seekbarListener
        binding.secondSeekbar.listener = seekbarListener
        binding.thirdSeekbar.listener = seekbarListener
        return binding.root
    }
}
