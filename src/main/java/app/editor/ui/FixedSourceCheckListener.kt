/*
 * Keeps the colour source for the entry at colorIndex in step with a radio group. The fixed option
 * shows the colour container and stores FIXED, and the source option hides it and stores SOURCE.
 */
package app.editor.ui

import android.view.View
import android.widget.RadioGroup
import com.galnerel.edit.studio.bean.ColorInfo
import com.welrovan.oreo.R

internal class FixedSourceCheckListener(private val owner: ColorPickerDialogFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val fragment = owner
        if (checkedId == R.id.fixed) {
            fragment.binding.container.visibility = View.VISIBLE
            fragment.colorInfo.colorSource[fragment.colorIndex] = ColorInfo.FIXED
        } else if (checkedId == R.id.source) {
            fragment.binding.container.visibility = View.INVISIBLE
            fragment.colorInfo.colorSource[fragment.colorIndex] = ColorInfo.SOURCE
        }
        // Runs for any checked id, even one that matches neither option.
        fragment.onColorChangeListener()

    }

}
