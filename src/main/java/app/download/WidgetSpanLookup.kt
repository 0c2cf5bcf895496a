/*
 * Makes beans with span_x 4 fill both grid columns; other beans, and positions past the list, take
 * one.
 */
package app.download

import androidx.recyclerview.widget.GridLayoutManager
import com.welrovan.cmnwidgetsdk.bean.ClockFreeStyleBean

class WidgetSpanLookup(val items: ArrayList<ClockFreeStyleBean>) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position < items.size && items[position].span_x == 4) {
            2
        } else {
            1
        }
    }

}
