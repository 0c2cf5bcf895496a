/*
 * Spaces a two-column grid of 140 dp cells so the gaps beside and between the columns are equal.
 */
package com.torrovex.launcher.widget.custom

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ComposeItemDecoration(private val list: ArrayList<ComposeWidgetBean>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemSize = (140 * Resources.getSystem().displayMetrics.density).toInt()
        val parentWidth = parent.measuredWidth
        val pos = parent.getChildAdapterPosition(view)
        val horizontalPadding = (parentWidth - itemSize * 2) / 3
        val offset = parentWidth / 2 - itemSize
        // At 1080 px and density 2: cell 280, gap 173, offset 260. Even positions get 173 and odd
        // positions get 86, landing at 540+86=626, so the gaps are 173, 173 and 174.
        outRect.left = horizontalPadding - (offset - horizontalPadding) * (pos % 2)

        if (pos < 2) {
            outRect.top = (20 * Resources.getSystem().displayMetrics.density).toInt()
        } else {
            outRect.top = (10 * Resources.getSystem().displayMetrics.density).toInt()
        }
        // Only the last position passes: with 6 items, only position 5 gets the side gap below.
        if (pos > list.size - 2) {
            outRect.bottom = horizontalPadding
        } else {
            outRect.bottom = (10 * Resources.getSystem().displayMetrics.density).toInt()
        }
    }
}
