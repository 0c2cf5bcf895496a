/*
 * Handles clicks for a TextureConfigFragment by opening one of two dialogs chosen by mode: 0 shows
 * ImageSelectFragment limited to the texture subdirectory, and any other value shows
 * ColorPickerDialogFragment seeded with the texture's fill, with changes reported through a
 * FragmentActionCallback carrying code 2.
 */
package app.editor.ui

import android.view.View
import app.imageselect.ImageSelectFragment
import callback.FragmentActionCallback

class PickerClickListener(val fragment: TextureConfigFragment, val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Every value other than 0, negatives included, falls to the color picker.
        when (mode) {
            0 -> {
                // Open Image Picker
                val fragmentManager = fragment.parentFragmentManager
                val dialog = ImageSelectFragment()
                dialog.subDirectory = "texture"
                dialog.show(fragmentManager, "ImageSelectDialog")
            }

            else -> {
                // Open Color Picker
                val fragmentManager = fragment.parentFragmentManager
                val currentColorInfo = fragment.texture.fill
                val callback = FragmentActionCallback(fragment, 2)
                val dialog = ColorPickerDialogFragment()
                dialog.colorIndex = 0
                dialog.colorInfo= currentColorInfo
                dialog.onColorChangeListener = callback
                dialog.show(fragmentManager, "ColorSelectFragment")

            }
        }
    }
}
