/*
 * Receives the style-list response for the picker. Each node is turned into a bean by copying the
 * node's name and preview URL onto its resources object. The list is then posted to the view's
 * thread as a DeferredListTask together with the shared items list. An error only hides the
 * progress view.
 */
package app.download

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.cmnwidgetsdk.bean.ClockFreeStyleBean
import com.lib.request.NodeBean
import com.lib.request.Request
import com.torrovex.launcher.locker.LockerLogger

class ThemeListCallback(private val view: View, private val items: ArrayList<ClockFreeStyleBean>, private val recyclerView: RecyclerView, private val progressView: View) : Request.Callback<ClockFreeStyleBean> {
    override fun onRawResult(result: String) {
        LockerLogger.log(result)
    }

    override fun onError2(e: Throwable) {
        view.post { progressView.visibility = View.GONE }
    }

    override fun onResult(items: ArrayList<NodeBean<ClockFreeStyleBean>>) {
        val data = ArrayList<ClockFreeStyleBean>()
        items.forEach {
            // The node's own resources object is mutated, not a copy.
            val bean = it.resources
            bean.name = it.name
            bean.preivewUrl = it.preview
            data.add(bean)
        }
        view.post(DeferredListTask(this.items, data, recyclerView, progressView))
    }

    override fun onUpgrade(items: ArrayList<NodeBean<ClockFreeStyleBean>>) {
        val data = ArrayList<ClockFreeStyleBean>()
        items.forEach {
            val bean = it.resources
            bean.name = it.name
            bean.preivewUrl = it.preview
            data.add(bean)
        }
        // Compares counts only: 6 shown and 6 received posts nothing even if the contents differ,
        // while 7 received reposts.
        if (data.size != this@ThemeListCallback.items.size) {
            view.post(DeferredListTask(this.items, data, recyclerView, progressView))
        }
    }
}
