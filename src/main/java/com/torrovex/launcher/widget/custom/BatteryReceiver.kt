/*
 * Shows the battery level on the widget from a battery broadcast. The intent's "level" extra,
 * defaulting to 100, becomes percentage text and sets how much of the battery icon is shown.
 */
package com.torrovex.launcher.widget.custom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ClipDrawable
import android.widget.ImageView
import android.widget.TextView
import com.welrovan.oreo.R

class BatteryReceiver(
    private val view: ComposeClockWeatherWidgetView,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val battery: TextView? = view.findViewById(R.id.battery_level)
        val imageView: ImageView? = view.findViewById(R.id.battery_iv)
        val currentLevel = intent.getIntExtra("level", 100)
        battery?.text = currentLevel.toString() + "%"
        if (imageView?.drawable is ClipDrawable) {
            val drawable = imageView.drawable as? ClipDrawable
            // ClipDrawable levels run from 0 to 10000, so a level of 37 becomes 3700 and shows 37%
            // of the icon.
            drawable?.level = currentLevel * 100
        }
    }
}
