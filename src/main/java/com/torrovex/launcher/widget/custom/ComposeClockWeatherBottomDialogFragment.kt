/*
 * Shows a bottom sheet with a two-column grid of clock and weather styles fetched from listUrl,
 * marking the style that composeWidgetView currently uses. The list starts empty with the progress
 * view showing. The request callback parses each result and posts a ComposeListUpdateRunnable to
 * the layout, while an error only hides the progress view. Each cell's image gets a
 * ComposeWidgetClickListener holding its bean, this fragment, the grid and the progress view.
 */
package com.torrovex.launcher.widget.custom

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrovan.oreo.R
import com.lib.request.NodeBean
import com.lib.request.Request
import com.torrovex.launcher.databinding.WidgetThemesItemLayoutBinding
import com.torrovex.launcher.locker.LockerLogger
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ComposeClockWeatherBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Must be assigned before the first cell binds: binding reads its widgetType, and reading an
     * unset lateinit throws.
     */
    lateinit var composeWidgetView: ComposeClockWeatherWidgetView

    companion object {
        /** The style list's server; a setting (system property widget.compose_clock_url), as the server is not part of this program. */
        @JvmField
        var listUrl: String = System.getProperty("widget.compose_clock_url", "https://cdn.example/clock/")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.compose_clock_req_dialog_layout, container, false)
        val recyclerView: RecyclerView = layout.findViewById(R.id.rv)!!
        val progress: View = layout.findViewById(R.id.progress)!!
        progress.visibility = View.VISIBLE
        recyclerView.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        // The adapter, LayoutRunnable and each ComposeListUpdateRunnable share this one list
        // instance.
        val data = ArrayList<ComposeWidgetBean>()
        val refresher = LayoutRunnable(recyclerView, data, 0)
        // A zero delay still defers the runnable to a later pass of the main thread, after
        // onCreateView returns.
        layout.postDelayed(refresher, 0)

        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = data.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
                val h = holder as ComposeClockWeatherReqUtil.Holder
                // Cells are a fixed 140 dp square. At density 2.0 that is 280 px, the same size
                // ComposeItemDecoration spaces for.
                val itemSize = (140 * Resources.getSystem().displayMetrics.density).toInt()
                h.itemBinding.root.layoutParams = FrameLayout.LayoutParams(itemSize, itemSize)
                val bean = data[i]
                val name = bean.name
                // An empty name shows the bundled empty placeholder and requests no preview.
                if (name.length == 0) {
                    h.itemBinding.iv.setImageResource(R.drawable.widget_empty_2x2)
                } else {
                    Request.setPreview(this@ComposeClockWeatherBottomDialogFragment.requireContext(),
                        h.itemBinding.iv, bean.preview_name, bean.previewUrl)
                }
                // Set on every bind so a recycled cell never keeps a previous item's mark.
                h.itemBinding.selected.visibility =
                    if (name == composeWidgetView.widgetType) View.VISIBLE else View.GONE
                h.itemBinding.iv.setOnClickListener(
                    ComposeWidgetClickListener(bean, this@ComposeClockWeatherBottomDialogFragment, recyclerView, progress))
            }

            override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
                val binding = DataBindingUtil.inflate<WidgetThemesItemLayoutBinding>(
                    LayoutInflater.from(this@ComposeClockWeatherBottomDialogFragment.context), R.layout.widget_themes_item_layout, null, false)
                return ComposeClockWeatherReqUtil.Holder(binding)
            }
        }

        val requestContext = requireContext()
        val callback = object : Request.Callback<ComposeWidgetBean> {
            override fun onRawResult(msg: String) {
                LockerLogger.log(msg)
            }

            // Errors hide the progress indicator on the main thread.
            override fun onError2(e: Throwable) {
                layout.post { progress.visibility = View.GONE }
            }

            override fun onResult(list: ArrayList<NodeBean<ComposeWidgetBean>>) {
                // parseNode copies each node's name and preview URL onto its resources bean.
                val beans = ComposeClockWeatherReqUtil.parseNode(list)
                layout.post(ComposeListUpdateRunnable(data, beans, recyclerView, progress))
            }

            override fun onUpgrade(list: ArrayList<NodeBean<ComposeWidgetBean>>) {
                val beans = ComposeClockWeatherReqUtil.parseNode(list)
                // Only refresh when the upgraded list has a different size
                if (beans.size != data.size) {
                    layout.post(ComposeListUpdateRunnable(data, beans, recyclerView, progress))
                }
            }
        }
        val type: Type = TypeToken.get(ComposeWidgetBean::class.java).type
        // The layout is returned while this request is still pending; results arrive later through
        // the callback.
        Request.newRetrofitReqData(requestContext, listUrl, "compose_clock", "compose-clock", callback, type)
        return layout
    }
}
