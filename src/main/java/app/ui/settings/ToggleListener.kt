/*
 * Reacts to a settings switch by updating the host chosen by kind. It forwards the state to
 * DockBgSettingActivity, redraws the EditInfoActivity icon shrunk onto a white square, flips a bit
 * in a DecorationConfigFragment's decoration target, or toggles a LogoBlurSheet's blur. The
 * decoration and blur branches then call MainActivity.updateActions, and the decoration branch
 * also refreshes its list adapter.
 */
package app.ui.settings

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.CompoundButton
import app.editor.ui.DecorationConfigFragment
import app.editor.ui.LogoBlurSheet
import com.galnerel.edit.studio.MainActivity
import com.welrovan.editlib.EditInfoActivity
import com.torrovex.launcher.setting.dock.DockBgSettingActivity

/**
 * Checked-change listener shared by several settings switches; [kind] tells
 * which host [target] is and what the toggle changes there.
 */
class ToggleListener(
    private val target: Any,
    /** 0: DockBgSettingActivity, 1: EditInfoActivity icon shrink,
     *  2: DecorationConfigFragment target flag, otherwise: LogoBlurSheet blur. */
    private val kind: Int
) :
    CompoundButton.OnCheckedChangeListener {

    /**
     * target is cast to the class that kind implies, so a mismatched pair throws
     * ClassCastException on the first toggle.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> DockBgSettingActivity.applyEnabledState(target as DockBgSettingActivity, isChecked)
            1 -> with(target as EditInfoActivity) {
                shrinkEnabled = isChecked
                if (isChecked) {
                    // sourceBitmap comes from the current drawable, and for a StateListDrawable
                    // its current state must be a BitmapDrawable. Any other drawable leaves
                    // sourceBitmap at its earlier value.
                    if (iconView.drawable is BitmapDrawable) {
                        sourceBitmap = (iconView.getDrawable() as BitmapDrawable).bitmap
                    } else if (iconView.drawable is StateListDrawable) {
                        sourceBitmap = ((iconView.getDrawable() as StateListDrawable).getCurrent() as BitmapDrawable).bitmap
                    }
                    // The new bitmap has the source's size and config, falling back to ARGB_8888
                    // when config is null.
                    val bitmap = Bitmap.createBitmap(
                        sourceBitmap.width,
                        sourceBitmap.height,
                        sourceBitmap.config ?: Bitmap.Config.ARGB_8888
                    )

                    bitmap.eraseColor(Color.WHITE)

                    val paint = Paint()
                    paint.color = -0xBDBDBE
                    paint.isAntiAlias = true

                    val tmpCanvas = Canvas(bitmap)

                    tmpCanvas.drawFilter = PaintFlagsDrawFilter(
                        0,
                        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                    )
                    tmpCanvas.drawARGB(0, 0, 0, 0)

                    // Draw the icon at 80% of its size, offset towards the centre of the white bitmap
                    tmpCanvas.save()

                    // For a 100×100 icon, 100 × 0.8 = 80 and (100 − 80) / 2 = 10, truncated to an
                    // Int. dy is computed by the same expression, so the 80×80 icon sits 10 px in
                    // from the top left.
                    val dx =
                        if (sourceBitmap.width.toFloat() * 0.8f >= bitmap.width) 1f else ((bitmap.width.toFloat() - sourceBitmap.width.toFloat() * 0.8f) / 2.toFloat()).toInt()
                            .toFloat()
                    val dy =
                        if (sourceBitmap.width.toFloat() * 0.8f >= bitmap.width) 1f else ((bitmap.width.toFloat() - sourceBitmap.width.toFloat() * 0.8f) / 2.toFloat()).toInt()
                            .toFloat()
                    tmpCanvas.translate(dx, dy)
                    tmpCanvas.scale(0.8f, 0.8f)
                    tmpCanvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, paint)

                    // restore undoes the translate and scale, pairing with the save above.
                    tmpCanvas.restore()

                    iconView.setImageBitmap(bitmap)
                    // shrunkBitmap keeps the drawn result, while sourceBitmap stays the unshrunk
                    // original.
                    shrunkBitmap = bitmap
                    // Detaches the canvas from the bitmap now shown in iconView.
                    tmpCanvas.setBitmap(null)
                } else {
                    // Unchecking shows the unshrunk icon again; shrunkBitmap is left as it was.
                    iconView.setImageBitmap(sourceBitmap)
                }
            }

            2 -> with(target as DecorationConfigFragment) {
                // Sets or clears bit 0x100 and keeps the other bits: target 0x3 becomes 0x103 when
                // checked and goes back to 0x3 when unchecked.
                decoration.target =
                    if (isChecked) decoration.target or 0x100 else decoration.target and 0x100.inv()
                // updateActions runs after the change so it sees the new flag; the adapter is then
                // told that all rows may have changed.
                MainActivity.updateActions(requireContext())
                decorationListAdapter.notifyDataSetChanged()
            }

            else -> with(target as LogoBlurSheet) {
                blur.enabled = isChecked
                MainActivity.updateActions(requireContext())
            }
        }
    }
}
