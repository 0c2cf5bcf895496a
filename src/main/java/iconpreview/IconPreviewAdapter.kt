/*
 * Binds app entries to grid cells, showing a placeholder until each cell gets its rendered icon.
 * An icon comes from the fragment's bitmap cache, or is rendered on the IO dispatcher inside the
 * fragment's scope with the renderer and configs held by MainActivity. A view tag records which
 * entry a cell currently shows, so a late result reaches only the matching cell. An attach-state
 * listener cancels the load when its cell detaches.
 */
package iconpreview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import app.editor.binding.ImageViewBinding
import com.galnerel.edit.studio.MainActivity
import com.welrovan.oreo.R
import com.torrovex.launcher.ClickDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AppEntry

internal class IconPreviewAdapter(
    private val fragment: IconPreviewFragment
) : ListAdapter<AppEntry, PreviewViewHolder>(PreviewDiffCallback()) {

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val item = getItem(position)!!
        // the fragment is reached through the adapter that created this holder
        val owner = holder.adapter.fragment
        val cachedBitmap = owner.bitmapCache[item]

        // Reset first so a recycled cell never keeps the previous entry's icon while its own icon
        // loads.
        holder.binding.imageView.setImageResource(R.drawable.ic_place_hold)

        if (cachedBitmap == null) {
            val job = owner.scope.launch {
                val bitmap = withContext(Dispatchers.IO) {
                    val context = owner.requireContext()
                    val iconConfig = (owner.requireActivity() as MainActivity).iconConfig.value
                    val decorations = (owner.requireActivity() as MainActivity).subConfigs.value
                    val iconRenderer = (owner.requireActivity() as MainActivity).renderer.value
                    // Throws if iconConfig is unset or the renderer returns null, since both are
                    // unwrapped with !!.
                    iconRenderer.createIconBitmap(
                        context,
                        item.drawable,
                        item.componentName,
                        false,
                        iconConfig!!,
                        decorations
                    )
                }!!

                withContext(Dispatchers.Main) {
                    // The result is cached only while the image view is attached; otherwise it is
                    // dropped and rendered again on a later bind.
                    if (holder.binding.imageView.isAttachedToWindow) {
                        owner.bitmapCache[item] = bitmap
                        // The holder may have been rebound to another entry in the meantime; only
                        // the entry named in the tag gets this bitmap.
                        if (holder.binding.root.getTag(R.id.tag_job) == item) {
                            holder.binding.imageView.setImageBitmap(bitmap)
                        }
                    }
                }
            }

            holder.binding.root.setTag(R.id.tag_job, item)
            holder.binding.root.addOnAttachStateChangeListener(AttachStateListener(job, holder))
        } else {
            holder.binding.imageView.setImageBitmap(cachedBitmap)
        }

        holder.binding.root.setOnLongClickListener(
            IconLongClickListener(fragment, item)
        )
        holder.binding.root.setOnClickListener(ClickDispatcher(2, fragment, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ImageViewBinding>(
            inflater,
            R.layout.lib_item_icon_preview,
            parent,
            false,
            DataBindingUtil.getDefaultComponent()
        )
        return PreviewViewHolder(this, binding)
    }

}
