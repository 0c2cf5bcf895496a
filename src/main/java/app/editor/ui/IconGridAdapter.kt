/*
 * Binds each IconPackInfo in the owning fragment's icons list to an image-and-text tile, using the
 * entry's count as the image resource id. Each tile gets an ItemClickListener that carries its
 * position, the value 1 and the owning fragment.
 */
package app.editor.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor.binding.ImageTextBindingBase
import listener.ItemClickListener

class IconGridAdapter(
    private val owner: IconEditFragment
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return owner.icons.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // This cast holds because onCreateViewHolder here always returns an IconPackBindingHolder.
        val binding = (holder as IconPackBindingHolder).binding
        binding.itemText.text = owner.icons[position].name
        binding.itemImage.setImageResource(owner.icons[position].count)

        holder.itemView.setOnClickListener(ItemClickListener(
            position,
            1,
            owner
        ))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ImageTextBindingBase.inflate(LayoutInflater.from(parent.context), parent, false)
        return IconPackBindingHolder(binding)
    }
}
