/*
 * A bottom sheet whose hue view and saturation view both report colours to onColorPicked; a hue
 * change also reseeds the saturation view's base hue. onColorPicked writes the colour into the
 * request's preview info and adds the request's option to the owner's filtered selection within
 * the configured colour limit. It then swaps the owner's preset options for the request holder and
 * schedules the apply 100 ms later on the main thread.
 */
package com.android.customization.model.color

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrovan.oreo.R
import com.welrovan.util.ResultUtils

/**
 * The custom colour picker of the colour section: a hue bar and a saturation bar. Each pick
 * becomes the custom option's colour, puts the option into the section's selection and applies
 * it (ColorTaskRunnable kind 1).
 */
class ColorPickerBottomSheet(
    @LayoutRes private val layoutRes: Int = R.layout.color_picker_hue_bottom_layout
) : BottomSheetDialogFragment() {

    /** The custom option's request; without it (after a re-creation) picks change nothing. */
    var onColorSelectedListener: ColorCustomRequest? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutRes, container, false)
        // Both views must exist in the inflated layout; without them the !! operator throws here.
        val hueView = view.findViewById<ColorPickHueView>(R.id.color_pick_hue)!!
        val satView = view.findViewById<ColorPickSatView>(R.id.color_pick_sat)!!
        // Both bars start at the colour picked last.
        val current = onColorSelectedListener?.info?.colors?.firstOrNull()
        if (current != null) {
            val hsv = FloatArray(3)
            Color.colorToHSV(current, hsv)
            hueView.hue = hsv[0].toInt()
            // Only the hue is seeded into the saturation view; its other base components keep
            // their previous values.
            satView.baseHsv[0] = hsv[0]
        }
        hueView.callback = { color ->
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            satView.baseHsv[0] = hsv[0]
            satView.invalidate()
            onColorPicked(color)
        }
        satView.callback = { color -> onColorPicked(color) }
        return view
    }

    private fun onColorPicked(color: Int) {
        val request = onColorSelectedListener ?: return
        request.info.colors = intArrayOf(color)
        val owner = request.owner
        val option = request.callback as ColorOption
        @Suppress("UNCHECKED_CAST")
        val list = owner.filteredOptions as ArrayList<ColorOption>
        if (!list.contains(option)) {
            // A lone NoneColorOption placeholder is removed before the limit check, so it never
            // counts toward the limit.
            if (list.size == 1 && list[0] is NoneColorOption) {
                list.removeAt(0)
            }
            val limit = ResultUtils.getMaxIconColors(requireContext())
            // Custom-colour mode, or a limit of one with one option already chosen, replaces the
            // selection. Otherwise, at the limit (for example 3 of 3 chosen), a toast is shown and
            // the pick is dropped without applying.
            if (owner.customColorOption || (limit == 1 && list.size == 1)) {
                list.clear()
            } else if (list.size >= limit) {
                ResultUtils.makeToast(requireContext(), 0,
                    resources.getString(R.string.icon_section_select_color_limit, limit)).show()
                return
            }
            list.add(option)
        }
        ColorSectionController.selectedOption = option
        val previous = owner.presetOptions
        owner.presetOptions = request.holder
        Handler(Looper.getMainLooper()).postDelayed(ColorTaskRunnable(request, 1, request.holder, previous), 100L)
    }
}
