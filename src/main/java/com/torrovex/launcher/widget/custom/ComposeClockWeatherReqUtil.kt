package com.torrovex.launcher.widget.custom

import app.wallpaper.util.WallpaperUtils
import com.lib.request.NodeBean

abstract class ComposeClockWeatherReqUtil {

    companion object {

        val INTERNAL_COMPOSE = WallpaperUtils.arrayListOf(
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
                val bean = node.getResources()
                bean.name = node.getName()
                bean.setPreviewUrl(node.getPreview())
                result.add(bean)
            }
            return result
        }
    }
}
