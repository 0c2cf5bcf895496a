/*
 * Opens an editing bottom sheet for the effect entry the user tapped. The entry's name picks which
 * part of iconConfig's background to edit, and shadow and stroke entries have their enabled flag
 * switched on first. Each sheet then gets a reference to that same background object, not a copy.
 */
package app.editor.ui

import com.galnerel.edit.studio.bean.ColorInfo

class EffectOptionsFragment : IconEditFragment(), IconPackSelectionListener {
    init {
        // The inherited selectionListener is set to this during construction, before any selection
        // can reach onIconPackSelected.
        selectionListener = this
    }

    override fun onIconPackSelected(item: IconPackInfo) {
        // Names not listed below are ignored. Every branch needs a non-null iconConfig, or !!
        // throws.
        when (item.name) {
            "Shadow" -> {
                iconConfig!!.background.shadow.enabled = true
                val shadowFragment = ShadowFragment()
                shadowFragment.shadow = iconConfig!!.background.shadow
                shadowFragment.show(
                    childFragmentManager,
                    "ShadowBottomSheetFragment"
                )
            }

            "InnerShadow" -> {
                iconConfig!!.background.innerShadow.enabled = true
                val shadowFragment = ShadowFragment()
                shadowFragment.shadow = iconConfig!!.background.innerShadow
                shadowFragment.show(
                    childFragmentManager,
                    "ShadowBottomSheetFragment"
                )

                // Only the inner shadow sheet gets showStroke set, and the value is assigned after
                // show() has already been called.
                shadowFragment.showStroke = true

            }

            "Stroke" -> {
                iconConfig!!.background.stroke.enabled = true
                val strokeFragment = StrokeFragment()
                strokeFragment.stroke = iconConfig!!.background.stroke
                strokeFragment.show(
                    childFragmentManager,
                    "StrokeBottomSheetFragment"
                )
            }

            "Color" -> {
                // fill may be null, so an empty ColorInfo is created first. This gives the sheet
                // an object to edit and keeps the !! below from failing.
                if (iconConfig!!.background.fill == null) {
                    val colorInfo = ColorInfo()
                    iconConfig!!.background.fill = colorInfo
                }

                val colorEdit = ColorEditBottomSheet()
                colorEdit.colorInfo = iconConfig!!.background.fill!!

                colorEdit.show(
                    childFragmentManager,
                    "ColorEditBottomSheetFragment"
                )
            }

            "Shape" -> {
                // The shape sheet gets the whole background, not one sub-object.
                ShapeEditSheet().also { it.background = iconConfig!!.background }
                    .show(
                        childFragmentManager,
                        "BackgroundShapeBottomSheetFragment"
                    )
            }
        }
    }
}
