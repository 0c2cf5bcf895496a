/*
 * Binds the picker's style beans into grid cells. Each bind sizes the cell from the RecyclerView's
 * measured width and screen density, chooses a preview source, and marks the cell whose name
 * matches the widget view's current directory. selectedPosition is shared with the apply paths,
 * which notify the old and new rows when the selection moves.
 */
package app.download

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.cmnwidgetsdk.bean.ClockFreeStyleBean
import com.welrovan.oreo.R
import com.lib.request.Request
import databinding.ThemeItemBinding

class ThemeAdapter(private val fragment: WidgetPickerDialog, val items: ArrayList<ClockFreeStyleBean>, private val recyclerView: RecyclerView, private val emptyView: View) : RecyclerView.Adapter<ClockViewHolder>() {

    /**
     * Starts at 0 even when no bean matches; a bind that finds a match overwrites it.
     */
    var selectedPosition: Int = 0

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ClockViewHolder, position: Int) {
        val bean = items[position]
        // Example at density 2.0 with width 1080: the cell is 240 px and padding is (1080 - 480) /
        // 3 = 200.
        val mPadding = (recyclerView.measuredWidth - (120f * Resources.getSystem().displayMetrics.density).toInt() * 2) / 3
        val mItemWidth = (120f * Resources.getSystem().displayMetrics.density).toInt()
        val mItemHeight = ((120f * Resources.getSystem().displayMetrics.density).toInt())
        val params = if (bean.span_x == 4) {
            // A four-column-wide bean fills the width minus two paddings at half that height, e.g.
            // 680 by 340.
            RecyclerView.LayoutParams(recyclerView.measuredWidth - (mPadding * 2), (recyclerView.measuredWidth - (mPadding * 2)) / 2)
        } else {
            RecyclerView.LayoutParams(mItemWidth, mItemHeight)
        }
        holder.item.root.layoutParams = params
        // Preview order: a bundled resource id, then a placeholder when the name is empty, else a
        // load by preview name and URL.
        if (bean.previewId != 0) {
            holder.item.iv.setImageResource(bean.previewId)
        } else if (bean.name.isEmpty()) {
            holder.item.iv.setImageResource(R.drawable.widget_empty_2x2)
        } else {
            Request.setPreview(fragment.requireContext(), holder.item.iv, bean.preview_name, bean.preivewUrl)
        }
        if (bean.name == fragment.composeWidgetView.widgetDir) {
            selectedPosition = position
            holder.item.selectedMark.visibility = View.VISIBLE
        } else {
            holder.item.selectedMark.visibility = View.GONE
        }
        // The listener captures the position at bind time.
        holder.item.iv.setOnClickListener(ClockItemClickListener(bean, fragment, recyclerView, this@ThemeAdapter, position, emptyView))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClockViewHolder {
        // Inflated with no parent; layout params are set in onBindViewHolder.
        val view = ThemeItemBinding.inflate(LayoutInflater.from(fragment.context), null, false)
        val holder = ClockViewHolder(view.root)
        holder.item = view
        return holder
    }
}
