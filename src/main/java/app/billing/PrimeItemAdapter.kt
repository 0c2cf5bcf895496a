/*
 * Shows one card per entry of the activity's featureIcons, inflating activity_prime_s20_item
 * through data binding and filling its image and title. Each bind sizes the image as a portrait
 * 1.777 times as tall as it is wide. The width is the smaller of 70% of the root width and the gap
 * between launcherVip and oneTimeBuyContainer (less 90 dp), divided by 1.777.
 */
package app.billing

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.oreo.R
import com.torrovex.ad.billing.PrimeActivityNew
import com.torrovex.launcher.Utilities
import com.torrovex.launcher.databinding.ActivityPrimeS20ItemBinding

// Adapter cho danh sách icon/tiêu đề
class PrimeItemAdapter(private val activity: PrimeActivityNew) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val b = DataBindingUtil.inflate<ActivityPrimeS20ItemBinding>(
            activity.layoutInflater,
            R.layout.activity_prime_s20_item,
            parent,
            false
        )
        return PrimeItemHolder(b)
    }

    /**
     * This count also decides which card ItemSpacingDecoration treats as last.
     */
    override fun getItemCount(): Int = activity.featureIcons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as PrimeItemHolder
        val b = vh.binding
        val a = activity

        val dm = a.resources.displayMetrics
        val vertical = a.binding.oneTimeBuyContainer.top - a.binding.launcherVip.bottom -
                Utilities.pxFromDp(90f, dm)

        val maxWidthByWindow = a.binding.root.width * 0.70f
        val maxWidthByHeight = vertical / 1.777f
        // The smaller limit wins: a 1000 px root gives 700, while a 960 px gap gives about 540, so
        // the image is about 540 × 960 px.
        val iconWidth = if (maxWidthByWindow > maxWidthByHeight) maxWidthByHeight else maxWidthByWindow
        val iconHeight = iconWidth * 1.777f


        // Reuses the image's existing params when present; the WRAP_CONTENT fallback only carries
        // the explicit size set next.
        val params = b.iv.layoutParams ?: RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        params.width = iconWidth.toInt()
        params.height = iconHeight.toInt()
        b.iv.layoutParams = params

        // featureTitles is read at the same position, so it needs at least as many entries as
        // featureIcons.
        b.iv.setImageResource(a.featureIcons[position])
        b.tv.text = a.featureTitles[position]
    }
}
