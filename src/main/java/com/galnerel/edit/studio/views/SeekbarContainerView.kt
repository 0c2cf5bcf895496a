/*
 * A labelled SeekBar row whose XML attributes set its key, title, icon, maximum, label offset and
 * reset value. The key picks the bar's range and how progress is shown as a signed label. A
 * nonzero max attribute or a label offset overrides what the key gives. Every progress change,
 * from the user or from code such as the reset button, passes the raw progress and key to the
 * listener and sends an icon-update broadcast.
 */
package com.galnerel.edit.studio.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.welrovan.oreo.R
import app.editor.binding.SeekbarItemBinding
import listener.ValueChangeListener
import util.AppBroadcasts

class SeekbarContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    val binding: SeekbarItemBinding
    var key = "angle"
    private var title = "ANGLE"
    private var iconResId = R.drawable.ic_angle
    // Offset subtracted from the progress for the shown value; -1 means none
    private var labelOffset = -1
    /**
     * This is the progress the reset button restores.
     */
    var extraValue = -1
    /**
     * When this is nonzero it replaces the maximum chosen by the key.
     */
    private var maxOverride: Int = 0
    var listener: ValueChangeListener? = null

    init {
        attrs?.let {
            val attr = context.obtainStyledAttributes(it, R.styleable.SeekBar, defStyleAttr, 0)

            // Attributes are read by index, and a missing key becomes an empty string, so no
            // branch below matches and the bar keeps its default maximum.
            key = attr.getString(5) ?: ""
            title = attr.getString(3) ?: ""
            iconResId = attr.getResourceId(1, R.drawable.ic_angle)
            maxOverride = attr.getInt(2, 0)
            labelOffset = attr.getInt(4, -1)
            extraValue = attr.getInt(0, -1)

            attr.recycle()
        }

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.lib_seekbar_container, this, true
        )

        binding.seekBar.setOnSeekBarChangeListener(this)

        binding.seekbarTitle.text = title
        binding.seekbarIv.setImageResource(iconResId)

        val seekBar = binding.seekBar
        when (key) {
            "vertical_dist", "horizon_dist" -> seekBar.max = 32
            "opacity" -> seekBar.max = 255
            "angle" -> seekBar.max = 360
            "scale", "width" -> seekBar.max = 100
            "move_x", "move_y", "radius", "position_1", "position_2" -> seekBar.max = 200
            else -> {}
        }

        // This runs after the key-based maximum, so the attribute wins.
        if (maxOverride != 0) {
            seekBar.max = maxOverride
        }

        binding.resetView.setOnClickListener {
            // SeekBar clamps the progress to its range, so the default of -1 gives 0. Setting it
            // from code still calls onProgressChanged.
            binding.seekBar.progress = extraValue
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        // The ranges are centred by subtracting an offset, so an angle of 200 shows 20 and the 0
        // to 32 distances show -16 to 16.
        when (key) {
            "opacity" -> binding.seekbarValue.text = progress.toString()
            "vertical_dist", "horizon_dist" -> binding.seekbarValue.text = (progress - 16).toString()
            "scale", "radius", "width" -> binding.seekbarValue.text = progress.toString()
            "move_x", "move_y" -> binding.seekbarValue.text = (progress - 50).toString()
            "angle" -> binding.seekbarValue.text = (progress - 180).toString()
            "position_1", "position_2" -> binding.seekbarValue.text = (progress - 50).toString()
        }

        if (labelOffset != -1) {
            binding.seekbarValue.text = (progress - labelOffset).toString()
        }

        // The listener gets the raw progress, not the shown value.
        listener?.onValueChanged(key, progress)
        AppBroadcasts.sendUpdateIconsBroadcast(context)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
