/*
 * Hands a click on a list cell to the adapter that owns it, casting adapter and item by kind. Kind
 * 1 moves the decoration selection and then calls back; every other kind passes an option's name
 * to a texture adapter and then sends the icon update broadcast.
 */
package action

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.editor.ui.DecorationAdapter
import app.editor.ui.IconPackGridHolder
import app.editor.ui.OptionsItem
import app.editor.ui.TextureAdapter
import app.network.AppUtils

/**
 * The project's own click listener, one class for several lists told apart by kind.
 * 1: a decoration cell's image selects that decoration: the cell is marked selected and the
 * adapter's select callback gets the holder's current position.
 * 3: a texture tile picks that texture by name for the sheet; the icons are then rendered again.
 */
class ActionClickListener(private val kind: Int, private val adapter: Any, private val item: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val position = (item as IconPackGridHolder).bindingAdapterPosition
                // A holder that is no longer bound to a row reports NO_POSITION, and the click is
                // then dropped instead of selecting an invalid index.
                if (position == RecyclerView.NO_POSITION) return
                val decorationAdapter = adapter as DecorationAdapter
                decorationAdapter.selectedPosition = position
                // The whole list is redrawn so that the previously selected cell loses its mark
                // before the callback runs.
                decorationAdapter.notifyDataSetChanged()
                decorationAdapter.itemListener(position)
            }
            else -> {
                (adapter as TextureAdapter).listener((item as OptionsItem).name)
                AppUtils.sendUpdateIconsBroadcast(v.context)
            }
        }
    }
}
