/*
 * Shows icon configurations as RecyclerView rows for HomeActivity, binding each row's title and
 * preview image. For built-in pack names a preview is loaded from assets first, and a preview file
 * under the external files directory, if present, then replaces it. Taps go to a
 * PackTileClickListener, long presses to an IconLongClickListener holding the row position.
 */
package app.icons.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.editor.binding.IconNameBinding
import com.galnerel.edit.studio.HomeActivity
import com.galnerel.edit.studio.bean.IconConfig
import com.ironsource.PackTileClickListener
import com.welrovan.oreo.R
import java.io.File

class IconAdapter(val activity: HomeActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers swap in a whole new list and must then notify the adapter; binding and getItemCount
     * read it directly.
     */
    var icons: List<IconConfig> = emptyList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: IconNameBinding = DataBindingUtil.inflate(inflater, R.layout.item_icon_config, parent, false)
        return ItemViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        val config = icons[position]
        val binding = holder.binding
        binding.nameView.text = config.title
        val isBuiltInPack = HomeActivity.PACK_NAMES.contains(config.title)
        if (isBuiltInPack) {
            // 内置图标包的预览图在 assets 中
            val context: Context = holder.owner.activity
            // A missing or undecodable asset is silently ignored by runCatching.
            runCatching {
                val stream = context.assets.open("${config.title}/preview.png")
                val icon = BitmapFactory.decodeStream(stream)
                binding.iconView.setImageBitmap(icon)
            }
        }
        val context = holder.itemView.context

        // For a title "Foo" this is <external files dir>/icon_studio/configs/Foo/preview.png.
        val path =
            "${context.getExternalFilesDir(null)?.absolutePath}/icon_studio/configs/${config.title}/preview.png"

        val file = File(path)

        if (file.exists()) {
            runCatching {
                binding.iconView.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
            }
        }

        binding.root.setOnClickListener(PackTileClickListener(1, holder, config))

        // The position is captured at bind time, and the listener indexes icons with it on a long
        // press.
        binding.root.setOnLongClickListener(IconLongClickListener(this, position, activity))
    }

    override fun getItemCount(): Int {
        return icons.size
    }
}
