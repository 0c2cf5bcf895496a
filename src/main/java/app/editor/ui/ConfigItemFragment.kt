/*
 * Routes a picked entry from the icon-pack list to one of three bottom-sheet editors, each bound
 * to the matching object inside iconConfig.global. The fragment registers itself as
 * selectionListener while it is being constructed, so onIconPackSelected runs for each pick, and
 * any name other than "Texture", "Decoration" or "Glossy" does nothing. The sheets get references
 * to the config's own objects and change them in place.
 */
package app.editor.ui

import com.galnerel.edit.studio.MainActivity
import com.galnerel.edit.studio.bean.Decoration

class ConfigItemFragment : IconEditFragment(), IconPackSelectionListener {
    init {
        selectionListener = this@ConfigItemFragment
    }

    override fun onIconPackSelected(info: IconPackInfo) {
        when (info.name) {
            "Texture" -> {
                // Opening the texture editor switches texture on, and it stays on even if the
                // sheet is dismissed without other changes.
                iconConfig!!.global.texture.enabled = true
                val texture = iconConfig!!.global.texture
                TextureConfigFragment().apply {
                    this.texture = texture
                }.show(childFragmentManager, "TextureBottomSheetFragment")
            }

            "Decoration" -> {
                val globalSetting = iconConfig!!.global
                val decorations = iconConfig!!.global.decorations
                // The cast requires the host activity to be MainActivity; any other host throws
                // ClassCastException.
                val iconRenderer = (context as MainActivity).renderer.value
                DecorationConfigFragment().apply {
                    this.decorations = decorations
                    this.global = globalSetting
                    // The decoration sheet needs one decoration to edit, so an empty list gets a
                    // default Decoration, which then stays in the config; the first entry becomes
                    // the edited one.
                    if (decorations.isEmpty()) {
                        decorations.add(Decoration())
                    }
                    val selectedDecoration = decorations.get(0)
                    this.decoration = selectedDecoration
                    this.iconPackManager = iconRenderer
                }.show(childFragmentManager, "GlossyBottomSheetFragment")
            }

            "Glossy" -> {
                // As with texture, opening this editor enables glossy before the sheet is shown.
                iconConfig!!.global.glossy.enabled = true
                val selectedGlossy = iconConfig!!.global.glossy
                GlossyConfigFragment().apply {
                    this.glossy = selectedGlossy
                }.show(childFragmentManager, "GlossyBottomSheetFragment")

            }


        }
    }
}
