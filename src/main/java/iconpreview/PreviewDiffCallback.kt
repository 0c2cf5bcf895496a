/*
 * Compares entries only by componentName, both for identity and for contents, so an entry whose
 * component is unchanged but whose icon changed is not rebound.
 */
package iconpreview

import androidx.recyclerview.widget.DiffUtil
import model.AppEntry

class PreviewDiffCallback : DiffUtil.ItemCallback<AppEntry>() {
        override fun areContentsTheSame(oldItem: AppEntry, newItem: AppEntry): Boolean {
            return oldItem.componentName == newItem.componentName
        }

        override fun areItemsTheSame(oldItem: AppEntry, newItem: AppEntry): Boolean {
            return oldItem.componentName == newItem.componentName
        }
    }
