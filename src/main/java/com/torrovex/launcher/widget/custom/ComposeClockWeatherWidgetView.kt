/*
 * Runs a home-screen clock and weather widget that either inflates one of six fixed layouts chosen
 * by widgetType or builds its children from the layer list of a ComposeWidgetBean. setupView fills
 * a fixed layout with battery, calendar-strip, week-number and click handlers, while parseCfg
 * clears all views and rebuilds them layer by layer, tagging each with its layer or ViewInfo.
 * onMeasure later reads those tags from the views in childs and sizes and places them by
 * fractional positions. Slow loading runs in coroutines on one SupervisorJob, which
 * onDetachedFromWindow cancels and getViewScope recreates on demand. A battery receiver is
 * registered on attach and removed on detach.
 */
package com.torrovex.launcher.widget.custom

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AnalogClock
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil

import freestyle.FreeStyleManager
import app.freestyle.support.FreeStyleShapeAdapter
import app.freestyle.support.PathThemeStyleHelper
import freestyle.ShapePoint
import app.util3.UiUtils
import app.widget.FreeStyleWidgetView
import app.clicks.nav.NavigationClickListener
import com.welrovan.auto.wallpaper.gallery.ClickDispatcher
import com.welrovan.auto.wallpaper.settings.SettingsClickListener

import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.welrovan.oreo.R
import com.lib.request.PrefUtils
import com.torrovex.launcher.Launcher
import com.torrovex.launcher.databinding.ClockFreeStyleTextClockLayoutBinding
import com.torrovex.launcher.databinding.CustomTextClockLayoutBinding
import com.torrovex.launcher.databinding.CustomWidgetImageViewChildBinding
import com.torrovex.launcher.databinding.CustomWidgetMarqueeTextViewChildBinding
import com.torrovex.launcher.databinding.CustomWidgetShapeImageViewChildBinding
import com.torrovex.launcher.databinding.CustomWidgetTextClockChildBinding
import com.torrovex.launcher.databinding.CustomWidgetTextViewChildBinding
import com.torrovex.launcher.databinding.LibClockWidgetLayoutBinding
import com.torrovex.launcher.locker.ClockDialUtils
import com.torrovex.launcher.widget.custom.freestyle.FreeStyleWrapView
import com.weather.widget.CustomInspectLiuDigitalClock
import com.weather.widget.LiuDigtalClock
import com.weather.widget.ParallaxLayout

import java.io.File
import java.text.DecimalFormat
import java.text.Format
import java.util.Calendar

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The class suppresses the SetTextI18n lint because setupView builds visible strings by
 * concatenation, such as "$level%" and "Week n/52".
 */
@SuppressLint("SetTextI18n")
class ComposeClockWeatherWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : BasicWidget(context, attrs, defStyleAttr) {

    /**
     * Holds the layer configuration that parseCfg turns into child views; parseCfg does nothing
     * beyond clearing the widget while it is null.
     */
    var mClockFreeStyleBean: ComposeWidgetBean? = null

    /**
     * Set by setupView from R.id.battery_view and is null when the inflated layout has no such
     * view.
     */
    private var batteryView: View? = null

    /**
     * Set by setupView; it is null for layouts without R.id.weather_view, so every use goes
     * through a safe call.
     */
    private var weatherView: LiuDigtalClock? = null


    /**
     * Parent job shared by all coroutines this view launches; cancelling it in
     * onDetachedFromWindow stops pending frame, font, view-info and refresh work together.
     */
    private var viewJob: CompletableJob? = null
    /**
     * Each call returns a new scope on the Main dispatcher that shares the current job, and a
     * fresh SupervisorJob is made only when the old one is missing, cancelled or completed. A
     * supervisor job keeps one failing child coroutine from cancelling its siblings.
     */
    private fun getViewScope(): CoroutineScope {
        if (viewJob?.isActive != true) {
            viewJob = SupervisorJob()
        }
        // The non-null assertion holds because the branch above has just assigned the job whenever
        // it was null or inactive.
        return CoroutineScope(Dispatchers.Main + viewJob!!)
    }

    val TAG = "ComposeWidget"
    /**
     * Key that setupView matches against its layout table; the default number is DEFAULT_INDEX, so
     * a new widget shows the compose_clock_2 layout.
     */
    var widgetType = "compose_clock_$DEFAULT_INDEX"
        private set

    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so updates are
     * only received while the view is in a window.
     */
    private val batteryReceiver = BatteryReceiver(this)

    /**
     * Views that onMeasure repositions, in insertion order. Each layer root is added before its
     * own items, so a parent is measured before its children read its measuredWidth and
     * measuredHeight.
     */
    private val childs = mutableListOf<View>()

    /**
     * From Android 12 on, the public setDial takes an Icon, so only BitmapDrawable input is
     * applied there; null selects the default dial from ClockDialUtils, and other drawable types
     * are ignored. Older releases have no setter, so the drawable, null included, is written into
     * the private field instead.
     */
    internal fun setAnalogClockDail(clock: AnalogClock, drawable: Drawable?) {
        if (UiUtils.ATLEAST_S) {
            if (drawable == null) {
                clock.setDial(ClockDialUtils.getDefaultDial(context))
            } else if (drawable is BitmapDrawable) {
                clock.setDial(Icon.createWithBitmap(drawable.bitmap))
            }
        } else {
            // Before Android 12 the clock hands can only be replaced through the private fields
            try {
                // The reflection lookup throws when the field does not exist on a given platform
                // build; the catch below only prints the stack trace and leaves the clock as it
                // was.
                val declaredField = AnalogClock::class.java.getDeclaredField("mDial")
                declaredField.isAccessible = true
                declaredField.set(clock, drawable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unlike the dial and second-hand setters, a null drawable on Android 12 and later changes
     * nothing here, because only a BitmapDrawable reaches setHourHand.
     */
    internal fun setAnalogClockHour(clock: AnalogClock, drawable: Drawable?) {
        if (UiUtils.ATLEAST_S) {
            if (drawable is BitmapDrawable) {
                clock.setHourHand(Icon.createWithBitmap(drawable.bitmap))
            }
        } else {
            try {
                val declaredField = AnalogClock::class.java.getDeclaredField("mHourHand")
                declaredField.isAccessible = true
                declaredField.set(clock, drawable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The same pattern as setAnalogClockHour for the minute hand: an Icon built from the bitmap on
     * Android 12 and later, and the private field below that; null or non-bitmap input is ignored
     * on newer releases.
     */
    internal fun setAnalogClockMinute(clock: AnalogClock, drawable: Drawable?) {
        if (UiUtils.ATLEAST_S) {
            if (drawable is BitmapDrawable) {
                clock.setMinuteHand(Icon.createWithBitmap(drawable.bitmap))
            }
        } else {
            try {
                val declaredField = AnalogClock::class.java.getDeclaredField("mMinuteHand")
                declaredField.isAccessible = true
                declaredField.set(clock, drawable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * On Android 12 and later a null drawable is passed on as a null Icon, which removes the
     * second hand; below that release null is written into the private field.
     */
    internal fun setAnalogClockSecond(clock: AnalogClock, drawable: Drawable?) {
        if (UiUtils.ATLEAST_S) {
            if (drawable == null) {
                clock.setSecondHand(null)
            } else if (drawable is BitmapDrawable) {
                clock.setSecondHand(Icon.createWithBitmap(drawable.bitmap))
            }
        } else {
            try {
                val declaredField = AnalogClock::class.java.getDeclaredField("mSecondHand")
                declaredField.isAccessible = true
                declaredField.set(clock, drawable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * removeAllViews comes first so that calling this again on a type change replaces the previous
     * layout instead of stacking a second one. An unknown type, including the empty string that
     * updateType stores for null, falls through to the same layout as compose_clock_2.
     */
    internal fun setupView() {
        removeAllViews()
        when (widgetType) {
            "compose_clock_1" -> LayoutInflater.from(context)
                .inflate(R.layout.compose_clock_weather_layout, this)

            "compose_clock_2" -> LayoutInflater.from(context)
                .inflate(R.layout.compose_love_clock_weather_layout, this)

            "compose_clock_3" -> LayoutInflater.from(context)
                .inflate(R.layout.compose_metal_love_layout, this)

            "compose_clock_4" -> LayoutInflater.from(context)
                .inflate(R.layout.compose_purple_love_layout, this)

            "compose_clock_5" -> LayoutInflater.from(context)
                .inflate(R.layout.compose_red_love_photo_layout, this)

            "compose_clock_6" -> LayoutInflater.from(context)
                .inflate(R.layout.compose_pink_nest_love_layout, this)

            else -> LayoutInflater.from(context)
                .inflate(R.layout.compose_love_clock_weather_layout, this)
        }
        // Not every layout contains every id, so each of these lookups may return null, and the
        // code below touches them only through safe calls or null checks.
        weatherView = findViewById<LiuDigtalClock>(R.id.weather_view)
        batteryView = findViewById<View>(R.id.battery_view)
        freeStyleWrapView = findViewById<FreeStyleWrapView>(R.id.freestyle_view)
        val clock = findViewById<View>(R.id.clock_view)
        clockView = clock
        // Clicks on the clock and the weather views go to separate handlers; the numeric arguments
        // are passed through to those handlers unchanged.
        clock?.setOnClickListener(NavigationClickListener(this, 3))
        weatherView?.let {
            // Turns off automatic weather colour selection and enables the live weather icon on
            // the clock view before it draws.
            it.setWeatherColorModeIsAuto(false)
            it.userLiveWeatherIcon = true
        }
        val weatherIcon = findViewById<ImageView>(R.id.digital_clock_weather)
        val temperature = findViewById<View>(R.id.digital_clock_temperature)
        weatherIcon?.setOnClickListener(ClickDispatcher(this, 4))
        temperature?.setOnClickListener(ClickDispatcher(this, 4))
        val batteryLevel = findViewById<TextView>(R.id.battery_level)
        val batteryIv = findViewById<ImageView>(R.id.battery_iv)
        // A null receiver only reads the current sticky battery state
        val intent = ContextCompat.registerReceiver(
            context,
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // The sticky intent can be null when no battery broadcast is available, in which case the
        // text and icon keep their layout defaults.
        if (intent != null) {
            // The level extra is treated directly as a percentage, and 100 is used when it is
            // missing.
            val level = intent.getIntExtra("level", 100)
            batteryLevel?.text = "$level%"
            if (batteryIv != null) {
                if (batteryIv.drawable is ClipDrawable) {
                    // Drawable levels run from 0 to 10000, so multiplying by 100 maps the
                    // percentage onto that range: a level of 45 clips the icon to 4500, showing 45
                    // percent of it.
                    batteryIv.drawable.setLevel(level * 100)
                }
            }
        }
        val weekGroup = findViewById<ViewGroup>(R.id.calendar_week_view)
        val dayGroup = findViewById<ViewGroup>(R.id.calendar_day_view)
        // Calendar.DAY_OF_WEEK returns 1 for Sunday through 7 for Saturday, so index 0 is an
        // unused placeholder and the seven letters run Sunday to Saturday.
        val weekNames = arrayOf("", "S", "M", "T", "W", "T", "F", "S")
        if (weekGroup != null && dayGroup != null) {
            // Seven days centred on today
            val start = System.currentTimeMillis() - 259200000L
            // Pads the day of month to two digits, so the 5th is shown as "05".
            val format: Format = DecimalFormat("00")
            for (i in 0 until 7) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = 86400 * i * 1000L + start
                // Slots are matched to the children of both groups by index, so the week group and
                // the day group each need at least seven children; missing or non-TextView
                // children are skipped.
                val weekChild = weekGroup.getChildAt(i)
                if (weekChild is TextView) {
                    weekChild.text = weekNames[calendar.get(Calendar.DAY_OF_WEEK)]
                    if (i == 3) {
                        // Underlining the whole text of slot 3 marks today in both rows.
                        val string = SpannableString(weekChild.text)
                        string.setSpan(
                            UnderlineSpan(), 0, weekChild.text.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        weekChild.text = string
                    }
                }
                val dayChild = dayGroup.getChildAt(i)
                if (dayChild is TextView) {
                    dayChild.text = format.format(calendar.get(Calendar.DAY_OF_MONTH))
                    if (i == 3) {
                        val string = SpannableString(dayChild.text)
                        string.setSpan(
                            UnderlineSpan(), 0, dayChild.text.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        dayChild.text = string
                    }
                }
            }
        }
        val weekText = findViewById<TextView>(R.id.digital_week_wk)
        // The week number uses integer division of the day of year: day 45 gives 45 / 7 = 6, plus
        // 1, so the text reads "Week 7/52".
        weekText?.text = "Week " + (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) / 7 + 1) + "/52"
        val frameIv = findViewById<ImageView>(R.id.frame_iv)
        frameIv?.setOnClickListener(SettingsClickListener(this, 2))
        // The frame image loads in a coroutine on the view scope, so it finishes after setupView
        // returns and is dropped if the view is detached first.
        getViewScope().launch {
            setupFrameView(frameIv, this@ComposeClockWeatherWidgetView)
        }
        // Must run after freeStyleWrapView has been looked up above, because setupFreeStyleView
        // does nothing while that field is null.
        setupFreeStyleView()
        // Only the purple layout loads its clock font, and it does so asynchronously on the view
        // scope.
        if (widgetType == "compose_clock_4") {
            getViewScope().launch {
                applyClockFont()
            }
        }
    }

    /**
     * Maps a view_type string to a data-binding layout. Each view is inflated with this widget as
     * the parent only for layout params and is not attached, so the caller must add it. Unknown
     * types return null.
     */
    private fun inflaterItemView(s: String, layoutInflater: LayoutInflater): View? {
        when (s) {
            "TextView" -> {
                val binding = DataBindingUtil.inflate<CustomWidgetTextViewChildBinding>(
                    layoutInflater,
                    R.layout.custom_widget_text_view_child,
                    this,
                    false
                )
                // The callers in parseCfg overwrite this tag with the ViewInfo after inflation,
                // and onMeasure reads that ViewInfo tag.
                binding.root.tag = "text_view"
                return binding.root
            }

            "ShapeImageView" -> {
                val binding = DataBindingUtil.inflate<CustomWidgetShapeImageViewChildBinding>(
                    layoutInflater,
                    R.layout.custom_widget_shape_image_view_child,
                    this,
                    false
                )
                binding.root.tag = "text_view"
                return binding.root
            }

            "MarqueeTextView" -> {
                val binding = DataBindingUtil.inflate<CustomWidgetMarqueeTextViewChildBinding>(
                    layoutInflater,
                    R.layout.custom_widget_marquee_text_view_child,
                    this,
                    false
                )
                binding.root.tag = "text_view"
                return binding.root
            }

            "TextClock" -> {
                val binding = DataBindingUtil.inflate<CustomWidgetTextClockChildBinding>(
                    layoutInflater,
                    R.layout.custom_widget_text_clock_child,
                    this,
                    false
                )
                // Only the TextClock item is tagged "text_clock"; every other type is tagged
                // "text_view".
                binding.root.tag = "text_clock"
                return binding.root
            }

            "ImageView" -> {
                val binding = DataBindingUtil.inflate<CustomWidgetImageViewChildBinding>(
                    layoutInflater,
                    R.layout.custom_widget_image_view_child,
                    this,
                    false
                )
                binding.root.tag = "text_view"
                return binding.root
            }

        }
        return null
    }

    /**
     * The safe casts leave each reference null unless the view has that type; a ShapeableImageView
     * yields both iv and shapeImage because it is an ImageView subclass. The styling itself is
     * applied later by applyViewInfo on the view scope.
     */
    private fun parseViewInfo(viewInfo: ViewInfo, listItem: View, configRes: File) {
        val textView = listItem as? TextView
        val iv = listItem as? ImageView
        val shapeImage = listItem as? ShapeableImageView
        getViewScope().launch {
            applyViewInfo(
                textView, viewInfo, configRes,
                shapeImage, iv
            )
        }
    }

    /**
     * True when either parseCfg created a free-style layer view or setupView found a free-style
     * wrapper in its fixed layout.
     */
    fun containerFreeStyleView(): Boolean {
        return freeStyleWidgetView != null || freeStyleWrapView != null
    }

    /**
     * The suppressed lint covers the register call below, which receives the flag from
     * ContextCompat rather than a Context constant.
     */
    @SuppressLint("WrongConstant")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // runCatching drops any registration failure silently, and the widget then receives no
        // battery updates.
        runCatching {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_BATTERY_CHANGED)
            ContextCompat.registerReceiver(
                context,
                batteryReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling and clearing the job stops every coroutine started from getViewScope; the
        // next call to getViewScope after reattaching builds a new job.
        context.unregisterReceiver(batteryReceiver)
        viewJob?.cancel()
        viewJob = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * The Launcher's customClockWeatherWidgetView reference is cleared before the photo is
     * handled. The work is launched with Dispatchers.IO, which overrides the scope's Main
     * dispatcher for that coroutine only, and it is cancelled if the view detaches first.
     */
    fun onPhotoSelect(uri: Uri) {
        //清空数据
        if (context is Launcher) {
            (context as Launcher).customClockWeatherWidgetView = null
        }
        getViewScope().launch(Dispatchers.IO) {
            onPhotoSelectCoroutine(uri)
        }

    }

    /**
     * After the normal measure pass, the views in childs are resized and repositioned from their
     * tags. Layer roots carry a ComposeLayerBean whose fractions are relative to this widget, and
     * items carry a ViewInfo whose fractions are relative to their parent view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec sizes are used as the available space, whatever the measure mode is.
        val spacerWidth = MeasureSpec.getSize(widthMeasureSpec)
        val spacerHeight = MeasureSpec.getSize(heightMeasureSpec)
        childs.forEach {
            if (it.tag is ComposeLayerBean) {
                val layer = it.tag as ComposeLayerBean
                layer.position?.let { position ->
                    val w = spacerWidth * position.width
                    val h = spacerHeight * position.height
                    it.layoutParams.width = w.toInt()
                    it.layoutParams.height = h.toInt()
                    (it.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                        ((spacerWidth * (1f - position.width)) * position.x).toInt()
                    (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        ((spacerHeight * (1f - position.height)) * position.y).toInt()
                    // The layer is measured again with exact specs, because the layout params were
                    // only changed after super.onMeasure had already measured it.
                    it.measure(
                        MeasureSpec.makeMeasureSpec(
                            it.layoutParams.width, MeasureSpec.EXACTLY
                        ),
                        MeasureSpec.makeMeasureSpec(
                            it.layoutParams.height, MeasureSpec.EXACTLY
                        )
                    )
                    // Children of a parallax layout are not in childs, so they are placed here
                    // relative to the parallax layer's new size with the same leftover-space rule:
                    // in a 600-wide layer, p.width 0.5 and p.x 1 give 300 wide at a left margin of
                    // 300.
                    if (it is ParallaxLayout) {
                        //测量里面的子view
                        it.children.forEach { v ->
                            val layoutParams = v.layoutParams
                            val tag = v.tag
                            if (tag is ViewInfo) {
                                if (tag.position != null) {
                                    val p = tag.position!!
                                    layoutParams.width =
                                        (it.layoutParams.width.toFloat() * p.width).toInt()
                                    layoutParams.height =
                                        (it.layoutParams.height.toFloat() * p.height).toInt()
                                    (layoutParams as MarginLayoutParams).leftMargin =
                                        ((it.layoutParams.width - layoutParams.width).toFloat() * p.x).toInt()
                                    layoutParams.topMargin =
                                        ((it.layoutParams.height - layoutParams.height).toFloat() * p.y).toInt()
                                    v.measure(
                                        MeasureSpec.makeMeasureSpec(
                                            layoutParams.width, MeasureSpec.EXACTLY
                                        ),
                                        MeasureSpec.makeMeasureSpec(
                                            layoutParams.height, MeasureSpec.EXACTLY
                                        )
                                    )
                                }
                            }

                        }
                    }
                }
            } else if (it.tag is ViewInfo) {
                // ViewInfo items read their parent's measuredWidth and measuredHeight, which are
                // fresh only because their layer root comes earlier in childs and was measured
                // above.
                val viewInfo = it.tag as ViewInfo
                viewInfo.position?.let { position ->
                    val parentWidth = (it.parent as View).measuredWidth
                    val parentHeight = (it.parent as View).measuredHeight
                    // A zero or negative width or height fraction keeps the current layout size;
                    // the measure call below then uses UNSPECIFIED when the width is not positive.
                    if (position.width > 0 && position.height > 0) {
                        val width = parentWidth * position.width
                        val height = parentHeight * position.height
                        it.layoutParams.width = width.toInt()
                        it.layoutParams.height = height.toInt()
                    }
                    // Inside a ConstraintLayout, position.x and position.y act as horizontal and
                    // vertical biases between the parent edges instead of margins, and fractions
                    // up to 1 also become percent dimensions.
                    if (it.parent is ConstraintLayout) {
                        val lp = it.layoutParams as ConstraintLayout.LayoutParams
                        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.verticalBias = position.y
                        lp.horizontalBias = position.x
                        if (position.width > 0 && position.width <= 1) {
                            lp.matchConstraintPercentWidth = position.width
                        }
                        if (position.height > 0 && position.height <= 1) {
                            lp.matchConstraintPercentHeight = position.height
                        }
                    } else {
                        (it.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                            ((parentWidth * (1f - position.width)) * position.x).toInt()
                        (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                            ((parentHeight * (1f - position.height)) * position.y).toInt()
                    }
                    // A view without a positive pixel width is measured with UNSPECIFIED specs, so
                    // it takes its own wrap-content size.
                    if (it.layoutParams.width > 0) {
                        it.measure(
                            MeasureSpec.makeMeasureSpec(
                                it.layoutParams.width, MeasureSpec.EXACTLY
                            ),
                            MeasureSpec.makeMeasureSpec(
                                it.layoutParams.height, MeasureSpec.EXACTLY
                            )
                        )
                    } else {
                        it.measure(
                            MeasureSpec.makeMeasureSpec(
                                0, MeasureSpec.UNSPECIFIED
                            ),
                            MeasureSpec.makeMeasureSpec(
                                0, MeasureSpec.UNSPECIFIED
                            )
                        )
                    }

                }
            }
        }

    }

    /**
     * Set only by parseCfg for a free_style layer and cleared at the start of each parseCfg call.
     */
    var freeStyleWidgetView: FreeStyleWidgetView? = null
        private set

    /**
     * Set by setupView from R.id.freestyle_view, so it is null for fixed layouts without that view
     * and throughout the parseCfg path.
     */
    var freeStyleWrapView: FreeStyleWrapView? = null
        private set

    /**
     * The clock view from the last setupView, or null when that layout has none.
     */
    var clockView: View? = null
        private set


    /**
     * Rebuilds the widget from mClockFreeStyleBean: children, childs and the free-style reference
     * are cleared first, then each layer is handled by type in list order, so later layers are
     * added above earlier ones. Unmatched types add nothing.
     */
    fun parseCfg() {

        val inflater = LayoutInflater.from(context)
        this.childs.clear()
        this.removeAllViews()
        this.freeStyleWidgetView = null
        mClockFreeStyleBean?.let { bean ->
            bean.layer?.forEach { layer ->
                when (layer.type) {
                    "clock_1", "analog_clock_1" -> {
                        val binding = DataBindingUtil.inflate<LibClockWidgetLayoutBinding>(
                            inflater, R.layout.lib_clock_widget_layout, this, false
                        )
                        // A freshly inflated root that was not attached has no parent, so it is
                        // tagged with its layer for onMeasure and added.
                        if (binding.root.parent == null) {
                            binding.root.tag = layer
                            childs.add(binding.root)
                            this.addView(binding.root)
                        }
                        // Resource files are looked up under the "compose_widget" group by the
                        // bean's name; the non-null assertion matches the enclosing let, which
                        // only runs when the bean is non-null.
                        val configRes =
                            PrefUtils.getConfigResFile(
                                context,
                                "compose_widget", this.mClockFreeStyleBean!!.name
                            )
                        // Each view_id is resolved by name to an id in the app package;
                        // getIdentifier returns 0 for unknown names, so those entries are skipped.
                        // Matched views are styled but are not added to childs, so onMeasure
                        // leaves them where the layout put them.
                        layer.views?.forEach { viewInfo ->
                            val identifier = resources.getIdentifier(
                                viewInfo.view_id,
                                "id",
                                context.packageName
                            )
                            if (identifier > 0) {
                                val listItem = binding.root.findViewById<View>(identifier)
                                if (listItem != null) {
                                    parseViewInfo(viewInfo, listItem, configRes)
                                }
                            }
                        }
                        // The layer-wide configuration is applied in a separate coroutine, after
                        // the per-view work above has been queued.
                        getViewScope().launch {
                            parseLayerViews(
                                layer,
                                binding,
                                configRes
                            )
                        }
                    }

                    "quote_widget_1" -> {

                    }

                    "parallax_widget" -> {
                        val configRes =
                            PrefUtils.getConfigResFile(
                                context,
                                "compose_widget", this.mClockFreeStyleBean!!.name
                            )
                        // The parallax layer is built in code with a fixed height of 300 dp,
                        // converted to pixels, and tagged with its layer so that onMeasure sizes
                        // it and places its ViewInfo children.
                        val parallaxLayout = ParallaxLayout(context, null)
                        childs.add(parallaxLayout)
                        addView(parallaxLayout)
                        val height = UiUtils.dpToPx(300f, context.resources.displayMetrics)
                        parallaxLayout.tag = layer
                        SamsungClockView.configParallaxView(
                            context,
                            height,
                            parallaxLayout, configRes
                        )

                    }

                    "weather_widget_1" -> {
                        // This layer reads its files through getResFile with the bean's name, not
                        // through the "compose_widget" config lookup used by the other layer
                        // types.
                        val configRes =
                            PrefUtils.getResFile(context, this.mClockFreeStyleBean!!.name)
                        val layoutInflater = LayoutInflater.from(getContext())
                        val weatherDigitalClock = CustomInspectLiuDigitalClock(context)
                        weatherDigitalClock.tag = layer
                        // A match-parent ConstraintLayout inside the clock holds the items, so the
                        // bias and percent constraints below can place them.
                        val constraintLayout = ConstraintLayout(context)
                        val lp = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        var textColor = Color.WHITE
                        weatherDigitalClock.addView(constraintLayout, lp)
                        childs.add(weatherDigitalClock)
                        addView(weatherDigitalClock)
                        // An empty view_id gives the id 0, and an empty view_type or an unknown
                        // type creates no view, so that entry is skipped.
                        layer.views?.forEach { viewInfo ->
                            var identifier =
                                if (viewInfo.view_id.isNotEmpty()) resources.getIdentifier(
                                    viewInfo.view_id,
                                    "id",
                                    context.packageName
                                ) else 0
                            val listItem =
                                if (viewInfo.view_type.isNotEmpty()) inflaterItemView(
                                    viewInfo.view_type,
                                    layoutInflater
                                ) else null
                            if (listItem != null) {
                                // The id is assigned before initViews runs, which happens only
                                // after every item has been added.
                                listItem.id = identifier
                                parseViewInfo(viewInfo, listItem, configRes)
                                childs.add(listItem)
                                listItem.tag = viewInfo
                                constraintLayout.addView(listItem)
                                if (listItem is TextView) {
                                    // Each TextView overwrites the colour, so the default text
                                    // colour of the last TextView in the list wins; white is used
                                    // when there is none.
                                    textColor = listItem.textColors.defaultColor
                                }
                                if (listItem.parent is ConstraintLayout && viewInfo.position != null) {
                                    val position = viewInfo.position!!
                                    val lp = listItem.layoutParams as ConstraintLayout.LayoutParams
                                    lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                    lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                    lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                    lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                    lp.verticalBias = position.y
                                    lp.horizontalBias = position.x
                                    // Setting a dimension to 0 makes it MATCH_CONSTRAINT, which is
                                    // needed for the percent size to apply; a fraction of 0.5
                                    // makes the item half the container on that axis.
                                    lp.dimensionRatio = position.dim_ratio
                                    if (position.width > 0f && position.width <= 1f) {
                                        lp.width = 0
                                        lp.matchConstraintPercentWidth = position.width
                                    }
                                    if (position.height > 0f && position.height <= 1f) {
                                        lp.height = 0
                                        lp.matchConstraintPercentHeight = position.height
                                    }
                                }
                            }
                        }
                        weatherDigitalClock.initViews()
                        // The chosen text colour also becomes the clock's light colour and the
                        // tint of the weather icon, so the icon matches the text.
                        weatherDigitalClock.mLightColor = textColor
                        weatherDigitalClock.weatherIconIv?.setColorFilter(textColor)
                    }

                    "custom_text_clock_1" -> {
                        val configRes =
                            PrefUtils.getConfigResFile(
                                context,
                                "compose_widget", this.mClockFreeStyleBean!!.name
                            )
                        val layoutInflater = LayoutInflater.from(getContext())
                        val binding = DataBindingUtil.inflate<CustomTextClockLayoutBinding>(
                            layoutInflater,
                            R.layout.custom_text_clock_layout,
                            this,
                            false
                        )
                        if (binding.root.parent == null) {
                            binding.root.tag = layer
                            childs.add(binding.root)
                            this.addView(binding.root)

                        }

                        // An item already in the layout, found by its id, is preferred; only when
                        // none is found is a new view inflated from view_type and added to the
                        // layout root.
                        layer.views?.forEach { viewInfo ->
                            var identifier =
                                if (viewInfo.view_id.isNotEmpty()) resources.getIdentifier(
                                    viewInfo.view_id,
                                    "id",
                                    context.packageName
                                ) else 0
                            var listItem =
                                if (viewInfo.view_id.isNotEmpty() && identifier > 0) binding.root.findViewById<View>(
                                    identifier
                                ) else null
                            if (viewInfo.view_type.isNotEmpty() && listItem == null) {
                                listItem = inflaterItemView(viewInfo.view_type, layoutInflater)
                            }
                            if (listItem != null) {
                                parseViewInfo(viewInfo, listItem, configRes)
                                childs.add(listItem)
                                listItem.tag = viewInfo
                                // Views that came from the layout already have a parent and are
                                // not added a second time.
                                if (listItem.parent == null) {
                                    (binding.root as ViewGroup).addView(listItem)
                                }
                                if (listItem.parent is ConstraintLayout && viewInfo.position != null) {
                                    val position = viewInfo.position!!
                                    val lp = listItem.layoutParams as ConstraintLayout.LayoutParams
                                    lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                    lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                    lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                    lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                    lp.verticalBias = position.y
                                    lp.horizontalBias = position.x
                                    // Percent sizes are applied only when both fractions lie in
                                    // (0, 1]; otherwise only the biases position the item.
                                    if (position.width > 0f && position.width <= 1f && position.height > 0f && position.height <= 1f) {
                                        lp.matchConstraintPercentWidth = position.width
                                        lp.matchConstraintPercentHeight = position.height
                                    }
                                }
                            }

                        }
                    }

                    "text_clock_1" -> {
                        val binding = DataBindingUtil.inflate<ClockFreeStyleTextClockLayoutBinding>(
                            inflater,
                            R.layout.clock_free_style_text_clock_layout, this, false
                        )
                        if (binding.root.parent == null) {
                            binding.root.tag = layer
                            childs.add(binding.root)
                            this.addView(binding.root)
                        }
                        // runCatching drops any failure during the config lookup or id resolution,
                        // leaving the layout as inflated. These items are styled but never added
                        // to childs.
                        runCatching {
                            val configRes =
                                PrefUtils.getConfigResFile(
                                    context,
                                    "compose_widget", this.mClockFreeStyleBean!!.name
                                )
                            layer.views?.forEach { viewInfo ->
                                val identifier = resources.getIdentifier(
                                    viewInfo.view_id,
                                    "id",
                                    context.packageName
                                )
                                if (identifier > 0) {
                                    val listItem = binding.root.findViewById<View>(identifier)
                                    if (listItem != null) {
                                        parseViewInfo(viewInfo, listItem, configRes)

                                    }
                                }

                            }
                        }
                    }

                    "free_style" -> {
                        // The field was cleared at the start of parseCfg, so this removes a view
                        // only when an earlier free_style layer in the same list has already set
                        // one.
                        this.freeStyleWidgetView?.let { this@ComposeClockWeatherWidgetView.removeView(it) }
                        // The bean is serialised with Gson and its resources are copied for this
                        // widget id before the view is constructed.
                        FreeStyleManager.copyFreeStyleResource(
                            context,
                            this.widgetId,
                            Gson().toJson(this.mClockFreeStyleBean)
                        )
                        val freeStyleWidgetView =
                            FreeStyleWidgetView(context, widgetId)
                        freeStyleWidgetView.tag = layer
                        childs.add(freeStyleWidgetView)
                        this.freeStyleWidgetView = freeStyleWidgetView
                        this.addView(freeStyleWidgetView)
                    }
                }
            }

        }
    }

    /**
     * Runs only when setupView found a wrapper. It always binds the wrapper to the current widget
     * id and marks its inner view as initialized, and the compose_clock_3 and compose_clock_4
     * types also install a shape adapter built from fixed points, a background drawable and a
     * named theme.
     */
    private fun setupFreeStyleView() {
        freeStyleWrapView?.let {
            it.setAppWidget(this.widgetId)
            it.freeStyleWidgetView?.initialized = true
            when (widgetType) {
                "compose_clock_3" -> {
                    val g = FreeStyleShapeAdapter(
                        context,
                        arrayListOf(
                            ShapePoint(0.144f, 0.7525f),
                            ShapePoint(0.3834f, 0.8835f),
                            ShapePoint(0.6166f, 0.8845f),
                            ShapePoint(0.856f, 0.7525f)
                        ),
                        R.drawable.compose_metal_love_shape_bg, 4
                    )
                    // The path theme helper is themed before it is handed to the adapter, and the
                    // adapter is applied to the inner view only afterwards.
                    g.shapeLoader = PathThemeStyleHelper(context).also {
                        it.applyTheme(
                            context,
                            "metal"
                        )
                    }
                    it.freeStyleWidgetView?.applyShape(g)
                }

                "compose_clock_4" -> {
                    val g = FreeStyleShapeAdapter(
                        context,
                        arrayListOf(
                            ShapePoint(0.281f, 0.1627f),
                            ShapePoint(0.1842f, 0.3092f),
                            ShapePoint(0.4786f, 0.7166f),
                            ShapePoint(0.6427f, 0.7879f),
                            ShapePoint(0.7933f, 0.6642f)
                        ),
                        R.drawable.compse_purple_love_shape_bg, 4
                    )
                    g.shapeLoader = PathThemeStyleHelper(context).also {
                        it.applyTheme(
                            context,
                            "purple_love"
                        )
                    }
                    it.freeStyleWidgetView?.applyShape(g)
                }

            }
        }
    }

    /**
     * The widget type is read from storage for this id. refreshClockType is only launched and runs
     * later on the main thread, so setupFreeStyleView here works against whatever wrapper the last
     * setupView found.
     */
    override fun setAppWidget(widgetId: Int) {
        super.setAppWidget(widgetId)
        this.widgetId = widgetId
        this.updateType(ColorWidgetBean.getWidgetType(getContext(), widgetId))
        this.setupFreeStyleView()

    }

    /**
     * A null type is stored as the empty string, which setupView treats like an unknown type; the
     * refresh runs in a coroutine and is dropped if the view detaches first.
     */
    override fun updateType(type: String?) {
        widgetType = type ?: ""
        getViewScope().launch {
            refreshClockType()
        }

    }

    companion object {
        /**
         * Number of the compose clock style a widget shows before any is chosen: compose_clock_2,
         * whose layout is also setupView's fallback.
         */
        const val DEFAULT_INDEX = 2
    }
}
