/*
 * Edits one color entry of a ColorInfo, the one chosen by colorIndex. Callers must set colorInfo,
 * colorIndex and onColorChangeListener before the view is created, because onCreateView reads them
 * and both callbacks invoke the listener. onCreateDialog gives the window a rounded dark
 * background and no dimming. onCreateView then seeds the picker, the old-color panel and the hex
 * field from the stored hex code. After that, each picker change is written back into
 * colorInfo.hexCode and reported at once, and clicks on the new-color panel or the button dismiss
 * the dialog and report again.
 */
package app.editor.ui

import android.app.Dialog
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.editor.binding.GroupSelectBinding
import com.extra.preferencelib.preferences.colorpicker.ColorPickerPanelView
import com.extra.preferencelib.preferences.colorpicker.ColorPickerView
import com.extra.preferencelib.preferences.colorpicker.OnColorChangedListener
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import com.galnerel.edit.studio.bean.ColorInfo
import com.welrovan.oreo.R
import java.util.Locale

class ColorPickerDialogFragment : DialogFragment(), OnColorChangedListener, View.OnClickListener {
    var colorIndex = 0
    lateinit var onColorChangeListener: () -> Unit
    lateinit var colorInfo:ColorInfo
    lateinit var mOldColor: ColorPickerPanelView
    lateinit var mNewColor: ColorPickerPanelView
    lateinit var mHexVal: EditText
    /**
     * -0x1 is 0xFFFFFFFF, opaque white as an ARGB Int; onCreateView replaces it with the hex
     * field's own default text color.
     */
    var defaultHexColor:Int = -0x1
    lateinit var binding: GroupSelectBinding

    /**
     * Does not check which view was clicked, so the new-color panel and the button behave the
     * same.
     */
    override fun onClick(view: View?) {
        dismiss()
        onColorChangeListener.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window

        if (window != null) {
            window.setDimAmount(0f)
            // Create a custom background with rounded corners using MaterialShapeDrawable
            val cornerRadiusPx = (24 * (Resources.getSystem().displayMetrics.density)).toInt()
            val backgroundShape = MaterialShapeDrawable().apply {
                setCornerSize(
                    AbsoluteCornerSize(cornerRadiusPx.toFloat())
                )
                // The literal exceeds Int range, so it is written as a Long and converted to keep
                // the opaque dark grey ARGB bits.
                fillColor = ColorStateList.valueOf(0xFF303030.toInt())
            }

            // Set the background with rounded corners
            window.setBackgroundDrawable(backgroundShape)
        }

        return dialog
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GroupSelectBinding.inflate(inflater,container,false)
        // A FIXED or "normal" source shows the picker container; any other source hides it with
        // INVISIBLE, which keeps its layout space.
        if(colorInfo.colorSource[colorIndex] == ColorInfo.FIXED|| colorInfo.colorSource[colorIndex] == "normal"){
            binding.container.visibility = View.VISIBLE
            binding.radioGroup.check(R.id.fixed)
        }
        else{
            binding.container.visibility = View.INVISIBLE
            binding.radioGroup.check(R.id.source)
        }
        binding.radioGroup.setOnCheckedChangeListener(FixedSourceCheckListener(this))
        val cpv = binding.container.findViewById<ColorPickerView>(R.id.color_picker_view)!!
        mOldColor = binding.container.findViewById<ColorPickerPanelView>(R.id.old_color_panel)!!
        mNewColor = binding.container.findViewById<ColorPickerPanelView>(R.id.new_color_panel)!!
        mHexVal = binding.container.findViewById<EditText>(R.id.hex_val)!!
        // Sets only the no-suggestions flag, with no input class bits.
        mHexVal.inputType =InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // Captured before any edit, so onColorChanged can restore the field's original text color.
        defaultHexColor = mHexVal.textColors.defaultColor
        mHexVal.visibility = View.VISIBLE
        mHexVal.setOnEditorActionListener(HexEditorActionListener(this,cpv))
        cpv.setAlphaSliderVisible(true)
        // Nine characters fit exactly "#AARRGGBB".
        mHexVal.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))
        mNewColor.setOnClickListener(this);
        binding.button.setOnClickListener(this)
        // The listener is registered before the initial setColor, so any notification that call
        // makes reaches onColorChanged.
        cpv.onColorChangedListener = this
        val colorStr = colorInfo.hexCode[colorIndex]
        // parseColor throws IllegalArgumentException on an unparsable string; the "#aarrggbb" form
        // that onColorChanged stores parses back.
        val color = Color.parseColor(colorStr)
        mOldColor.setColor(color)
        cpv.setColor(color, true)
        return binding.root
    }

    override fun onColorChanged(color: Int) {
        // %08x prints a negative Int as its unsigned bits; for example, opaque red -65536 becomes
        // "#ffff0000". It is stored lowercase and shown uppercase below.
        val colorStr = String.format("#%08x", color)
        colorInfo.hexCode[colorIndex] = colorStr
        mNewColor.setColor(color)
        mHexVal.setText(String.format("#%08x", color).uppercase(Locale.getDefault()))
        mHexVal.setTextColor(defaultHexColor)
        onColorChangeListener.invoke()
    }

}
