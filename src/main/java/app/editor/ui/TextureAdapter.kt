/*
 * Shows texture options in a ListAdapter diffed by TextureDiffCallback. Each item name is looked
 * up first as a drawable resource, shown tinted white, and otherwise as a file under
 * icon_studio/texture in the app's external files directory. Taps go to an ActionClickListener
 * with code 3 holding this adapter and the item.
 */
package app.editor.ui

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import action.ActionClickListener
import com.welrovan.oreo.R
import java.io.File

class TextureAdapter(
    val fragment: TextureConfigFragment,
    val listener: (String) -> Unit,
) : ListAdapter<OptionsItem, SimpleImageHolder>(TextureDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleImageHolder {
        // The cast needs the layout root to be an ImageView, and context!! throws if the fragment
        // is detached.
        val view = LayoutInflater.from(fragment.context!!)
            .inflate(R.layout.lib_texture_config_bottom_item, parent, false) as ImageView

        return SimpleImageHolder(view)
    }

    override fun onBindViewHolder(holder: SimpleImageHolder, position: Int) {
        val currentItem = getItem(position)
        val resId = fragment.context!!.resources.getIdentifier(
            currentItem.name, "drawable", fragment.requireContext().packageName
        )

        // getIdentifier returns 0 when no drawable has that name, which picks the file branch; the
        // tint is cleared there so a recycled view's white filter does not recolor the bitmap.
        if (resId != 0) {
            holder.iconView.setImageResource(resId)
            holder.iconView.setColorFilter(Color.WHITE)
        } else {
            holder.iconView.clearColorFilter()
            val path = fragment.requireContext().getExternalFilesDir(null)
                ?.absolutePath + "/icon_studio/texture/" + currentItem.name
            val file = File(path)
            if (file.exists()) {
                holder.iconView.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
            }
        }

        holder.iconView.setOnClickListener(
            ActionClickListener(
                3,
                this@TextureAdapter, currentItem
            )
        )
    }
}
