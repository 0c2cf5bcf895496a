/*
 * Watches the feature list that a PagerSnapHelper pages and acts only when scrolling settles to
 * idle, locating the snapped child. onScrolled adds nothing to the base behaviour.
 */
package app.billing

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.torrovex.ad.billing.PrimeActivityNew

class PrimeScrollListener(
    private val snapHelper: PagerSnapHelper,
    private val activity: PrimeActivityNew,
    private val layoutManager: LinearLayoutManager

) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val lm = activity.binding.recyclerView.layoutManager
            // The snap view is found through the layout manager on the activity binding, while its
            // position is read through the injected layoutManager; if no snap view is found,
            // nothing happens.
            val snapView = snapHelper.findSnapView(lm)
            snapView?.let {
                // Vị trí của item đã snap; kết quả hiện không được dùng
                layoutManager.getPosition(snapView)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }
}
