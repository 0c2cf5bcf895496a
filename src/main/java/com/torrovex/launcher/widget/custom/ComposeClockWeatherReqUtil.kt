package com.torrovex.launcher.widget.custom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lib.request.NodeBean
import com.torrovex.launcher.databinding.WidgetThemesItemLayoutBinding

abstract class ComposeClockWeatherReqUtil {

    /** One cell of a style sheet's grid (widget_themes_item_layout). */
    class Holder(val itemBinding: WidgetThemesItemLayoutBinding) : RecyclerView.ViewHolder(itemBinding.root)

    companion object {

        val INTERNAL_COMPOSE = arrayListOf(
            "compose_clock_1", "compose_clock_2", "compose_clock_3",
            "compose_clock_4", "compose_clock_5", "compose_clock_6"
        )

        /**
         * Copies each node's name and preview URL onto its resource bean, keeping input order; an
         * empty input yields an empty list.
         */
        fun parseNode(list: ArrayList<NodeBean<ComposeWidgetBean>>): ArrayList<ComposeWidgetBean> {
            val result = ArrayList<ComposeWidgetBean>()
            for (node in list) {
                val bean = node.resources
                bean.name = node.name
                bean.previewUrl = node.preview
                result.add(bean)
            }
            return result
        }

        /**
         * A clock style has finished downloading: the spinner goes, the widget takes the style
         * and the grid redraws to mark it; the sheet stays open.
         */
        fun getInstall(bean: SamsungClockWidgetBean, progress: View, fragment: SamsungClockWidgetBottomDialogFragment) {
            progress.visibility = View.GONE
            val clockView = fragment.samsungClockView
            ColorWidgetBean.setWidgetType(fragment.requireContext(), clockView.widgetId, bean.name)
            clockView.updateType(bean.name)
            fragment.view?.findViewById<RecyclerView>(com.welrovan.oreo.R.id.rv)?.adapter?.notifyDataSetChanged()
        }

        /** The same for a compose style, whose files are in compose_widget/<type>. */
        fun getInstall(fragment: ComposeClockWeatherBottomDialogFragment, progress: View, type: String) {
            progress.visibility = View.GONE
            val widgetView = fragment.composeWidgetView
            ColorWidgetBean.setWidgetType(fragment.requireContext(), widgetView.widgetId, type)
            widgetView.updateType(type)
            fragment.view?.findViewById<RecyclerView>(com.welrovan.oreo.R.id.rv)?.adapter?.notifyDataSetChanged()
        }
    }
}
