/*
 * Casts target to the type its kind expects and acts when clicked. A wrong target type throws
 * ClassCastException, and an unknown kind throws IllegalArgumentException. Neither case reads the
 * clicked view.
 */
package com.google.android.material.datepicker

import android.content.Intent
import android.view.View
import app.editor.ui.ColorEditBottomSheet
import app.editor.ui.ColorPickerDialogFragment
import callback.FragmentCallback
import com.galnerel.edit.studio.HomeActivity
import com.galnerel.edit.studio.MainActivity

/**
 * The project's click listener under a library name (an R8-merged class): kind picks what a click
 * on the view does with target.
 * - 5: the icon studio's home screen starts the editor (MainActivity) with no pack name, so a new
 *   pack is started;
 * - 7: the colour edit sheet opens the colour picker on its first colour (index 0); the picked
 *   colour comes back through FragmentCallback kind 2, as the second colour's picker does.
 */
class StudioClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            5 -> {
                val activity = target as HomeActivity
                // No EXTRA_CONFIG_NAME is added, so the editor reads an empty name.
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            7 -> {
                val sheet = target as ColorEditBottomSheet
                // Creates a new dialog on every click, with its fields set before show so they are
                // in place when the dialog is created.
                val dialog = ColorPickerDialogFragment()
                dialog.colorIndex = 0
                dialog.colorInfo = sheet.colorInfo
                dialog.onColorChangeListener = FragmentCallback(sheet, 2)
                // The dialog is added to the sheet's parent fragment manager, not to the sheet's
                // child manager.
                dialog.show(sheet.parentFragmentManager, "ColorSelectFragment")
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
