/*
 * Chooses a layout and values for two colour fields for a LiuDigtalClock subclass from a key
 * handed over through a static field, and fixes several base behaviours: text colour change on,
 * typeface change off, icon colour filter always off, 24-hour format always on. The key must be
 * placed in tempType before getLayoutResourcesID runs; that call moves it into the instance and
 * clears the shared field.
 */
package com.torrovex.launcher.widget.custom

import android.content.Context
import android.widget.TextView
import com.welrovan.oreo.R
import com.weather.widget.LiuDigtalClock

class ParallaxBeachWeatherWidgetView(context: Context) : LiuDigtalClock(context, null) {

    /**
     * Keeps the key taken from tempType, so later calls to getLayoutResourcesID on this instance
     * resolve the same layout after tempType has been cleared.
     */
    private var type: String? = null

    companion object {
        /**
         * Shared by every instance. The first instance to read it takes the value and sets it to
         * null, so a second instance that runs getLayoutResourcesID without tempType being set
         * again keeps type null and gets the default beach layout.
         */
        @JvmField
        var tempType: String? = ""
    }

    override fun getLayoutResourcesID(): Int {
        tempType?.let {
            type = it
            tempType = null
        }
        // With type null, neither colour field is assigned here; whatever values they already hold
        // stay, and the beach layout is returned.
        if (type != null) {
            // Each known key sets both colour fields and returns its own layout; mLightColor gets
            // the same value in every branch.
            when (type) {
                "parallax_weather_key_1" -> {
                    // The hex literal exceeds Int.MAX_VALUE, so it is typed Long; toInt() keeps
                    // the low 32 bits, giving a negative Int.
                    mDarkColor = 0xff067462.toInt()
                    mLightColor = 0xffffcd60.toInt()

                    return R.layout.parallax_animal_weather_widget
                }

                "parallax_weather_key_2" -> {
                    mDarkColor = 0xff805b0a.toInt()
                    mLightColor = 0xffffcd60.toInt()

                     return R.layout.parallax_beach_weather_widget
                }

                "parallax_weather_key_3" -> {
                    mDarkColor = 0xffffff42.toInt()
                    mLightColor = 0xffffcd60.toInt()

                    return R.layout.parallax_emoji_weather_widget
                }

                "parallax_weather_key_4" -> {
                    mDarkColor = 0xffffcd60.toInt()
                    mLightColor = 0xffffcd60.toInt()

                    return R.layout.parallax_food_weather_widget
                }

                "parallax_weather_key_5" -> {
                    mDarkColor = 0xfff24a4a.toInt()
                    mLightColor = 0xffffcd60.toInt()

                    return R.layout.parallax_gift_weather_widget
                }

                "parallax_weather_key_6" -> {
                    mDarkColor = 0xfff24a4a.toInt()
                    mLightColor = 0xffffcd60.toInt()
                    // This key is the one branch whose layout name lacks the parallax_ prefix.
                    return R.layout.walking_weather_widget
                }

                "parallax_weather_key_7" -> {
                    mDarkColor = 0xffb25310.toInt()
                    mLightColor = 0xffffcd60.toInt()

                    return R.layout.parallax_car_weather_widget
                }

                "parallax_weather_key_8" -> {
                    mDarkColor = 0xff0a0504.toInt()
                    mLightColor = 0xffffcd60.toInt()

                    return R.layout.parallax_bird_weather_widget
                }

                "parallax_weather_key_9" -> {
                    mDarkColor = 0xff8476e4.toInt()
                    mLightColor = 0xffffcd60.toInt()

                    return R.layout.parallax_space_weather_widget
                }

                "parallax_weather_key_10" -> {
                    mDarkColor = 0xff32cfff.toInt()
                    mLightColor = 0xffffcd60.toInt()

                    return R.layout.parallax_children_park_weather_widget
                }
            }

            // Default fallback
            mDarkColor = 0xff805b0a.toInt()
            mLightColor = 0xffffcd60.toInt()
        }

        return R.layout.parallax_beach_weather_widget
    }

    override fun isSupportChangeTextColor(): Boolean {
        return true
    }

    override fun setWeatherIconColorFilter(enable: Boolean, color: Int) {
        // The enable argument is ignored and false is always passed to the base; only the colour
        // is forwarded.
        super.setWeatherIconColorFilter(false, color)
    }

    override fun supportChangeTypeface(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()
        val clockTime = findViewById<TextView>(R.id.digital_clock_time)
        val date = findViewById<TextView>(R.id.digital_clock_calendar)
        val temperature = findViewById<TextView>(R.id.digital_clock_temperature)
    }

    override fun is24HourFormat(): Boolean {
        // 自主实现时根据需求返回
        return true
    }
}
