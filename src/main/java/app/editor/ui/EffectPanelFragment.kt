/*
 * Routes an effect chosen by name to the editor for that part of iconConfig's logo, shown as a
 * bottom sheet in the child fragment manager, or to a mode list dialog for the last entry. Each
 * branch reads iconConfig with !!, so a null config throws instead of opening anything. A name
 * that matches no branch does nothing.
 */
package app.editor.ui

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galnerel.edit.studio.bean.ColorInfo
import com.welrovan.sidebar.DialogClickListener

class EffectPanelFragment : IconEditFragment(), IconPackSelectionListener {
    init {
        // Registers itself with the parent class so that pack selections arrive at
        // onIconPackSelected.
        selectionListener = this
    }

    override fun onIconPackSelected(iconPack: IconPackInfo) {
        when (iconPack.name) {
            "InnerShadow" -> {
                // Shadow, inner shadow, long shadow and stroke are switched on before their editor
                // opens, while blur and logo open with their state unchanged.
                iconConfig!!.logo.innerShadow.enabled = true
                ShadowFragment().apply { shadow = iconConfig!!.logo.innerShadow }.show(
                    childFragmentManager,
                    "ShadowBottomSheetFragment"
                )
            }
            "Blur" -> LogoBlurSheet().apply { blur = iconConfig!!.logo.blur }.show(
                childFragmentManager,
                "BlurBottomSheetFragment"
            )
            "Shadow" -> {
                iconConfig!!.logo.shadow.enabled = true
                ShadowFragment().apply { shadow = iconConfig!!.logo.shadow }.show(
                    childFragmentManager,
                    "ShadowBottomSheetFragment"
                )
            }
            "LongShadow" -> {
                iconConfig!!.logo.longShadow.enabled = true
                LongShadowBottomSheet().apply { shadow = iconConfig!!.logo.longShadow }.show(
                    childFragmentManager,
                    "ShadowBottomSheetFragment"
                )
            }
            "Logo" -> LogoBottomSheet().apply { logo = iconConfig!!.logo }.show(
                childFragmentManager,
                "LogoDisplayBottomSheetFragment"
            )
            "Color" -> {
                // Makes sure colors[0] exists so the colour sheet always has an entry to edit.
                // Only that first entry is edited here.
                if (iconConfig!!.logo.colors.isEmpty()) {
                    iconConfig!!.logo.colors
                        .add(ColorInfo())
                }
                ColorEditBottomSheet().apply { colorInfo = iconConfig!!.logo.colors[0] }
                    .show(childFragmentManager, "ColorEditBottomSheetFragment")
            }
            "Stroke" -> {
                iconConfig!!.logo.stroke.enabled = true
                StrokeFragment().apply { stroke = iconConfig!!.logo.stroke }.show(
                    childFragmentManager,
                    "StrokeBottomSheetFragment"
                )
            }
            "第三方前景图" -> {
                val items = arrayOf(
                    "只有描边",
                    "轮廓提取前景图",
                    "原图灰阶图上色",
                    "Sobel白色背景线条",
                    "Sobel提取描边",
                    "第三方图标延伸裁剪",
                    "第三方图标延伸裁剪，不取前景图"
                )
                // values runs parallel to items, so the row at position 3 maps to value 3.
                val values = intArrayOf(0, 1, 2, 3, 4, 5, 6)
                MaterialAlertDialogBuilder(requireContext()).setTitle("Select Logo Mode")
                    .setItems(items, DialogClickListener(1, this, values)).show()
            }
        }
    }
}
