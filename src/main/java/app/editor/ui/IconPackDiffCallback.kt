/*
 * Tells ListAdapter how to diff DocumentFile lists: items match when they are equal, and their
 * contents match when their names are equal.
 */
package app.editor.ui

import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.DiffUtil

class IconPackDiffCallback  : DiffUtil.ItemCallback<DocumentFile>() {
    override fun areItemsTheSame(
        oldItem: DocumentFile,
        newItem: DocumentFile
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: DocumentFile,
        newItem: DocumentFile
    ): Boolean {
        return oldItem.name == newItem.name
    }
}
