/*
 * Holds one child weather view at a time. Each updateType call records the style, clears the old
 * child and adds a new one that fills the widget. The style reaches the new child through the
 * static tempType field, which is set just before the child is built.
 */
package com.torrovex.launcher.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * The parallax weather widget (parallax_weather_widget_view): shows the weather clock of its
 * stored style, one of parallax_weather_key_1..10, and swaps it when the style sheet picks
 * another.
 */
class ParallaxWeatherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : BasicWidget(context, attrs, defStyle) {

    /** The style shown; the style sheet marks the cell whose type equals it. */
    var type: String? = null
        private set

    /** Rebuilds the weather clock in the given style (an unknown or empty one is the beach). */
    override fun updateType(type: String?) {
        this.type = type
        removeAllViews()
        ParallaxBeachWeatherWidgetView.tempType = type
        addView(
            ParallaxBeachWeatherWidgetView(context),
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }
}
