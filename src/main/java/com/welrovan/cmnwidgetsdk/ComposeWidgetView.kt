package com.welrovan.cmnwidgetsdk

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.clicks.typed.DownloadListener
import app.clicks.typed.MediaCallback
import app.clicks.typed.SessionsListener
import app.clicks.typed.SpanInfo
import app.observer.ObserverDispatcher
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.JsonResult
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.torrovex.launcher.notification.NotificationListener
import com.welrovan.cmnwidgetsdk.bean.ClockFreeStyleBean
import livedata.LiveDataHub
import java.io.File

/**
 * The app's own compose widget (its widget SDK), hosted on the workspace by
 * ComposeWidgetWrapView. It shows the song of the active media session (title, artist and a
 * play/pause button whose selected state means "playing") and keeps the bitmaps of its style's
 * images. The style (widgetDir) is one of the `p-m-c-w` list that WidgetPickerDialog offers; its
 * cells go out through sizeData, which the host turns into a workspace resize.
 */
class ComposeWidgetView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @JvmField
    val TAG = "ComposeWidgetView"

    var widgetId: Int = DEFAULT_VALUE

    /** Name of the style shown, as saved for the widget id. */
    var widgetDir: String = ""

    /** Cells the current style takes; set by setWidgetConfig. */
    val sizeData = MutableLiveData<SpanInfo>()

    @JvmField
    var songTitleView: TextView? = null

    @JvmField
    var songArtistView: TextView? = null

    @JvmField
    var musicPlayButton: ImageView? = null

    /** Decoded images of the style (ResourceDownloadTask appends; one is chosen for the photo). */
    @JvmField
    val bitmaps = ArrayList<Bitmap?>()

    /** The photo behind the song: one of bitmaps (f_2 kind 2). */
    @JvmField
    val photoView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    /** Controller of the session shown; the play button drives its transport controls. */
    var mediaController: MediaController? = null
        private set

    private val mediaCallback = MediaCallback(this)
    private val sessionsListener = SessionsListener(this)
    /** Shows the compose style that an applied theme names (LiveDataHub.state). */
    private val themeWidgetObserver = ObserverDispatcher(this, 1)

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER
        songTitleView = TextView(context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            isSingleLine = true
        }
        songArtistView = TextView(context).apply {
            setTextColor(Color.LTGRAY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            isSingleLine = true
        }
        musicPlayButton = ImageView(context).apply {
            // Selected (playing) shows pause; otherwise play.
            setImageDrawable(StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_selected),
                    ContextCompat.getDrawable(context, android.R.drawable.ic_media_pause))
                addState(intArrayOf(), ContextCompat.getDrawable(context, android.R.drawable.ic_media_play))
            })
        }
        column.addView(songTitleView)
        column.addView(songArtistView)
        column.addView(musicPlayButton)
        addView(photoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Shows the style named config: remembers it and posts its cells, read from the cached
     * `p-m-c-w` style list (2x2 when the style is not listed there), and shows its images: the
     * folder res/p-m-c-w/<config>, unpacked from <config>.zip, downloaded when neither is there.
     */
    fun setWidgetConfig(config: String) {
        widgetDir = config
        val bean = findStyle(config) ?: ClockFreeStyleBean()
        sizeData.value = SpanInfo(bean.span_x, bean.span_y)
        bitmaps.clear()
        val dir = PrefUtils.getResFile(context, WIDGET_CATEGORY)
        val listener = DownloadListener(photoView, this, dir, File(dir, config))
        if (File(dir, config).isDirectory) listener.onSuc()
        else Request.downloadResource(context, bean.download_url, File(dir, "$config.zip"), listener)
    }

    private fun findStyle(name: String): ClockFreeStyleBean? {
        val cache = PrefUtils.readResource(context, "$WIDGET_CATEGORY.json")
        if (cache.isEmpty()) return null
        return runCatching {
            val type = TypeToken.getParameterized(JsonResult::class.java, ClockFreeStyleBean::class.java).type
            Gson().fromJson<JsonResult<ClockFreeStyleBean>>(cache, type).nodes
                ?.firstOrNull { it.name == name }?.resources
        }.getOrNull()
    }

    /** Follows controller: its song and play state are shown from now on. */
    fun bindMediaController(controller: MediaController) {
        mediaController?.unregisterCallback(mediaCallback)
        mediaController = controller
        controller.registerCallback(mediaCallback, handler)
        mediaCallback.onMetadataChanged(controller.metadata)
        mediaCallback.onPlaybackStateChanged(controller.playbackState)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LiveDataHub.state.observeForever(themeWidgetObserver)
        // Active sessions are only visible with notification listener access; without it the
        // song views stay empty.
        val manager = context.getSystemService(MediaSessionManager::class.java) ?: return
        val listener = ComponentName(context, NotificationListener::class.java)
        try {
            manager.addOnActiveSessionsChangedListener(sessionsListener, listener)
            sessionsListener.onActiveSessionsChanged(manager.getActiveSessions(listener))
        } catch (e: SecurityException) {
            Log.w(TAG, "no notification listener access", e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveDataHub.state.removeObserver(themeWidgetObserver)
        context.getSystemService(MediaSessionManager::class.java)
            ?.removeOnActiveSessionsChangedListener(sessionsListener)
        mediaController?.unregisterCallback(mediaCallback)
        mediaController = null
    }

    companion object {
        /** widgetId before the host assigns one. */
        const val DEFAULT_VALUE = AppWidgetManager.INVALID_APPWIDGET_ID

        /** Style list type of this widget (WidgetPickerDialog.type). */
        const val WIDGET_CATEGORY = "p-m-c-w"
    }
}
