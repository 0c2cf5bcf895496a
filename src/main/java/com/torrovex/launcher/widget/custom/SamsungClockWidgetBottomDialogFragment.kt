/*
 * Shows a bottom sheet with a two-column grid of clock styles loaded through Request. The adapter
 * reads the shared items list, which starts empty and is filled later by
 * ComposeListUpdateRunnable. That runnable is posted from the result and upgrade callbacks, and it
 * also receives the progress view. Tapping a tile passes the bean, the progress view and this
 * fragment to SamsungClockClickListener. samsungClockView must be assigned before any row is
 * bound.
 */
package com.torrovex.launcher.widget.custom

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrovan.oreo.R
import com.lib.request.NodeBean
import com.lib.request.Request
import com.torrovex.launcher.Utilities
import com.torrovex.launcher.databinding.WidgetThemesItemLayoutBinding
import com.torrovex.launcher.locker.LockerLogger
import com.google.gson.reflect.TypeToken

class SamsungClockWidgetBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * It is read in onBindViewHolder to mark the current style. If it is unset when a row binds,
     * that access throws.
     */
    lateinit var samsungClockView: SamsungClockView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
         val root = inflater.inflate(R.layout.compose_clock_req_dialog_layout,container,false);
        val rv = root.findViewById<RecyclerView>(R.id.rv)!!
        val progress = root.findViewById<View>(R.id.progress)!!
        progress.isVisible = true
        rv.layoutManager = GridLayoutManager(context,2,RecyclerView.VERTICAL,false)
        val items = arrayListOf<SamsungClockWidgetBean>()
        root.postDelayed(LayoutRunnable(rv,items,1),0)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int {
                return items.size
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The cast holds because onCreateViewHolder only ever creates this holder type.
                val panelHolder = holder as ComposeClockWeatherReqUtil.Holder
                val itemBinding = panelHolder.itemBinding
                val bound = 140F
                val resources = Resources.getSystem()
                val pxW = (bound*resources.displayMetrics.density).toInt()
                val pxH = (bound*resources.displayMetrics.density).toInt()
                val lp = FrameLayout.LayoutParams(pxW,pxH)
                itemBinding.root.layoutParams = lp
                val itemBean = items[position]
                // A bean with an empty name shows the placeholder drawable instead of a downloaded
                // preview.
                if (itemBean.name.isEmpty()) {
                    itemBinding.iv.setImageResource(R.drawable.widget_empty_2x2)
                } else {
                    Request.setPreview(
                        requireContext(),
                        itemBinding.iv,
                        itemBean.preview_name,
                        itemBean.previewUrl
                    )
                }
                // The tick is shown only on the tile whose name equals the view's current
                // widgetType.
                itemBinding.selected.isVisible = samsungClockView.widgetType == itemBean.name
                itemBinding.iv.setOnClickListener(SamsungClockClickListener(progress,itemBean,this@SamsungClockWidgetBottomDialogFragment))
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val inflate: WidgetThemesItemLayoutBinding = WidgetThemesItemLayoutBinding.inflate(
                    LayoutInflater.from(context)
                )
                return ComposeClockWeatherReqUtil.Holder(inflate)
            }
        }
        // The third argument is "oreo-o" when IS_O_LAUNCHER is set, else "oreo-power" when
        // IS_PARALLAX_LAUNCHER is set, else "oreo-parallax". The server is a setting (system
        // property widget.samsung_clock_url); the host here is a placeholder.
        Request.newRetrofitReqData(requireContext(),
            System.getProperty("widget.samsung_clock_url", "https://cdn.widgets.example/clock/"),"parallax_clock",
            "oreo-${if (Utilities.IS_O_LAUNCHER) "o" else if (Utilities.IS_PARALLAX_LAUNCHER) "power" else "parallax"}",
            object : Request.Callback<SamsungClockWidgetBean> {
            override fun onError2(error: Throwable) {
                LockerLogger.log(error.toString())
                // On failure the spinner is hidden on the UI thread and the list stays as it was.
                root.post { progress.isVisible = false }
            }

            override fun onResult(resultList: java.util.ArrayList<NodeBean<SamsungClockWidgetBean>>) {
                val itemBeans = arrayListOf<SamsungClockWidgetBean>()
                resultList.forEach {
                    // Only entries with resource version 1 or lower are kept. The node's name and
                    // preview URL are copied onto the bean, because binding and selection read
                    // them from there.
                    if (it.resources.version <= 1) {
                        it.resources.name = it.name
                        it.resources.previewUrl = it.preview
                        itemBeans.add(it.resources)
                    }
                }
                //--列表赋值
                root.post(ComposeListUpdateRunnable(items,itemBeans,rv,progress))

            }

            override fun onUpgrade(upgradeList: java.util.ArrayList<NodeBean<SamsungClockWidgetBean>>) {
                val itemBeans = arrayListOf<SamsungClockWidgetBean>()
                upgradeList.forEach {
                    if (it.resources.version <= 1) {
                        it.resources.name = it.name
                        it.resources.previewUrl = it.preview
                        itemBeans.add(it.resources)
                    }
                }
                // The list is refreshed only when the item count changes. An upgrade with the same
                // number of entries leaves the shown items unchanged.
                if (itemBeans.size != items.size){
                    root.post(ComposeListUpdateRunnable(items,itemBeans,rv,progress))
                }
            }

            override fun onRawResult(resultStr: String) {
                LockerLogger.log(resultStr)
            }

        }, object : TypeToken<SamsungClockWidgetBean>(){}.type)
        return root
    }

}
