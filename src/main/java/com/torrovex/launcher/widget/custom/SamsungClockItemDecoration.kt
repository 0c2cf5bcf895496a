/*
 * Sets the gaps around each tile of a two-column grid of fixed-width clock tiles. The free width
 * is split into three equal gaps: one on the left, one between the columns and one on the right.
 * Tiles in the first row and the last tile get a larger vertical margin.
 */
package com.torrovex.launcher.widget.custom

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

class SamsungClockItemDecoration(private val list : ArrayList<SamsungClockWidgetBean>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,  state: RecyclerView.State) {
        // call super to apply default layout
        super.getItemOffsets(outRect, view, parent, state)
        val resources = Resources.getSystem()
        var itemWidth = (140*resources.displayMetrics.density).toInt()
        val totalWidth = parent.measuredWidth
        val position = parent.getChildAdapterPosition(view)

        /*
        * spacing公式
        * 全部空在 左中右 三个地方 因为假设间距为1
        * 我们实现---左半部分等于右半部分 , (全屏-内容)/3
        * */
        val spacing = (totalWidth-itemWidth*2)/3

        // For example, with a width of 1080 and density 3, a tile is 420 wide and spacing is 80.
        // An even position gets a left offset of 80. An odd position gets 80 - (540 - 420 - 80) =
        // 40, so each gap measures 80.
        outRect.left = spacing - (totalWidth/2-itemWidth-spacing) * (position % 2)

        //TOP
        if (position < 2) {
            outRect.top = (20*Resources.getSystem().displayMetrics.density).toInt()
        } else {
            outRect.top = (10*Resources.getSystem().displayMetrics.density).toInt()
        }

        //BOTTOM
        if (position > list.size - 2) {
            outRect.bottom = (20*Resources.getSystem().displayMetrics.density).toInt()
        } else {
            outRect.bottom = (10*Resources.getSystem().displayMetrics.density).toInt()
        }

    }
}
