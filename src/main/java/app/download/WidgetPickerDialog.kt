/*
 * Bottom-sheet picker that lists widget styles of one type and applies the chosen one to a
 * ComposeWidgetView. The caller must set composeWidgetView, themeIndex, url and type before the
 * view is created. onCreateView builds a two-column grid whose span lookup, decoration, adapter
 * and list callback all share one items list, then requests the list from url. Saved state is
 * cleared both on creation and on save.
 */
package app.download

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import com.welrovan.cmnwidgetsdk.ComposeWidgetView
import com.welrovan.cmnwidgetsdk.bean.ClockFreeStyleBean
import com.welrovan.oreo.R
import com.lib.request.Request

class WidgetPickerDialog : BottomSheetDialogFragment() {
    /**
     * Checked in onCreateView; when unset, the dialog dismisses itself and shows no view.
     */
    lateinit var composeWidgetView: ComposeWidgetView
    var themeIndex: Int = 0
    var url:String = ""
    /**
     * Names the requested "$type.json" file and keys the saved widget category and local configs.
     */
    var type:String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = false
        // Nothing is restored, so after recreation composeWidgetView is uninitialized and the
        // dialog dismisses itself.
        savedInstanceState?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!this@WidgetPickerDialog::composeWidgetView.isInitialized) {
            dismissAllowingStateLoss()
            return null
        }
        val view = inflater.inflate(R.layout.lib_widget_req_dialog_layout, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv)!!
        val progressView = view.findViewById<View>(R.id.progress)!!
        val autoRedownload: Switch = view.findViewById<Switch>(R.id.auto_redownload)!!
        // Stays visible until the list callback or a download path hides it.
        progressView.visibility = View.VISIBLE
        val layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        val items = ArrayList<ClockFreeStyleBean>()
        layoutManager.spanSizeLookup = WidgetSpanLookup(items)
        // Posted, so the decoration is added after onCreateView returns rather than during it.
        view.postDelayed({ recyclerView.addItemDecoration(WidgetItemDecoration(items, layoutManager)) }, 0)
        recyclerView.adapter = ThemeAdapter(this@WidgetPickerDialog, items, recyclerView, progressView)
        // The response arrives through ThemeListCallback, which fills the shared items list.
        Request.newRetrofitReqData(
            requireContext(), url, "$type.json", type,
            ThemeListCallback(view, items, recyclerView, progressView),
            TypeToken.get(ClockFreeStyleBean::class.java).type
        )
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.clear()
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start, since the dialog window may be new each time.
        dialog?.window?.statusBarColor = Color.TRANSPARENT
    }

}
