/*
 * Handles taps in the color section by editing the controller's filteredOptions list and then
 * scheduling the options to be applied. A custom option whose first foreground color has type
 * "color_custom" opens a hue picker bottom sheet instead, with a ColorCustomRequest listening for
 * the result. Other options toggle in or out of the list, capped by ResultUtils.getMaxIconColors,
 * and noneOption fills the list whenever it would be empty. After a change the shared static
 * selectedOption is updated and a kind 0 ColorTaskRunnable is posted 100 ms later.
 */
package com.android.customization.model.color

import android.os.Handler
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.welrovan.oreo.R
import com.welrovan.util.ResultUtils
import customization.CustomizationOption
import options.SelectionListener
import options.OptionsSection

class ColorOptionClickListener(
    private val parentRef: ColorSectionController,
    private val clickListener: OptionsSection
): SelectionListener {

    override fun onOptionSelected(option: CustomizationOption) {
        val weakRef = parentRef
        val resource = weakRef
        val childRef = resource.context

        if (option is ColorCustomOption) {
            val ref = option.foregroundColors[0]
            val tag = ref.type
            if (TextUtils.equals(tag, "color_custom")) {
                // The controller's context must be an AppCompatActivity for this cast to succeed.
                val supportFragmentManager = (childRef as AppCompatActivity).supportFragmentManager
                val colorCustomRequest = ColorCustomRequest(weakRef, ref, option, clickListener)
                val colorPickerBottomSheet = ColorPickerBottomSheet(R.layout.color_picker_hue_bottom_layout)
                colorPickerBottomSheet.onColorSelectedListener = colorCustomRequest
                colorPickerBottomSheet.show(supportFragmentManager, "ColorPickerBottomSheetFragment")
                return
            }
        }

        // This is a reference comparison, so tapping the option that is already selected does
        // nothing.
        if (ColorSectionController.selectedOption !== option) {
            val checkOption = option as ColorOption
            val list = resource.filteredOptions

            // NoneColorOption never takes the removal path, so choosing none falls through to the
            // branch below that clears the list.
            if (list.contains(checkOption) && !(checkOption is NoneColorOption)) {
                list.remove(checkOption)
                if (checkOption is ColorCustomOption) {
                    list.removeAll(checkOption.colorOptionsChilds)
                }
                if (list.isEmpty()) {
                    list.add(resource.noneOption)
                }
            } else {
                // A lone noneOption is only a placeholder and is dropped before a real option is
                // added.
                if (list.size == 1 && list[0] is NoneColorOption) {
                    list.removeAt(0)
                }
                if (checkOption is NoneColorOption) {
                    list.clear()
                } else {
                    val requestSize = ResultUtils.getMaxIconColors(childRef)
                    // In custom color mode the list keeps only the tapped option plus its child
                    // options.
                    if (resource.customColorOption) {
                        list.clear()
                        list.add(checkOption)

                        if (checkOption is ColorCustomOption) {
                            list.addAll(checkOption.colorOptionsChilds)
                        }
                    } else if (list.size < requestSize) {
                        list.add(checkOption)
                    } else {
                        // With a limit of 1 the single entry is swapped. With a limit of 3 and
                        // three entries, a toast is shown and the method returns, leaving
                        // selectedOption and presetOptions unchanged.
                        if (list.size == 1 && requestSize == 1) {
                            list.removeAt(0)
                            list.add(checkOption)
                        } else {
                            ResultUtils.makeToast(childRef, 0, childRef.resources.getString(R.string.icon_section_select_color_limit, requestSize)).show()
                            return
                        }
                    }
                }
            }

            ColorSectionController.selectedOption = checkOption
            val listener = clickListener
            // The previous presetOptions is handed to the runnable as its third reference before
            // it is replaced by the current section.
            val ref = resource.presetOptions
            resource.presetOptions = listener

            // A no-argument Handler binds to the calling thread's Looper, so the runnable later
            // runs on that same thread.
            Handler().postDelayed(ColorTaskRunnable(resource, 0, listener, ref), 100L)
        }
    }
}
