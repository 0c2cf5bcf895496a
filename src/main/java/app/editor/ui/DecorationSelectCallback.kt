package app.editor.ui

import androidx.recyclerview.widget.RecyclerView
import com.galnerel.edit.studio.bean.Decoration

class DecorationSelectCallback(
    private val recyclerView: RecyclerView,
    private val decorations: java.util.ArrayList<Decoration>,
    private val fragment: DecorationConfigFragment
) : Function1<Any, Any> {
    override fun invoke(position: Any): Any {
        // position must be an Int, or this throws ClassCastException.
        val index = position as Int
        // An index equal to size is the extra slot after the last decoration.
        if (index == decorations.size) {
            // Position past the last item: append a new default decoration
            fragment.decoration = Decoration()
            fragment.decorations.add(fragment.decoration)

            // Update the view
            val adapter = recyclerView.adapter as DecorationAdapter
            // The adapter's list is rebuilt from decorations and fully redrawn.
            val currentList = adapter.decorations
            currentList.clear()
            currentList.addAll(decorations)
            adapter.notifyDataSetChanged()
        } else {
            // Regular decoration item clicked
            fragment.decoration= decorations[index]
        }
        // Update UI elements with new decoration data
        fragment.setupViews()
        return Unit
    }
}
