/*
 * Stores the style JSON for each widget id in FreeStylePrefs; only that string is written.
 */
package freestyle

import android.content.Context
import app.freestyle.support.FreeStylePrefs

/** Hands free-style styles to widgets. */
object FreeStyleManager {
    /**
     * Gives widget [widgetId] the style described by [itemJson] (a FreeStyleItemBean as JSON),
     * so the FreeStyleWidgetView made next for that id loads it. A null or empty JSON leaves the
     * widget on its built-in grid.
     */
    @JvmStatic
    fun copyFreeStyleResource(context: Context, widgetId: Int, itemJson: String?) {
        // The literal text "null", which JSON serializers write for a null bean, counts as no
        // style, and the widget's stored prefs are left untouched.
        if (itemJson.isNullOrEmpty() || itemJson == "null") {
            return
        }
        FreeStylePrefs.setItemJson(context, widgetId, itemJson)
    }
}
