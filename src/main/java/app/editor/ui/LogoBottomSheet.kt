/*
 * Shows a Logo's rotation, X/Y offset and size on seek bars in a bottom sheet. One
 * DefaultLoaderHolder is shared as the listener of six bars, and the button is wired to
 * ClickDispatcher with code 10. logo must be set before the sheet is shown.
 */
package app.editor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.editor.binding.PositionSettingsBinding
import com.galnerel.edit.studio.bean.Logo
import com.welrovan.auto.wallpaper.gallery.ClickDispatcher

class LogoBottomSheet : BaseBottomSheet() {
    lateinit var binding: PositionSettingsBinding
    lateinit var logo: Logo

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PositionSettingsBinding.inflate(
            inflater,
            container, false
        )
        val l = loader.DefaultLoaderHolder(this, 25)

        // Rotation is shifted by 180, so a rotation of 90 shows as 270.
        binding.seekbarFirst.binding.seekBar.progress = logo.rotation.toInt() + 180
        // Offsets map as 50 + value × 100 into a 0–100 bar, so dx 0.2 gives 70.
        binding.seekbarSecond.binding.seekBar.progress = (50 + logo.offset.dx * 100).toInt()
        binding.seekbarSecond.binding.seekBar.max = 100

        binding.seekbarThird.binding.seekBar.progress = (50 + logo.offset.dy * 100).toInt()
        binding.seekbarThird.binding.seekBar.max = 100
        // Size is scaled by 100, so 0.8 shows as 80.
        binding.seekbarFourth.binding.seekBar.progress = (logo.size * 100).toInt()

        binding.seekbarFirst.listener = l
        binding.seekbarFourth.listener = l
        binding.seekbarSecond.listener = l
        binding.seekbarThird.listener = l
        binding.seekbarSixth.listener = l
        binding.seekbarFifth.listener = l

        binding.label.text = "当前IconPack: Default"

        binding.button.setOnClickListener(ClickDispatcher(this, 10))
        return binding.root
    }

}
