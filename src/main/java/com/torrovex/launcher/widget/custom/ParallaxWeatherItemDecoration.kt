/*
 * Gives each cell of a two-column grid its left, top and bottom spacing, worked out from the
 * list's measured width, a fixed 170dp cell width and the item's adapter position.
 */
package com.torrovex.launcher.widget.custom

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ParallaxWeatherItemDecoration(private val list: java.util.ArrayList<ParallaxWeatherWidgetBottomDialogFragment.WidgetCfgBean>) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val w=(170 * Resources.getSystem().displayMetrics.density).toInt()
        var width = parent.measuredWidth
        val position = parent.getChildAdapterPosition(view)
        val maxLeft = width / 2 - w
        val itemLeft = (width - w * 2) / 3
        val start = itemLeft
        val end = maxLeft - start
        val indexStart = position % 2
        // Even positions get a left offset equal to one gap, and odd positions get that gap minus
        // (half width minus 170dp minus gap), which leaves three equal gaps: at width 400px and
        // density 1, the gap is 20, even left is 20 and odd left is 10.
        val left = start - end * indexStart
        outRect.left = left
        // The first two positions, which form the top row, get a 20dp top offset, and every other
        // cell gets 10dp.
        if (position < 2)
            outRect.top=(20 * Resources.getSystem().displayMetrics.density).toInt()
        else
            outRect.top=(10 * Resources.getSystem().displayMetrics.density).toInt()
        // Only the final position gets the 20dp bottom offset.
        if (position > list.size -2)
            outRect.bottom=(20 * Resources.getSystem().displayMetrics.density).toInt()
        else
            outRect.bottom=(10 * Resources.getSystem().displayMetrics.density).toInt()
    }

}
