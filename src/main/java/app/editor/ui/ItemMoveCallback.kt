/*
 * Lets decorations be reordered by dragging in any direction while the adapter's last row stays
 * fixed. That row gets no movement flags, nothing may be dropped on it, and any move touching it
 * is refused. Each accepted move swaps adapter.decorations and items, notifies the adapter, then
 * broadcasts an icon update.
 */
package app.editor.ui

import com.galnerel.edit.studio.bean.Decoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import util.AppBroadcasts

class ItemMoveCallback(
    private val adapter: DecorationAdapter,
    private val items: ArrayList<Decoration>,
    private val fragment: DecorationConfigFragment
) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {
    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = source.adapterPosition
        val to = target.adapterPosition
        // Example: with 5 rows, index 4 is pinned, so a move from 1 to 4 returns false and nothing
        // is swapped.
        if (from != adapter.itemCount - 1 && to != adapter.itemCount - 1) {
            // Both lists are swapped at the same indices, so they stay in the same order only if
            // they started in it.
            Collections.swap(adapter.decorations, from, to)
            Collections.swap(items, from, to)
            adapter.notifyItemMoved(from, to)
            // requireContext throws if the fragment is no longer attached.
            AppBroadcasts.sendUpdateIconsBroadcast(fragment.requireContext())
            return true
        } else {
            return false
        }
    }

    /**
     * The swipe direction flags are 0, so this callback has no work to do.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return if (viewHolder.bindingAdapterPosition == adapter.itemCount - 1) {
            makeMovementFlags(0, 0)
        } else {
            super.getMovementFlags(recyclerView, viewHolder)
        }
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return target.adapterPosition != adapter.itemCount - 1
    }
}
