/*
 * Shows IconPackInfo entries as a vertical grid four columns wide. IconGridAdapter reads the
 * fragment's icons list directly. updateIcons swaps the contents of that same list and redraws
 * every tile.
 */
package app.editor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.editor.binding.SingleRecyclerBindingBase
import com.galnerel.edit.studio.bean.IconConfig
import com.welrovan.oreo.R

open class IconEditFragment: Fragment() {
    private lateinit var binding: SingleRecyclerBindingBase
    var iconConfig: IconConfig? = null
    val icons = ArrayList<IconPackInfo>()
    /**
     * The adapter is built with the fragment itself, so it reads icons on every bind instead of
     * holding its own copy.
     */
    private val adapter = IconGridAdapter(this)
    var parentEditFragment: IconEditFragment? = null
    /**
     * Told which tile was clicked; the tile fragments register themselves.
     */
    var selectionListener: IconPackSelectionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.lib_icon_edit_fragment_container,
            container,
            false
        )
        binding = SingleRecyclerBindingBase.bind(rootView)
        // There are four tiles per row, and the grid scrolls vertically.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        return rootView
    }

    /**
     * Clears and refills the same list object the adapter reads, so no new reference has to be
     * handed over. notifyDataSetChanged then rebinds all tiles, since nothing finer is computed.
     */
    fun updateIcons(newList: ArrayList<IconPackInfo>) {
        icons.clear()
        icons.addAll(newList)
        adapter.notifyDataSetChanged()
    }
}
