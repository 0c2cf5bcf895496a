/*
 * Loads the images for one layer's views and applies them to two analog clock views. Each view's
 * bg file is read from the resource folder on the IO dispatcher. If it cannot be read, four known
 * file names fall back to bundled clock drawables, and any other name gets a transparent drawable.
 * The view_id then chooses which clock part and which clock view receive the image.
 */
package com.torrovex.launcher.widget.custom

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.welrovan.oreo.R
import com.torrovex.launcher.databinding.LibClockWidgetLayoutBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ComposeClockWeatherWidgetView.parseLayerViews(
    layerBean: ComposeLayerBean,
    binding: LibClockWidgetLayoutBinding,
    resParentFile: File
) {
    // A layer with no views changes nothing.
    val views = layerBean.views ?: return

    for (viewInfo in views) {
        val viewId = viewInfo.view_id

        val drawableImage = withContext(Dispatchers.IO) {
            try {
                // A thrown exception and a null result from createFromPath both fall through to
                // the name-based fallback.
                val paths = File(resParentFile, viewInfo.bg).absolutePath
                Drawable.createFromPath(paths)
            } catch (e: Throwable) {
                null
            } ?: when(viewInfo.bg) {
                "clock_freestyle_hour_1.png" -> ContextCompat.getDrawable(context,
                    R.drawable.clock_freestyle_hour_1)
                "clock_freestyle_second_1.png" -> ContextCompat.getDrawable(context,
                    R.drawable.clock_freestyle_second_1)
                "clock_freestyle_dial_1.png" -> ContextCompat.getDrawable(context,
                    R.drawable.clock_freestyle_dial_1)
                "clock_freestyle_minute_1.png" -> ContextCompat.getDrawable(context,
                    R.drawable.clock_freestyle_minute_1)
                else -> ColorDrawable(Color.TRANSPARENT)
            }
        }

        // Ids ending in _1 go to analogClockDail and those ending in _2 go to analogClock. Unknown
        // ids are ignored. Hour and minute setters run only with a non-null drawable, while dial
        // and second pass it unchecked.
        when (viewId) {
            "dial_1" -> setAnalogClockDail(binding.analogClockDail, drawableImage)
            "dial_2" -> setAnalogClockDail(binding.analogClock, drawableImage)

            "hour_1" -> drawableImage?.let{
                setAnalogClockHour(binding.analogClockDail, it)
            }
            "hour_2" -> drawableImage?.let{
                setAnalogClockHour(binding.analogClock, it)
            }

            "minute_1" -> drawableImage?.let{
                setAnalogClockMinute(binding.analogClockDail, it)
            }
            "minute_2" -> drawableImage?.let{
                setAnalogClockMinute(binding.analogClock, it)
            }

            "second_1" -> setAnalogClockSecond(binding.analogClockDail, drawableImage)
            "second_2" -> setAnalogClockSecond(binding.analogClock, drawableImage)
        }
    }
}
