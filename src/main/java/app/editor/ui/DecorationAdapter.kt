/*
 * Backs a RecyclerView of decoration icons followed by one extra trailing cell. Each decoration's
 * image comes from the host's icon pack manager when it yields a drawable, else from a file named
 * after the decoration under icon_studio/decoration in the app's external files directory.
 * Disabled decorations are drawn in grayscale. The cell at selectedPosition shows its add and
 * select views, while the trailing cell shows only iv, and clicks go to listener objects built
 * around this adapter with the holder or bound position.
 */
package app.editor.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import action.ActionClickListener
import app.editor.binding.QuadImageBindingBase
import app.clicks.typed.TypedClickListener
import com.galnerel.edit.studio.bean.Decoration
import com.welrovan.oreo.R
import java.io.File

class DecorationAdapter(
    val host: DecorationConfigFragment,
    val context: Context,
    val decorations: ArrayList<Decoration>,
    val itemListener: DecorationSelectCallback,
    val addListener :DecorationRemoveCallback
)  : RecyclerView.Adapter<IconPackGridHolder>() {
    /**
     * Starts at 0, so the first cell shows as selected until something changes it.
     */
    var selectedPosition = 0
    override fun getItemCount(): Int {
        // One more than the list: with 3 decorations, positions 0 to 2 are decorations and
        // position 3 is the trailing cell.
        return decorations.size + 1
    }

    override fun onBindViewHolder(holder: IconPackGridHolder, position: Int) {
        val binding = holder.binding
        if (position < decorations.size) {

            val decoration = decorations[position]
            val drawable = host.iconPackManager?.loadDrawable(
                context.resources, context.packageName,
                decoration.name, null
            )
            // If the manager is null or returns no drawable, the file is tried; if that is missing
            // too, bitmap is null and the image is cleared.
            val bitmap = drawable?.toBitmap()
                ?: File(
                    context.getExternalFilesDir(null)
                        ?.absolutePath + "/icon_studio/decoration/" + decoration.name
                ).takeIf { it.exists() }?.let { file ->
                    BitmapFactory.decodeFile(file.absolutePath) // Decode into Bitmap
                }
            binding.delete.setImageBitmap(bitmap)
            val enabled = decoration.enabled
            if (enabled) {
                binding.delete.clearColorFilter()
            } else {
                val grayScale = ColorMatrix()
                // Saturation 0 removes all color, leaving grayscale.
                grayScale.setSaturation(0f)
                binding.delete.colorFilter = ColorMatrixColorFilter(grayScale)
            }
        }
        binding.add.visibility =
            if (position == selectedPosition) View.VISIBLE else View.GONE
        (if (position == selectedPosition) View.VISIBLE else View.GONE).also {
            binding.select.visibility =
                it
        }
        val view = binding.select
        when (position) {
            // Runs after the selection block, so the trailing cell hides select and add even when
            // selectedPosition equals decorations.size.
            decorations.size -> {
                binding.iv.setVisibility(View.VISIBLE)
                binding.delete.setVisibility(View.GONE)
                view.setVisibility(View.GONE)
                binding.add.setVisibility(View.GONE)
            }

            else -> {
                binding.iv.setVisibility(View.GONE)
                binding.delete.setVisibility(View.VISIBLE)
            }
        }

        binding.delete.setOnClickListener(
            ActionClickListener(
                1,
                DecorationAdapter@ this,
                holder
            )
        )
        binding.iv.setOnClickListener(
            TypedClickListener(
                3,
                DecorationAdapter@ this,
                holder
            )
        )
        // Captures the position at bind time, while the two listeners above get the holder
        // instead.
        view.setOnClickListener(
            IconPackItemClickListener(
                DecorationAdapter@ this,
                position
            )
        )
    }

    /** Removes the given decoration as its delete view would. */
    fun removeItem(decoration: Decoration) {
        // indexOf matches by equals and returns the first match; an absent decoration gives -1 and
        // the callback is skipped.
        val index = decorations.indexOf(decoration)
        if (index >= 0) addListener(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconPackGridHolder {
        val binding: QuadImageBindingBase = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.lib_decoration_display_item, parent, false
        )
        return IconPackGridHolder(binding)
    }

}
