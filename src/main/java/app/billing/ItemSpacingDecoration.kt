/*
 * Adds horizontal gaps around each card of the feature-icon list so the end cards can sit centred
 * in the root view. It repeats PrimeItemAdapter's icon-width formula from the activity's current
 * layout, so both need the activity's views to be laid out.
 */
package app.billing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torrovex.ad.billing.PrimeActivityNew
import com.torrovex.launcher.Utilities

// Decoration đơn thuần — không đụng UI
class ItemSpacingDecoration(private val activity: PrimeActivityNew) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val a = activity

        // đồng bộ với Adapter
        val dm = a.resources.displayMetrics
        val vertical = a.binding.oneTimeBuyContainer.top - a.binding.launcherVip.bottom -
                Utilities.pxFromDp(90f, dm)
        val maxWidthByWindow = a.binding.root.width * .7f
        val maxWidthByHeight = vertical / 1.777f
        val iconWidth = if (maxWidthByWindow > maxWidthByHeight) maxWidthByHeight else maxWidthByWindow

        // Half the room left beside one icon: a 1000 px root and a 600 px icon give 200, and inner
        // gaps are a quarter of that, 50.
        val spacing = (a.binding.root.width - iconWidth).div(2).toInt()
        val vPos = parent.getChildAdapterPosition(view)
        // Only the first card's left and the last card's right get the full spacing. The last
        // index comes from featureIcons, the same list that sets the adapter's count.
        if (vPos == 0) {
            outRect.left = spacing
            outRect.right = spacing.div(4)
        } else if (vPos == a.featureIcons.size - 1) {
            outRect.left = spacing.div(4)
            outRect.right = spacing
        } else {
            outRect.left = spacing.div(4)
            outRect.right = spacing.div(4)
        }
    }
}
