/*
 * Routes a view click to one of three handlers picked by the action code given at construction,
 * casting target and payload to the types that handler needs.
 */
package com.torrovex.launcher

import android.view.View
import app.editor.ui.DecorationImageAdapter
import app.editor.ui.OptionsItem
import iconpreview.IconPreviewFragment
import model.AppEntry

class ClickDispatcher(
    private val action: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any code other than 0 or 1 takes the icon-preview branch; a target or payload of the
        // wrong type throws ClassCastException only when the view is clicked.
        when (action) {
            0 -> {
                val workspace = target as Workspace
                val cellLayout = payload as CellLayout
                Workspace.onCellLayoutClick(workspace, cellLayout)
            }

            1 -> {
                val adapter = target as DecorationImageAdapter
                val item = payload as OptionsItem
                adapter.clickListener(item)
            }

            else -> {
                val fragment = target as IconPreviewFragment
                val entry = payload as AppEntry
                fragment.onItemClick(entry)
                fragment.dismiss()
            }
        }
    }
}
