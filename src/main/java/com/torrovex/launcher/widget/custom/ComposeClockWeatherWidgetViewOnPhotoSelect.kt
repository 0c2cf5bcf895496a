/*
 * Turns a picked image into the widget's framed photo. The image is scaled and centred on a canvas
 * the size of the overlay. The mask then cuts shapes out of it, and the overlay is drawn on top.
 * The result is saved as a timestamped PNG in the external cache and replaces the stored widget
 * photo. It is then shown in the frame view on the main thread. Any failure along the way is
 * logged and the rest is skipped.
 */
package com.torrovex.launcher.widget.custom

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import com.welrovan.oreo.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ComposeClockWeatherWidgetView.onPhotoSelectCoroutine(uri: Uri) {
    try {
        val options = BitmapFactory.Options()
        // A null decode result throws here and ends in the catch below.
        val bitmap = context.contentResolver.openInputStream(uri).use { input ->
            BitmapFactory.decodeStream(input, null, options)!!
        }

        val maskBitmap = BitmapFactory.decodeResource(
            context.resources, R.drawable.compose_red_love_photo_mask
        )

        val upOnBitmap = BitmapFactory.decodeResource(
            context.resources, R.drawable.compose_red_love_photo_upon_1
        )

        // The shorter side is scaled to the mask width. For example, a 600-wide mask and a
        // 1200x800 photo give 0.75, so the photo becomes 900x600.
        val scaleRatio = maskBitmap.width.toFloat() / Math.min(
            bitmap.width, bitmap.height
        )

        // Holds the full horizontal overflow, which postTranslate halves to centre the photo. A
        // 900-wide scaled photo on a 600-wide overlay gives 300, so the shift is -150. offsetY is
        // halved here instead.
        val offsetX = (bitmap.width * scaleRatio - upOnBitmap.width)
        val offsetY = (bitmap.height * scaleRatio - upOnBitmap.height) / 2

        val matrix = Matrix().apply {
            setScale(scaleRatio, scaleRatio)
            postTranslate(-offsetX / 2, -offsetY)
        }

        val scaledBitmap = with(upOnBitmap) {
            Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(scaledBitmap)
        val paint = Paint()

        // Matching densities keeps drawBitmap from rescaling the source by a density ratio.
        bitmap.density = scaledBitmap.density
        canvas.drawBitmap(bitmap, matrix, paint)

        // DST_OUT erases the already drawn photo wherever the mask is opaque.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        maskBitmap.density = scaledBitmap.density
        canvas.drawBitmap(maskBitmap, 0f, 0f, paint)

        // Clearing the mode lets the overlay draw normally over the cut photo.
        paint.xfermode = null;
        upOnBitmap.density = scaledBitmap.density
        canvas.drawBitmap(upOnBitmap, 0f, 0f, paint)

        val cacheFile = File(context.externalCacheDir, "${System.currentTimeMillis()}.png");

        saveBitmap(cacheFile.absolutePath, scaledBitmap, Bitmap.CompressFormat.PNG)

        // The previous photo goes first; the new one has its own timestamped file.
        WidgetConfigUtils.removeWidgetPhoto(
            context,
            widgetId
        )

        WidgetConfigUtils.setWidgetPhoto(
            context,
            widgetId,
            cacheFile
        )

        // Views may only be touched on the main thread.
        withContext(Dispatchers.Main) {
            this@onPhotoSelectCoroutine.findViewById<ImageView?>(R.id.frame_iv).let {
                it?.setImageBitmap(scaledBitmap)
            }
        }
    } catch (e: Throwable) {
        Log.e(TAG, "onPhotoSelect: fail ", e)
    }
}
