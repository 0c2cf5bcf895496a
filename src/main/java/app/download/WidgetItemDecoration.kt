/*
 * Sets the spacing around each cell in the two-column widget grid, reading the same item list and
 * span lookup as the grid. Wide cells get padding on both sides. Narrow cells are shifted by their
 * span index so the gaps come out even. Vertical spacing is full at the top of the first item and
 * at the bottom of the last row, and half elsewhere.
 */
package app.download

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.cmnwidgetsdk.bean.ClockFreeStyleBean

class WidgetItemDecoration(val items: ArrayList<ClockFreeStyleBean>, val layoutManager: GridLayoutManager) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Skips views with no adapter position and positions past the list.
        if (position != RecyclerView.NO_POSITION && position < items.size) {
            val bean = items[position]
            val mItemWidth = (120f * Resources.getSystem().displayMetrics.density).toInt()
            // Free width split evenly into three gaps around two columns
            val mPadding = (parent.measuredWidth - mItemWidth * 2) / 3
            if (bean.span_x == 4) {
                outRect.left = mPadding
                outRect.right = mPadding
            } else {
                outRect.right = 0
                // Example with width 1080, item 240 and padding 200: span 0 gets left 200, and
                // span 1 gets 200 - (540 - 240 - 200) = 100. That places the cells at 200–440 and
                // 640–880, with 200 px gaps.
                outRect.left = (mPadding - ((parent.measuredWidth / 2 - mItemWidth - mPadding) * layoutManager.spanSizeLookup.getSpanIndex(position, 2)))
            }
            if (position == 0) {
                outRect.top = mPadding
            } else {
                // Items below an earlier row start get half the top spacing
                var min = false
                if (layoutManager.spanSizeLookup.getSpanIndex(position, 2) == 0) {
                    min = true
                } else {
                    // Scanning starts at 1, so position 1 in the first row finds no earlier row
                    // start and keeps full top spacing.
                    for (index in 1 until position) {
                        if (layoutManager.spanSizeLookup.getSpanIndex(index, 2) == 0) {
                            min = true
                            break
                        }
                    }
                }
                outRect.top = if (min) mPadding / 2 else mPadding
            }
            // The last row keeps the full bottom spacing
            val isOne = if (position == items.size - 1) {
                true
            } else {
                var big = true
                // Example: if position 3 is followed only by position 4 at span index 1, no later
                // row starts, so item 3 keeps the full bottom.
                for (index in position + 1 until items.size) {
                    if (layoutManager.spanSizeLookup.getSpanIndex(index, 2) == 0) {
                        big = false
                        break
                    }
                }
                big
            }
            outRect.bottom = if (isOne) mPadding else mPadding / 2
        }
    }
}
