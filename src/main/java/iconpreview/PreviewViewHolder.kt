package iconpreview

import androidx.recyclerview.widget.RecyclerView
import app.editor.binding.ImageViewBinding

/**
 * One app tile of the preview sheet. It keeps the adapter that made it, through which a bind
 * reaches the fragment.
 */
internal class PreviewViewHolder(
    val adapter: IconPreviewAdapter,
    val binding: ImageViewBinding
) : RecyclerView.ViewHolder(binding.root)
