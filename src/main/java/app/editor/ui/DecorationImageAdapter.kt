/*
 * Shows decoration options as image tiles. Each item's name is first looked up as a drawable
 * resource in the app package. Only when no such resource exists is it loaded as a bitmap from
 * icon_studio/decoration under the external files directory. Taps go to a ClickDispatcher that
 * carries the item, and list diffs use ImageItemDiffCallback.
 */
package app.editor.ui

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import app.icons.ui.ConfigActionLambda
import app.util.StringUtils
import com.welrovan.oreo.R
import com.torrovex.launcher.ClickDispatcher
import java.io.File

class DecorationImageAdapter(val fragment:DecorationConfigFragment,val clickListener:ConfigActionLambda) :ListAdapter<OptionsItem, ImageViewHolder>(ImageItemDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(LayoutInflater.from(fragment.context).inflate(R.layout.lib_texture_config_bottom_item,parent,false) as ImageView )
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = getItem(position)
        // getIdentifier returns 0 when no drawable has this name, which selects the file fallback
        // below.
        var drawableId = fragment.context!!.resources.getIdentifier(item.name, "drawable", fragment.requireContext().packageName)
        if(drawableId == 0){
            val str =fragment.requireContext().getExternalFilesDir(null)?.absolutePath
            val downloadFolderPath: String = StringUtils.plus3(str, "/icon_studio/decoration/", item.name)
            val file = File(downloadFolderPath)
            if (file.exists()) {
                // decodeFile returns null for a file it cannot decode, which clears the image.
                holder.iconView.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
            }
        }else{
            holder.iconView.setImageResource(drawableId)
        }
        holder.iconView.setOnClickListener(ClickDispatcher(1,this,item))
    }
}
