/*
 * Bottom sheet that edits a Stroke. It loads the stroke's enabled flag into a switch and its width
 * and fill opacity into two seekbars. Both seekbars share one TaggedDispatcher(this, 9), and taps
 * on the title go to a ClickDispatcher.
 */
package app.editor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.editor.binding.ColorThicknessBindingBase
import com.galnerel.edit.studio.bean.Stroke
import com.welrovan.auto.wallpaper.gallery.ClickDispatcher

class StrokeFragment: BaseBottomSheet() {
    /**
     * stroke must be set before onCreateView.
     */
    lateinit var stroke: Stroke
    lateinit var binding:ColorThicknessBindingBase
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ColorThicknessBindingBase.inflate(inflater,container,false)
        // The switch is seeded before its listener is attached, so no callback fires here.
        binding.enableSwitch.isChecked = stroke.enabled
        binding.enableSwitch.setOnCheckedChangeListener(com.google.android.material.chip.SwitchListener(this,5))
        binding.titleText.setOnClickListener(ClickDispatcher(this,11))
        val seekbarInteraction = com.facebook.ads.TaggedDispatcher(this, 9)
        // Width is scaled by 100; for example, 0.05 gives progress 5.
        binding.secondSeekbar.binding.seekBar.progress = (stroke.width*100).toInt()
        // Fill opacity is used as progress directly, with the fraction truncated.
        binding.firstSeekbar.binding.seekBar.progress = stroke.fill.opacity.toInt()
        binding.secondSeekbar.listener = seekbarInteraction
        binding.firstSeekbar.listener = seekbarInteraction
        return binding.root
    }

}
