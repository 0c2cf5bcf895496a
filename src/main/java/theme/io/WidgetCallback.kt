/*
 * Carries one widget's type, name and URL and publishes them as a WidgetApply event when invoked.
 */
package theme.io

import androidx.appcompat.app.AppCompatActivity
import app.widget.apply.WidgetApply
import com.android.customization.picker.data.bean.WidgetApplyInfo
import livedata.LiveDataHub

/**
 * Runs once a theme widget's configuration files are in place: tells the widget views through
 * LiveDataHub.state. invoke may run on any thread.
 */
class WidgetCallback(
    private val activity: AppCompatActivity,
    private val widgetType: String,
    private val widgetName: String,
    private val downloadUrl: String
) {
    fun invoke() {
        // postValue hands the value to the main thread, so invoke can be called from the download
        // thread. If several values are posted before delivery, observers see only the latest.
        LiveDataHub.state.postValue(WidgetApply(WidgetApplyInfo(widgetType, widgetName, downloadUrl)))
    }
}
