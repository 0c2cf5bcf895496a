/*
 * One listener class serves several click kinds by number, with position and owner fixed at
 * construction; a kind other than 1 ignores the click.
 */
package listener

import android.view.View
import app.editor.ui.IconEditFragment

/**
 * Click on the item at position of a list. Kind 1: a tile of an IconEditFragment's grid, handed to
 * the fragment's selection listener.
 */
class ItemClickListener(
    private val position: Int,
    private val kind: Int,
    private val owner: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val fragment = owner as IconEditFragment
                // With no selection listener set, the click does nothing.
                fragment.selectionListener?.onIconPackSelected(fragment.icons[position])
            }
        }
    }
}
