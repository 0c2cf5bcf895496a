/*
 * Removes the decoration at a position from the shared list and copies the result into the
 * DecorationAdapter's own list. It then redraws the whole RecyclerView and broadcasts an icon
 * update.
 */
package app.editor.ui

import androidx.recyclerview.widget.RecyclerView
import com.galnerel.edit.studio.bean.Decoration
import util.AppBroadcasts

class DecorationRemoveCallback(
    private val recyclerView: RecyclerView,
    private val decorations: java.util.ArrayList<Decoration>,
    private val fragment: DecorationConfigFragment
) : Function1<Any, Any> {
    override fun invoke(position: Any): Any {
        // The argument must be an Int; removeAt throws for an index outside the list.
        val index = position as Int
        decorations.removeAt(index)

        // Update the view
        val adapter = recyclerView.adapter as DecorationAdapter
        // The adapter keeps its own list, so that list is cleared and refilled rather than shared.
        val currentList = adapter.decorations
        currentList.clear()
        currentList.addAll(decorations)
        adapter.notifyDataSetChanged()

        AppBroadcasts.sendUpdateIconsBroadcast(fragment.requireContext())
        // Unit satisfies the Function1<Any, Any> return type.
        return Unit
    }
}
