/*
 * Applies a tapped parallax weather config by saving its type for the fragment's widget, showing
 * it on parallaxWeatherWidgetView and refreshing the list; nothing is downloaded.
 */
package com.torrovex.launcher.widget.custom

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ParallaxWeatherClickListener(
    val fragment: ParallaxWeatherWidgetBottomDialogFragment,
    val cfgBean: ParallaxWeatherWidgetBottomDialogFragment.WidgetCfgBean,
    val adapter: RecyclerView.Adapter<*>
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = fragment.requireContext()
        val widgetId = fragment.parallaxWeatherWidgetView.widgetId
        val type = cfgBean.type!!
        ColorWidgetBean.setWidgetType(context, widgetId, type)
        val type2 = cfgBean.type!!
        fragment.parallaxWeatherWidgetView.updateType(type2)
        // The whole list is redrawn so that it shows the new choice.
        adapter.notifyDataSetChanged()
    }
}
