/*
 * Lists icon pack DocumentFiles by name, and IconPackDiffCallback works out the row changes
 * whenever submitList receives a new list. Each row shows the file name without its last
 * extension. Each row also gets an OptionClickAction carrying the code 2, the holder's adapter and
 * the file.
 */
package app.editor.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.oreo.R
import options.OptionClickAction

class IconPackAdapter(
    val clickHandler: IconPackPickHandler
): ListAdapter<DocumentFile, RecyclerView.ViewHolder>(IconPackDiffCallback()) {
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        holder as IconPackNameHolder
        val file = getItem(position)
        // For example, "neon.zip" shows "neon", and a name with no dot is shown whole. A null name
        // leaves the text empty.
        holder.nameView.text = file.name?.let { it.substringBeforeLast(".") }
        holder.itemView.setOnClickListener(
            OptionClickAction(
                2,
                holder.adapter,
                file
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_iconpack, parent, false)
        return IconPackNameHolder(this, itemView)
    }
}
