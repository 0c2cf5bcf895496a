/*
 * Bottom sheet that shows MainActivity's apps as a four-column icon grid, sorted with
 * AppComparator(2). The adapter uses this fragment's scope and bitmapCache to load and keep icons.
 * It also calls the click callbacks, which the host may replace.
 */
package iconpreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.editor.binding.HeaderRecyclerBindingBase
import com.galnerel.edit.studio.MainActivity
import com.welrovan.oreo.R
import com.welrovan.sidebar.AppComparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import model.AppEntry
import app.editor.ui.BaseBottomSheet

class IconPreviewFragment : BaseBottomSheet() {

    private lateinit var binding: HeaderRecyclerBindingBase
    private lateinit var adapter: IconPreviewAdapter
    internal val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Keyed by entry and kept for the fragment's lifetime, so scrolling back to a cell reuses its
     * rendered icon instead of rendering it again.
     */
    internal val bitmapCache = HashMap<AppEntry, android.graphics.Bitmap>()
    /**
     * The default does nothing; IconLongClickListener calls this before dismissing the sheet.
     */
    var onItemLongClick: (AppEntry) -> Any? = {
            it: AppEntry ->
    }
    var onItemClick: (AppEntry) -> Any? = {
            it: AppEntry ->
    }

    internal val jobs = ArrayList<Job>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.lib_icon_preview_layout,
            container,
            false,
            DataBindingUtil.getDefaultComponent()
        )

        adapter = IconPreviewAdapter(this)
        val layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        val activity = requireActivity() as MainActivity
        // sortedWith returns a sorted copy, so the activity's own list keeps its order.
        adapter.submitList(activity.apps.value.sortedWith(AppComparator(2)))

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        for (job in jobs) {
            job.cancel(null)
        }
    }

}
