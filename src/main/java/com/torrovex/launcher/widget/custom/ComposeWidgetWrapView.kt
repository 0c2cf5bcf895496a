package com.torrovex.launcher.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Observer
import com.welrovan.cmnwidgetsdk.ComposeWidgetView
import com.torrovex.launcher.Launcher
import com.torrovex.launcher.LauncherAppWidgetHostView
import com.torrovex.launcher.Workspace
import app.feedback.AppUtils
import app.clicks.typed.SpanInfo

/**
 * The attributeSet is not forwarded, so BasicWidget is always built with null attributes.
 */
class ComposeWidgetWrapView(context: Context, attributeSet: AttributeSet) : BasicWidget(context, null) {

    private val TAG = "ComposeWidgetWrapView"
    
    // Add the composeView as a property
    val composeView: ComposeWidgetView = ComposeWidgetView(context, null)
    
    // Observer for span changes
    private var spanObserver: Observer<SpanInfo>? = null
    
    // Track if we're initialized
    private var isInitialized = false
    
    // Last known spans to prevent unnecessary updates
    private var cachedSpanX = -1
    private var cachedSpanY = -1
    
    init {
        addView(composeView)
    }

    /**
     * observeForever is not tied to a lifecycle. The earlier observer must be removed first, or
     * every span change would fire once per registration.
     */
    private fun setupSpanObserver() {
        // Remove previous observer if exists
        spanObserver?.let {
            composeView.sizeData.removeObserver(it)
        }
        
        // Create a fresh observer tied to the current instance
        spanObserver = Observer { spanInfo -> applySpanInfo(spanInfo) }
        
        // Attach the observer to data changes
        composeView.sizeData.observeForever(spanObserver!!)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching clears the observer, so it has to be registered again on each attach.
        setupSpanObserver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Always remove the observer to prevent leaks
        spanObserver?.let {
            composeView.sizeData.removeObserver(it)
        }
        spanObserver = null
    }

    override fun updateType(type: String?) {
        if (type != null && type.length > 0) {
            composeView.widgetDir = type
            val id = composeView.widgetId
            AppUtils.saveWidgetType(context, id, type)

            composeView.widgetId = composeView.widgetId
            composeView.setWidgetConfig(AppUtils.loadWidgetType(composeView.context, composeView.widgetId))
        }
    }

    override fun setAppWidget(appWidgetId: Int) {
        super.setAppWidget(appWidgetId)
        composeView.widgetId = appWidgetId
        val config = AppUtils.loadWidgetType(context, appWidgetId)
        if (config.length > 0) {
            composeView.widgetDir = config
        } else {
            // No saved type: fall back to the default clock widget
            composeView.widgetDir = "o_clock_widget"
            AppUtils.saveWidgetType(context, appWidgetId, "o_clock_widget")
        }
        composeView.widgetId = appWidgetId

        composeView.setWidgetConfig(AppUtils.loadWidgetType(composeView.context, appWidgetId))
        
        // This can run before attach. setupSpanObserver replaces any existing observer, so a
        // second registration never stacks.
        setupSpanObserver()
    }

    // Apply new span values only when they change
    fun applySpanInfo(spanInfo: SpanInfo) {
        val newSpanX = spanInfo.spanX
        val newSpanY = spanInfo.spanY
        
        // Perform initial setup
        if (!isInitialized) {
            cachedSpanX = newSpanX
            cachedSpanY = newSpanY
            isInitialized = true
            return
        }
        
        // Only update if spans have actually changed
        if (newSpanX != cachedSpanX || newSpanY != cachedSpanY) {
            // Create a final version of SpanInfo for use in the runnable
            val finalSpanInfo = spanInfo
            // The resize is posted so it runs after the observer callback returns, not inside it.
            post {
                handleSpanChange(finalSpanInfo.spanX, finalSpanInfo.spanY)
            }
            
            // Store new values
            cachedSpanX = newSpanX
            cachedSpanY = newSpanY
        }
    }
    
    // Resize the widget on the workspace to the new span
    private fun handleSpanChange(spanX: Int, spanY: Int) {
        // Any exception is logged and shown as a failed resize instead of being passed on to the
        // message loop.
        try {
            // The parent must be the launcher's widget host view
            val hostView = parent as? LauncherAppWidgetHostView
            
            // The widget must sit directly inside LauncherAppWidgetHostView. Otherwise nothing is
            // resized.
            if (hostView == null) {
                Log.e(TAG, "handleSpanChange: parent is not LauncherAppWidgetHostView")
                return
            }
            
            // Get the workspace from the launcher
            val launcher = Launcher.getLauncher(context)
            val workspace: Workspace? = launcher?.mWorkspace
            
            if (workspace != null) {
                // Use the existing method in Workspace to adjust widget span
                val result = workspace.adjustWidgetSpan(hostView, spanX, spanY)
                
                if (result) {
                    // Show a toast for user feedback
                    Toast.makeText(context, "Widget resized to ${spanX}x${spanY}", Toast.LENGTH_SHORT).show()
                } else {
                    Log.e(TAG, "handleSpanChange: Failed to adjust widget")
                    Toast.makeText(context, "Widget resize failed", Toast.LENGTH_SHORT).show()
                }
            } else {
                Log.e(TAG, "handleSpanChange: workspace is null")
            }
        } catch (e: Exception) {
            Log.e(TAG, "handleSpanChange: error adjusting widget", e)
            Toast.makeText(context, "Widget resize failed", Toast.LENGTH_SHORT).show()
        }
    }
    
    
}
