/*
 * Lists the host sheet's shape items as square PathView tiles, one per entry in host.shapeItems,
 * and passes clicks back through ShapeClickListener with the tile's position. Count and content
 * are read from the host on each call, so the host has to notify the adapter after it changes
 * shapeItems.
 */
package app.editor.ui

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnerel.edit.studio.views.PathView
import com.welrovan.oreo.R

internal class ShapePathAdapter(private val host: ShapeEditSheet) :
    RecyclerView.Adapter<ShapePathAdapter.PathViewHolder>() {

    override fun getItemCount(): Int = host.shapeItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PathViewHolder {
        val inflater = LayoutInflater.from(host.context)
        val view = inflater.inflate(R.layout.lib_shape_edit_item, parent, false) as PathView
        // Item side is a quarter of the shorter screen dimension
        val width = (Resources.getSystem().displayMetrics.widthPixels * (100 * 0.01f)).toInt()
        val height = ((100 * 0.01f) * Resources.getSystem().displayMetrics.heightPixels).toInt()
        // On a 1080 x 2340 screen this gives 1080 / 4 = 270 pixels for both sides.
        view.layoutParams.width = (if (width > height) height else width) / 4
        view.layoutParams.height = view.layoutParams.width
        val holder = PathViewHolder(view)
        holder.pathView = view
        return holder
    }

    override fun onBindViewHolder(holder: PathViewHolder, position: Int) {
        val path = host.shapeItems[position].path
        val pathView = holder.pathView
        pathView.mPath = path
        // mScaledPath is cleared whenever mPath changes, so a recycled tile keeps no value from
        // its previous item.
        pathView.mScaledPath = null
        pathView.invalidate()
        // A new listener is set on each bind so it captures this item's position.
        pathView.setOnClickListener(ShapeClickListener(host, position))
    }

    internal class PathViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var pathView: PathView
    }
}
