/*
 * Edits one ColorInfo in a bottom sheet: a spinner sets the gradient type, seek bars mirror its
 * angle, two stop positions, radius and X/Y offset, and two swatches preview its first colours.
 * colorInfo must be assigned before the sheet is shown, because onCreateView reads it at once.
 */
package app.editor.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import loader.DefaultLoaderHolder
import app.editor.binding.GradientSettingsBinding
import com.galnerel.edit.studio.bean.ColorInfo
import com.welrovan.auto.wallpaper.gallery.ClickDispatcher
import com.welrovan.oreo.R

class ColorEditBottomSheet : BaseBottomSheet() {
    lateinit var binding: GradientSettingsBinding
    val TAG = "ColorEditBottomSheet"
    lateinit var colorInfo: ColorInfo;

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root =
            layoutInflater.inflate(R.layout.lib_color_edit_bottom_container, container, false)
        binding = GradientSettingsBinding.bind(root)
        val data = listOf("Normal", "Linear", "Radius")
        val colorTypeAdapter = ArrayAdapter(requireContext(), R.layout.color_spinner_item, data)
        binding.spinner.adapter = colorTypeAdapter
        binding.spinner.onItemSelectedListener = ColorTypeSpinnerListener(data, this)
        // type is used as a position in the three-entry list, so 0 selects Normal, 1 Linear and 2
        // Radius.
        binding.spinner.setSelection(colorInfo.type)
        val l = DefaultLoaderHolder(this, 15)
        with(colorInfo) {
            // Angle is shifted by 180, so an angle of -45 shows as progress 135.
            binding.seekbarFirst.binding.seekBar.progress = angle.toInt() + 180
            if (startPoints.size == 2) {
                // Stops and offsets map as 50 + value × 100, so a stop of 0.25 gives 75.
                binding.seekbarFourth.binding.seekBar.progress = (50 + startPoints[0] * 100).toInt()
                binding.seekbarFifth.binding.seekBar.progress = (50 + startPoints[1] * 100).toInt()
            } else {
                // Without exactly two stops the bars fall back to 50 and 100, which mean 0 and 0.5
                // under that mapping.
                binding.seekbarFourth.binding.seekBar.progress = 50
                binding.seekbarFifth.binding.seekBar.progress = 100
            }
            binding.seekbarSixth.binding.seekBar.progress = radius.toInt()
            binding.seekbarSecond.binding.seekBar.progress = (50 + offsetX * 100).toInt()
            binding.seekbarThird.binding.seekBar.progress = (50 + offsetY * 100).toInt()
        }
        // The shared DefaultLoaderHolder is attached only after the starting progress values are
        // written, so those writes do not pass through it.
        binding.seekbarFirst.listener = l
        binding.seekbarFourth.listener = l
        binding.seekbarFifth.listener = l
        binding.seekbarSixth.listener = l
        binding.seekbarSecond.listener = l
        binding.seekbarThird.listener = l
        updateColorPreview()
        return root
    }



    /**
     * Chooses the preview by hex code count: none sets a fixed colour on the first swatch, one
     * fills only that swatch, and two or more fill both and ignore the rest. Color.parseColor
     * throws on a malformed code.
     */
    fun updateColorPreview() {
        if (colorInfo.hexCode.isEmpty()) {
            binding.titleLabel.setBackgroundColor(0xFFFFFF)
            binding.valueLabel.visibility = View.GONE
        } else if (colorInfo.hexCode.size == 1) {
            binding.titleLabel.setBackgroundColor(Color.parseColor(colorInfo.hexCode[0]))
            binding.valueLabel.visibility = View.GONE
        } else {
            binding.titleLabel.setBackgroundColor(Color.parseColor(colorInfo.hexCode[0]))
            binding.valueLabel.setBackgroundColor(Color.parseColor(colorInfo.hexCode[1]))
            binding.valueLabel.visibility = View.VISIBLE
        }
        binding.titleLabel.setOnClickListener(com.google.android.material.datepicker.StudioClickListener(this, 7))
        binding.valueLabel.setOnClickListener(ClickDispatcher(this, 8))
    }



}
