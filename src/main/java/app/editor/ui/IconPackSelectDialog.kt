/*
 * Shows a dialog listing the icon pack zip files a user can pick, on a rounded background tinted
 * from the theme. onCreateView reads a saved folder tree URI from preferences and finds its
 * iconpack child. It lists that folder's .zip files after a fixed Default entry, and without such
 * a folder only Default appears. Taps go through IconPackAdapter to IconPackPickHandler, which
 * uses onItemSelectListener, so callers must set that listener before showing the dialog.
 */
package app.editor.ui

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.editor.binding.PromptRecyclerBindingBase
import app.icons.ui.ConfigActionLambda
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import com.welrovan.oreo.R
import java.io.File

class IconPackSelectDialog : DialogFragment() {
    private lateinit var binding: PromptRecyclerBindingBase
    private lateinit var adapter: IconPackAdapter

    lateinit var onItemSelectListener: ConfigActionLambda

    /**
     * Points to an icon_studio folder inside the shared Pictures directory.
     */
    val iconStudioDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "icon_studio").absolutePath

    /**
     * A file entry for the relative path "Default". It always heads the list, so the choice is
     * offered even when no pack files are found.
     */
    private val defaultDir = DocumentFile.fromFile(File("Default"))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val shape = MaterialShapeDrawable().apply {
            // The 24 dp radius is converted to pixels with the system density and truncated to
            // whole pixels; for example, a density of 2.625 gives 63f.
            setCornerSize(
                AbsoluteCornerSize(
                    (24 * Resources.getSystem().displayMetrics.density)
                        .toInt().toFloat()
                )
            )
            setPaintStyle(Paint.Style.FILL)
            val context: Context? = requireContext()
            val color = if (context == null) {
                -1
            } else {
                // Reads colorSurfaceBright from the dialog's theme and falls back to 0 when the
                // attribute is not set. The typed array is recycled once the colour has been read.
                val typedArray = context.obtainStyledAttributes(intArrayOf(R.attr.colorSurfaceBright))
                val themeColor = typedArray.getColor(0, 0)
                typedArray.recycle()
                themeColor
            }
            setTint(color)
        }

        dialog.window!!.setBackgroundDrawable(shape)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.lib_iconpack_select_layout, container, false)
        adapter = IconPackAdapter(
            IconPackPickHandler(this)
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        val iconPackPath = "$iconStudioDir/iconpack/"

        val dir = File(iconPackPath)
        val prefs = requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // An empty default means no folder has been chosen, which leaves the parent folder null
        // and the list at Default only.
        val uriString = prefs.getString("icon_studio_dir_uri", "")!!

        val iconStudioParentDir: DocumentFile? =
            if (uriString.isNotEmpty()) {
                DocumentFile.fromTreeUri(requireContext(), Uri.parse(uriString))
            } else {
                null
            }

        if (iconStudioParentDir != null &&
            iconStudioParentDir.exists()
        ) {
            // findFile and listFiles can each give null. The chain then leaves packDirectories
            // null, so only Default is listed. The .zip test is case-sensitive, so "Pack.ZIP" is
            // skipped.
            val iconPackDir = iconStudioParentDir.findFile("iconpack")
            val files = iconPackDir?.listFiles()
            val packDirectories =
                files
                    ?.filter { it.name?.endsWith(".zip") == true }
            if (packDirectories != null) {
                // Default comes first, followed by the zip files in the order listFiles returned
                // them.
                adapter.submitList(arrayListOf(defaultDir) + packDirectories)
            } else {
                adapter.submitList(arrayListOf(defaultDir))
            }
        } else {
            adapter.submitList(arrayListOf(defaultDir))
        }
        return binding.root
    }
}
