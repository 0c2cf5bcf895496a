package app.editor.ui

import androidx.recyclerview.widget.DiffUtil

class ImageItemDiffCallback : DiffUtil.ItemCallback<OptionsItem>() {

    /**
     * The name is the identity, so a renamed item diffs as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: OptionsItem, newItem: OptionsItem): Boolean {
        // Items are the same if they have the same name
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: OptionsItem, newItem: OptionsItem): Boolean {
        // Items are the same if their content is identical
        return oldItem == newItem
    }
}
