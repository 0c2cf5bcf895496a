/*
 * Bottom sheet that edits a Shadow, which must be set before onCreateView. It loads the shadow's
 * enabled flag and four numeric values into a switch and seekbars. All four seekbars share one
 * listener, loader.DefaultLoaderHolder(this, 26). showStroke decides whether the inStroke switch
 * section is shown at all.
 */
package app.editor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.editor.binding.DecorationSettingsBinding
import com.galnerel.edit.studio.bean.Shadow
import com.welrovan.auto.wallpaper.settings.SettingsClickListener
import com.welrovan.oreo.R

class ShadowFragment : BaseBottomSheet() {
    lateinit var shadow: Shadow
    lateinit var binding:DecorationSettingsBinding
    var showStroke = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DecorationSettingsBinding.inflate(inflater,container,false)
        // The switch state is set before its listener is attached, so seeding it triggers no
        // callback.
        binding.switchOne.isChecked = shadow.enabled
        binding.switchOne.setOnCheckedChangeListener(com.google.android.material.chip.SwitchListener(this,4))
        if(showStroke){
            binding.container.visibility = View.VISIBLE
            binding.switchTwo.isChecked = shadow.inStroke
            binding.switchTwo.setOnCheckedChangeListener(ModeSwitchListener(this,2))
        }
        else{
            // GONE removes the stroke section from the layout entirely.
            binding.container.visibility = View.GONE
        }
        binding.titleLabel.setOnClickListener(SettingsClickListener(this,3))
        val seekbarInteraction = loader.DefaultLoaderHolder(this, 26)
        // Progress is offset*100+16, so offsetX -0.16 maps to 0 and 0.1 maps to 26; toInt
        // truncates toward zero.
        binding.seekbarOne.binding.seekBar.progress = ((shadow.offsetX *100)+16).toInt()
        binding.seekbarFour.binding.seekBar.progress = ((shadow.offsetY *100)+16).toInt()
        // Opacity and radius are used as progress directly, with the fraction truncated.
        binding.seekbarTwo.binding.seekBar.progress = (shadow.opacity).toInt()
        binding.seekbarThree.binding.seekBar.progress = (shadow.radius).toInt()
        // One listener instance is attached to all four seekbars.
        binding.seekbarThree.listener = seekbarInteraction
        binding.seekbarOne.listener = seekbarInteraction
        binding.seekbarFour.listener = seekbarInteraction
        binding.seekbarTwo.listener = seekbarInteraction
        return binding.root
    }

}
