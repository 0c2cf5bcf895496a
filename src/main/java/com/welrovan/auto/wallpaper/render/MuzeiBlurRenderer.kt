package com.welrovan.auto.wallpaper.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.view.SurfaceHolder
import com.welrovan.auto.wallpaper.gallery.ChosenPhotoDao
import com.welrovan.auto.wallpaper.gallery.GalleryDatabase

/**
 * Draws the current chosen photo, centre-cropped, on the wallpaper surface. With [blurred] set the
 * photo is drawn from a 1/8 downscale with filtering, which softens it behind the home screen.
 */
class MuzeiBlurRenderer(private val context: Context, private val holder: SurfaceHolder) {
    @JvmField var blurred = false
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    /** Reloads the current photo from the store and redraws the surface. */
    fun refresh() {
        val bitmap = loadCurrent()
        val canvas = holder.lockCanvas() ?: return
        try {
            canvas.drawColor(Color.BLACK)
            if (bitmap != null) {
                val src = if (blurred)
                    Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width / 8), maxOf(1, bitmap.height / 8), true)
                else bitmap
                val scale = maxOf(canvas.width.toFloat() / src.width, canvas.height.toFloat() / src.height)
                val m = Matrix()
                m.setScale(scale, scale)
                m.postTranslate((canvas.width - src.width * scale) / 2f, (canvas.height - src.height * scale) / 2f)
                canvas.drawBitmap(src, m, paint)
            }
        } finally {
            holder.unlockCanvasAndPost(canvas)
        }
    }

    private fun loadCurrent(): Bitmap? {
        val db = GalleryDatabase.getInstance(context)
        val photo = db.chosenPhotoDao().find(listOf(db.currentId())).firstOrNull() ?: return null
        val local = ChosenPhotoDao.contentFile(context, photo.id)
        return try {
            if (local.exists()) BitmapFactory.decodeFile(local.path)
            else context.contentResolver.openInputStream(photo.uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }
}
