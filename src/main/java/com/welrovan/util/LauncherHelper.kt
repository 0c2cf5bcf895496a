/*
 * Decodes a cropped, optionally rotated and resized bitmap from an image stream that subclasses
 * supply, and keeps a set of launcher helpers in a companion object. The helpers cover preference
 * getters and setters, status and system bar tweaks, a premium rating prompt, a daily usage event
 * log, an encrypted config reader, an HTTP GET fetch, header validation, color math and file
 * utilities. The image path runs openInputStream through imageSize and readImageRotation into
 * decodeScaledBitmap, which reopens the stream for each pass. Companion fields hold process-wide
 * state: screen metrics and the theme folder filled by initScreenMetrics, the rating prompt
 * counters, and the last usage log day. Most helpers catch their own failures and fall back to a
 * default value instead of throwing.
 */
package com.welrovan.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.exifinterface.media.ExifInterface
import androidx.window.layout.WindowMetricsCalculator
import app.billing.LaterClickListener
import app.billing.RateClickListener
import app.prefs.PrefsManager
import com.welrovan.oreo.R
import com.welrovan.sidebar.SidebarClickListener
import com.material.widget.DialogClickListener
import com.torrovex.ad.billing.PrimeActivity
import com.torrovex.launcher.Launcher
import com.torrovex.launcher.LauncherApplication
import com.torrovex.launcher.Utilities
import com.torrovex.launcher.setting.LauncherPrefs
import com.torrovex.launcher.util.FileUtil
import com.torrovex.launcher.util.OsUtil
import okhttp3.Headers
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.io.Writer
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.experimental.inv
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import s6.PrimeRateDialog
import theme.io.ColorUtils
import theme.io.HslColor

/**
 * Subclasses supply only openInputStream. Every image method below calls it again for each read,
 * so it must hand back a new stream positioned at the start of the same image on each call, or
 * null when none is available.
 */
abstract class LauncherHelper {
    /**
     * Called once by imageSize, once by readImageRotation, and up to twice more inside
     * decodeScaledBitmap. Callers close each returned stream themselves.
     */
    @Throws(FileNotFoundException::class)
    abstract fun openInputStream(): BufferedInputStream?

    /**
     * 将bitmapRegionDecoder解析出来的Bitmap按指定尺寸缩放.
     */
    fun decodeScaledBitmap(reqWidth: Int, reqHeight: Int, rectFvp: RectF?, pendingRotation: Int): Bitmap? {
        // Works in three stages: it maps the crop rectangle rectFvp back into unrotated source
        // pixels, decodes that region subsampled, then draws it through one matrix that rotates
        // and stretches it to reqWidth x reqHeight. rectFvp is changed in place and must be
        // non-null, since it is dereferenced with !!.
        var bitmap: Bitmap?
        val rect = Rect()
        val transform = Matrix()
        // A missing or zero-sized image ends the call with null before rectFvp is touched.
        val size = this.imageSize ?: return null
        // rectFvp arrives in the rotated frame. It is centred on the rotated image, turned back by
        // -pendingRotation, then re-centred on the source. Example: a 400x200 image at 90 degrees
        // has rotated size 200x400. The full rect (0,0,200,400) shifts to (-100,-200,100,200),
        // rotates back to (-200,-100,200,100), and shifts by (200,100) to (0,0,400,200).
        if (pendingRotation > 0) {
            transform.setRotate(pendingRotation.toFloat())
            val rotateBack = Matrix()
            rotateBack.setRotate(-pendingRotation.toFloat())
            // Rounding outward first snaps the rect to whole pixels, so the rotation works on the
            // same bounds the decoder will later use.
            rectFvp!!.roundOut(rect)
            rectFvp.set(rect)
            val dims = floatArrayOf(size.x.toFloat(), size.y.toFloat())
            // Mapping a size vector through a rotation can give negative components, so the abs
            // calls below turn it back into a width and height.
            transform.mapPoints(dims)
            dims[0] = abs(dims[0])
            dims[1] = abs(dims[1])
            rectFvp.offset(-dims[0] / 2.0f, -dims[1] / 2.0f)
            rotateBack.mapRect(rectFvp)
            rectFvp.offset((size.x / 2).toFloat(), (size.y / 2).toFloat())
        }
        // An empty or inverted crop yields null instead of asking the decoder for a zero-sized
        // region.
        rectFvp!!.roundOut(rect)
        if (rect.width() <= 0 || rect.height() <= 0) {
            return null
        }
        // The sample size is the smaller whole-number ratio of crop to requested size, never below
        // 1. Example: a 4000x3000 crop for 1000x1000 gives min(4, 3) = 3. With no requested size
        // the crop decodes at full resolution.
        val minScaleLimit = if (reqWidth <= 0 || reqHeight <= 0) 1 else max(1, min(rect.width() / reqWidth, rect.height() / reqHeight))
        var region: BufferedInputStream? = null
        // The finally closes the stream whether or not newInstance throws. An IOException
        // leaves decoder null and falls through to the whole-image decode.
        val decoder: BitmapRegionDecoder? = try {
            region = openInputStream()
            region?.let { BitmapRegionDecoder.newInstance(it, false) }
        } catch (ex: IOException) {
            null
        } finally {
            closeQuietly(region)
        }
        // A null decoder, whether from a null stream or an IOException, skips straight to the
        // whole-image fallback.
        if (decoder != null) {
            val opts = BitmapFactory.Options()
            if (minScaleLimit > 1) {
                opts.inSampleSize = minScaleLimit
            }
            bitmap = decoder.decodeRegion(rect, opts)
            // The region decoder holds native memory, so it is recycled as soon as its single
            // region is decoded.
            decoder.recycle()
        } else {
            bitmap = null
        }
        // This fallback runs when region decoding failed. It decodes the whole stream with the
        // same sample size, scales the crop down to the decoded bitmap, clamps it inside the
        // bitmap's bounds, and cuts it out with createBitmap.
        if (bitmap == null) {
            val input: BufferedInputStream? = try {
                openInputStream()
            } catch (ex: IOException) {
                null
            }
            if (input != null) {
                val opts = BitmapFactory.Options()
                if (minScaleLimit > 1) {
                    opts.inSampleSize = minScaleLimit
                }
                bitmap = BitmapFactory.decodeStream(input, null, opts)
                closeQuietly(input)
            }
            if (bitmap != null) {
                val scale = (size.x / bitmap.width).toFloat()
                rectFvp.left /= scale
                rectFvp.top /= scale
                rectFvp.bottom /= scale
                rectFvp.right /= scale
                rectFvp.roundOut(rect)
                // The first check shortens a crop wider than the bitmap, and the next shifts one
                // that spills past the right edge back to the left. The two checks after that do
                // the same vertically.
                if (rect.width() > bitmap.width) {
                    rect.right = rect.left + bitmap.width
                }
                if (rect.right > bitmap.width) {
                    rect.offset(-(rect.right - bitmap.width), 0)
                }
                if (rect.height() > bitmap.height) {
                    rect.bottom = rect.top + bitmap.height
                }
                if (rect.bottom > bitmap.height) {
                    rect.offset(0, -(rect.bottom - bitmap.height))
                }
                bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
            }
        }
        if (bitmap == null) {
            return null
        }
        // With no requested size and no rotation, the decoded crop is already the result, so no
        // extra copy is drawn.
        if (reqWidth <= 0 || reqHeight <= 0) {
            if (pendingRotation <= 0) {
                return bitmap
            }
        }
        // dims is the decoded crop's size after rotation. It becomes the target size when no size
        // was requested, and it is the source rectangle for the FILL mapping.
        val dims = floatArrayOf(bitmap!!.width.toFloat(), bitmap.height.toFloat())
        transform.mapPoints(dims)
        dims[0] = abs(dims[0])
        dims[1] = abs(dims[1])
        var final_reqWidth = reqWidth
        var final_reqHeight = reqHeight
        if (reqWidth <= 0 || reqHeight <= 0) {
            final_reqWidth = Math.round(dims[0])
            final_reqHeight = Math.round(dims[1])
        }
        val dstWrapper = RectF(0f, 0f, dims[0], dims[1])
        val dstVp = RectF(0f, 0f, final_reqWidth.toFloat(), final_reqHeight.toFloat())
        val targetMatrix = Matrix()
        // FILL scales each axis on its own, so the output matches the requested size exactly and
        // is stretched when the aspect ratios differ.
        if (pendingRotation == 0) {
            targetMatrix.setRectToRect(dstWrapper, dstVp, Matrix.ScaleToFit.FILL)
        } else {
            // setConcat(a, b) applies b first, so the full transform runs mtx1, mtx2, mtx3, mtx4
            // in order. It moves the crop's centre to the origin, rotates, moves it to the centre
            // of the rotated box, then stretches that box to the requested size.
            val mtx1 = Matrix()
            mtx1.setTranslate(-bitmap.width / 2.0f, -bitmap.height / 2.0f)
            val mtx2 = Matrix()
            mtx2.setRotate(pendingRotation.toFloat())
            val mtx3 = Matrix()
            mtx3.setTranslate(dims[0] / 2.0f, dims[1] / 2.0f)
            val mtx4 = Matrix()
            mtx4.setRectToRect(dstWrapper, dstVp, Matrix.ScaleToFit.FILL)
            val mtx5 = Matrix()
            mtx5.setConcat(mtx2, mtx1)
            val mtx6 = Matrix()
            mtx6.setConcat(mtx4, mtx3)
            targetMatrix.setConcat(mtx6, mtx5)
        }
        // Drawing into a fresh ARGB_8888 bitmap with filtering on applies rotation and scaling in
        // a single pass.
        val tmpRet = Bitmap.createBitmap(dstVp.width().toInt(), dstVp.height().toInt(), Bitmap.Config.ARGB_8888)
        if (tmpRet != null) {
            val c = Canvas(tmpRet)
            val paint = Paint()
            paint.isFilterBitmap = true
            c.drawBitmap(bitmap, targetMatrix, paint)
            bitmap = tmpRet
        }
        return bitmap
    }

    /**
     * Get the size of the source image read from openInputStream().
     * @return Size of the source image.
     */
    val imageSize: Point?
        get() {
            // Reads only the header with inJustDecodeBounds, so no pixels are allocated. Returns
            // null when the stream can't be opened or the bounds come back as zero, which is also
            // how a decode failure shows. Each access opens and closes a new stream.
            var size: Point? = null
            var `is`: BufferedInputStream? = null
            try {
                `is` = openInputStream()
            } catch (ioe: IOException) {
            }
            if (`is` != null) {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(`is`, null, options)
                closeQuietly(`is`)
                if (options.outWidth != 0 && options.outHeight != 0) {
                    size = Point(options.outWidth, options.outHeight)
                }
            }
            return size
        }

    /**
     * Returns the EXIF orientation in degrees as reported by ExifInterface. Any IOException or
     * NullPointerException while opening or parsing gives 0.
     */
    fun readImageRotation(context: Context): Int {
        var `is`: BufferedInputStream? = null
        var rotation = 0
        try {
            `is` = openInputStream()
            rotation = ExifInterface(BufferedInputStream(`is`)).rotationDegrees
        } catch (ioe: IOException) {
            rotation = 0
        } catch (ioe: NullPointerException) {
            rotation = 0
        } finally {
            closeQuietly(`is`)
        }
        return rotation
    }

    companion object {
        /**
         * Screen density, width and height in pixels, filled in by initScreenMetrics. They stay 0
         * until it runs.
         */
        @JvmField
        var density = 0f
        @JvmField
        var screenHeight = 0
        @JvmField
        var screenWidth = 0
        /**
         * Total memory in kB as read by readTotalMemory during initScreenMetrics, or 0 if that
         * read never succeeded.
         */
        @JvmField
        var totalMemory = 0L
        @JvmField
        var cachedMethod: Method? = null
        // Last written date timestamp
        @JvmField
        var lastLogDay = 0L
        /**
         * Theme folder path with a trailing slash, set by initScreenMetrics. It is null before
         * then, which also makes themePath null.
         */
        @JvmField
        var cachedLabel: String? = null

        /** The downloaded themes' folder without its closing slash. */
        @JvmStatic
        val themePath: String?
            get() = cachedLabel?.removeSuffix("/")
        /**
         * In-memory copy of the rating prompt counter that is saved under show_prime_rate_click.
         * maybeShowPrimeRateDialog reloads it from preferences whenever it is 0.
         */
        @JvmField
        var primeRateClickCount = 0
        /**
         * Start of a rating visit in milliseconds, or -1 when none is being timed.
         * logPrimeRateClick reads it and always resets it to -1.
         */
        @JvmField
        var rateStartTime = -1L

        /**
         * Length in bytes of the inverted password prefix that decryptConfig strips from its
         * input.
         */
        private const val SEED_LENGTH = 24

        /**
         * A null path counts as missing; otherwise File.exists decides.
         */
        @JvmStatic
        fun fileExists(path: String?): Boolean {
            if (path == null) {
                return false
            }
            return File(path).exists()
        }

        /**
         * Character.isWhitespace leaves out non-breaking spaces, while isSpaceChar covers every
         * Unicode space separator, so the union accepts both groups.
         */
        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /**
         * Builds an iterator whose values are yielded by the given suspending block.
         */
        @JvmStatic
        fun <T> sequenceIterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
            // The block runs lazily: each hasNext or next resumes it only until its next yield, so
            // nothing executes before the first request.
            return iterator(block)
        }

        /**
         * useLines closes the reader after the last line, so the caller must not read from it
         * again. Each line is stored without its terminator.
         */
        @JvmStatic
        fun readAllLines(reader: BufferedReader): ArrayList<String> {
            val list = ArrayList<String>()
            reader.useLines { lines -> lines.forEach { list.add(it) } }
            return list
        }

        /**
         * Reads to the end but leaves the reader open; closing it is up to the caller.
         */
        @JvmStatic
        fun readAllText(reader: Reader): String {
            return reader.readText()
        }

        /**
         * A ClassCastException means the key already holds a value of another type, so the key is
         * removed and written again as a string. A null price is stored as the empty string.
         */
        @JvmStatic
        fun savePrimeYearPrice(activity: PrimeActivity, primeYearPrice: String?) {
            try {
                PrefsManager.getInstance(activity).putString(PrefsManager.getPreferencesName(activity),
                        "pref_year_sub_price", primeYearPrice ?: "")
            } catch (e: ClassCastException) {
                val prefs = PrefsManager.getInstance(activity)
                prefs.removeKey(PrefsManager.getPreferencesName(activity),
                        "pref_year_sub_price")
                prefs.putString(PrefsManager.getPreferencesName(activity),
                        "pref_year_sub_price", primeYearPrice ?: "")
            }
        }

        @JvmStatic
        fun getIsFirstRunWelcome(context: Context): Boolean {
            // Defaults to true, so a fresh install reports a first run until something writes
            // false.
            return LauncherPrefs.getBooleanCustomDefault(context, "pref_first_run_welcome", true)
        }

        /**
         * Get first run guide.
         *
         * @param context
         * @return get first run guide.
         */
        @JvmStatic
        fun getIsFirstRunGuide(context: Context): Boolean {
            // The returns inside the try leave the function directly without touching result. Only
            // the non-parallax branch and the catch assign it.
            var result = try {
                val `val` = LauncherPrefs.getBooleanCustomDefault(context, "pref_first_run_guide", true)
                // In the parallax build the guide is skipped once more than 17,280,000 ms (4.8
                // hours) have passed since the stored install time, or once usage stats access is
                // granted. A missing install time reads as -1, which makes the elapsed time huge,
                // so the guide is skipped.
                if (Utilities.IS_PARALLAX_LAUNCHER) {
                    if (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context)
                                    .getLong("key_current_version_install_time", -1L)
                            > 17280000L) {
                        return false
                    }
                    if (OsUtil.hasUsageStatsPermission(context)) {
                        return false
                    }
                    return `val`
                } else {
                    `val`
                }
            } catch (e: Exception) {
                // Any exception rewrites the default preferences key as false and reports that the
                // guide is not shown.
                PreferenceManager.getDefaultSharedPreferences(context).edit().remove("pref_first_run_guide")
                        .putBoolean("pref_first_run_guide", false).commit()
                false
            }
            return result
        }

        /**
         * @return the background color of Categorize mode drawer.
         */
        @JvmStatic
        fun getDrawerBgColor(context: Context): Int {
            var color: Int
            // Fixed styles map to constant colors. Light is opaque 0xFFF2F2F2. Dark is black at
            // alpha 0x60, or fully transparent when getDarkModeColor does not return -1.
            // Transparent is 0, and Blur wallpaper is opaque black. Any other style reads a
            // user-chosen color, with opaque black as the default.
            val mBgColorStyle = LauncherPrefs.getStringCustomDefault(context, "pref_drawer_bg_color_style", "Dark")
            if (TextUtils.equals(mBgColorStyle, "Light")) {
                color = -0xd0d0e
            } else if (TextUtils.equals(mBgColorStyle, "Dark")) {
                color = 0x60000000
                if (OsUtil.getDarkModeColor(context, 2) != -0x1) {
                    color = 0
                }
            } else if (TextUtils.equals(mBgColorStyle, "Transparent")) {
                color = 0
            } else if (TextUtils.equals(mBgColorStyle, "Blur wallpaper")) {
                color = -0x1000000
            } else {
                color = LauncherPrefs.getIntCustomDefault(context, -0x1000000, "pref_drawer_bg_color")
            }
            return color
        }

        /**
         * @return the style of Categorize mode drawer background color.
         */
        @JvmStatic
        fun getDrawerBgColorStyle(context: Context): String? {
            // Uses the same key and Dark default that getDrawerBgColor reads, so both agree on a
            // fresh install.
            return LauncherPrefs.getStringCustomDefault(context, "pref_drawer_bg_color_style", "Dark")
        }

        /**
         * set the style of Categorize mode drawer background color.
         * @param activity
         * @param style
         */
        @JvmStatic
        fun setDrawerBgColorStyle(activity: FragmentActivity, style: String?) {
            // 100 is a sentinel for styles with no fixed label color. Light gives black labels,
            // Dark and Transparent give white ones, and any other style leaves the saved label
            // color alone. The style itself is always saved.
            var labelcolor = 100
            if (TextUtils.equals(style, "Light")) {
                labelcolor = -0x1000000
            } else if (TextUtils.equals(style, "Dark") || TextUtils.equals(style, "Transparent")) {
                labelcolor = -0x1
            }
            if (labelcolor != 100) {
                LauncherPrefs.putInt(activity, labelcolor, "pref_drawer_icon_label_color")
            }
            LauncherPrefs.putString(activity, "pref_drawer_bg_color_style", style)
        }

        /**
         * get the gesture apps pkg name.
         * @param activity
         * @param type
         * @return
         */
        @JvmStatic
        fun getGestureAppsPkg(activity: Activity, type: String): String? {
            // Only the nine listed keys are looked up, each under its own name with a null
            // default. Any other type returns null without reading preferences.
            return if (type == "pref_gesture_swipe_down_string") {
                LauncherPrefs.getStringCustomDefault(activity, "pref_gesture_swipe_down_string", null)
            } else if (type == "pref_gesture_swipe_up_string") {
                LauncherPrefs.getStringCustomDefault(activity, "pref_gesture_swipe_up_string", null)
            } else if (type == "pref_gesture_pinch_in_string") {
                LauncherPrefs.getStringCustomDefault(activity, "pref_gesture_pinch_in_string", null)
            } else if (type == "pref_gesture_pinch_out_string") {
                LauncherPrefs.getStringCustomDefault(activity, "pref_gesture_pinch_out_string", null)
            } else if (type == "pref_gesture_desktop_double_tap_string") {
                LauncherPrefs.getStringCustomDefault(activity, "pref_gesture_desktop_double_tap_string", null)
            } else if (type == "pref_gesture_two_fingers_up_string") {
                LauncherPrefs.getStringCustomDefault(activity, "pref_gesture_two_fingers_up_string", null)
            } else if (type == "pref_gesture_two_fingers_down_string") {
                LauncherPrefs.getStringCustomDefault(activity, "pref_gesture_two_fingers_down_string", null)
            } else if (type == "pref_gesture_two_fingers_rotate_ccw_string") {
                LauncherPrefs.getStringCustomDefault(activity, "pref_gesture_two_fingers_rotate_ccw_string", null)
            } else if (type == "pref_gesture_two_fingers_rotate_cw_string") {
                LauncherPrefs.getStringCustomDefault(activity, "pref_gesture_two_fingers_rotate_cw_string", null)
            } else {
                null
            }
        }

        /**
         * get shortcut intent for shortcut's unique key.
         *
         * @param activity
         * @param shortcutKey
         * @return
         */
        @JvmStatic
        fun getShortcutIntent(activity: Activity, shortcutKey: String?): String? {
            // The key is the shortcut key plus _shortcut_intent, and a null shortcutKey is
            // concatenated as the text null. The default is the URI of an explicit intent that
            // opens Launcher.
            return LauncherPrefs.getStringCustomDefault(
                    activity,
                    shortcutKey + "_shortcut_intent", Intent(activity, Launcher::class.java)
                    .toUri(0)
            )
        }

        /**
         * @return the color of folder.
         */
        @JvmStatic
        fun getPrefFolderBackgroundColor(context: Context, folderId: Long): Int {
            val res: Int
            val manager = PrefsManager.getInstance(context)
            val preferencesName = PrefsManager.getPreferencesName(context)
            // Each folder has its own key built from its id, so folders keep separate colors, and
            // unset folders get the resource default.
            val key = "pref_folder_background_color_$folderId"
            res = manager.getInt(
                    context.applicationContext.resources.getInteger(R.color.folder_background_color_default),
                    preferencesName, key
            )
            return res
        }

        /**
         * @return the package names of the hidden apps.
         */
        @JvmStatic
        fun getHideAppsPkg(context: Context): String? {
            // The empty-string default means no hidden apps when the key is unset.
            return LauncherPrefs.getStringCustomDefault(context, "pref_hide_apps", "")
        }

        /**
         * judge if this app is an enabled notification listener.
         *
         * @param context
         * @return
         */
        @JvmStatic
        fun isNotificationListenerEnabled(context: Context): Boolean {
            // The secure setting is a colon-separated list of flattened component names of the
            // form package/class. Only an exact package match before the slash counts, so a longer
            // package sharing a prefix does not match. Example: with com.a/com.a.S:com.ab/com.ab.T
            // and package com.ab, only the second entry matches.
            val pkgName = context.packageName
            val flat = Settings.Secure.getString(
                    context.contentResolver,
                    "enabled_notification_listeners"
            )
            if (!TextUtils.isEmpty(flat)) {
                try {
                    val names = flat.split(":".toRegex()).toTypedArray()
                    for (i in names.indices) {
                        val cn = names[i].split("/".toRegex()).toTypedArray()
                        if (pkgName == cn[0]) {
                            return true
                        }
                    }
                } catch (e: Exception) {
                    // If splitting throws, a plain substring test on the raw setting decides
                    // instead.
                    return flat.contains(pkgName)
                }
            }
            return false
        }

        /**
         * @return if show app name
         */
        @JvmStatic
        fun getShowDockAppLabel(context: Context): Boolean {
            // The default comes from the application context's resources rather than from the
            // passed context.
            return LauncherPrefs.getBooleanCustomDefault(
                    context, "pref_dock_show_label",
                    LauncherApplication.getContext().getResources().getBoolean(R.bool.show_app_name)
            )
        }

        @JvmStatic
        fun setEyeProtectionEnabled(context: Context?, flag: Boolean) {
            val shared = PreferenceManager.getDefaultSharedPreferences(context)
            // commit writes synchronously, so the new value is stored when the call returns.
            shared.edit().putBoolean("pref_eye_protection", flag).commit()
        }

        @JvmStatic
        fun isEyeProtectionEnabled(context: Context?): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_eye_protection", false)
        }

        @JvmStatic
        fun getStartTime(context: Context): String {
            // Returns the saved start time text, or 20:00 when none is saved. getEndTime below
            // does the same with 6:00.
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_protection_start_time", "20:00")!!
        }

        @JvmStatic
        fun getEndTime(context: Context): String {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_protection_end_time", "6:00")!!
        }

        @JvmStatic
        fun initScreenMetrics(context: Context) {
            // An Activity gets its current window bounds, which reflect split-screen or free-form
            // windows. Any other context falls back to the display metrics.
            if (context is Activity) {
                val bounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context).bounds
                screenWidth = bounds.width()
                screenHeight = bounds.height()
            } else {
                screenWidth = context.resources.displayMetrics.widthPixels
                screenHeight = context.resources.displayMetrics.heightPixels
            }
            // The downloaded themes' folder, one sub-folder per theme.
            cachedLabel = (context.getExternalFilesDir(null) ?: context.filesDir).path + "/ThemePlay/"
            density = context.resources.displayMetrics.density
            // A failure reading memory is ignored, leaving totalMemory at its previous value.
            try {
                totalMemory = readTotalMemory()
            } catch (e: Exception) {
            }
        }

        /**
         * Reads the total memory in kB from the first line of /proc/meminfo.
         */
        @JvmStatic
        fun readTotalMemory(): Long {
            // Reads only the first line of /proc/meminfo, which starts with the total, and parses
            // the text between the colon and the k of kB. Example: MemTotal:  3891234 kB gives
            // 3891234.
            var line: String? = null
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(FileReader("/proc/meminfo"), 8)
                val first = reader.readLine()
                if (first != null) {
                    line = first
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    reader?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val kb = line!!.substring(line.indexOf(":") + 1, line.indexOf("k")).trim { it <= ' ' }
            return kb.toLong()
        }

        @JvmStatic
        fun isDueForPrompt(activity: AppCompatActivity?, key: String?): Boolean {
            // Prime users are never prompted. Otherwise the prompt is due when more than 12 hours
            // have passed since the time stored under key. That time is updated in the same call,
            // so a second call right after returns false. A missing key reads as -1, so the first
            // call is always due.
            if (OsUtil.isPrimeUser(activity)) {
                return false
            }
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            val lastShowDate = prefs.getLong(key, -1L)
            val currentTime = System.currentTimeMillis()
            return if (currentTime - lastShowDate > 12L * 60L * 60L * 1000L) {
                prefs.edit()
                        .putLong(key, currentTime)
                        .commit()
                true
            } else {
                false
            }
        }

        /**
         * Linearly blends two ARGB colors by the given ratio.
         */
        @JvmStatic
        fun blendColors(ratio: Float, earlierColor: Int, laterColor: Int): Int {
            // Each ARGB channel moves from the earlier value to the later one by ratio and is
            // rounded. Example: ratio 0.5 from opaque black to opaque white gives 127.5, rounded
            // to 128 per color channel, while alpha stays 255. The early returns skip the math for
            // equal colors and for the exact end ratios.
            if (earlierColor == laterColor) {
                return laterColor
            }
            if (ratio == 0.0f) {
                return earlierColor
            }
            if (ratio == 1.0f) {
                return laterColor
            }
            val alpha = Math.round((Color.alpha(laterColor) - Color.alpha(earlierColor)) * ratio + Color.alpha(earlierColor))
            val red = Math.round((Color.red(laterColor) - Color.red(earlierColor)) * ratio + Color.red(earlierColor))
            val green = Math.round((Color.green(laterColor) - Color.green(earlierColor)) * ratio + Color.green(earlierColor))
            val blue = Math.round((Color.blue(laterColor) - Color.blue(earlierColor)) * ratio + Color.blue(earlierColor))
            return Color.argb(alpha, red, green, blue)
        }

        /*
        get MIUI version code
     */
        @JvmStatic
        fun getMiuiVersion(): Int {
            // The system property is read through reflection on android.os.SystemProperties. A
            // missing or empty value leaves line null, which gives -1.
            val VERSION_PROPERTY = "ro.miui.ui.version.name"
            try {
                var line: String? = null
                try {
                    val clz = Class.forName("android.os.SystemProperties")
                    val get = clz.getDeclaredMethod("get", String::class.java)
                    val value = get.invoke(null, VERSION_PROPERTY) as String?
                    if (!TextUtils.isEmpty(value)) {
                        line = value
                    }
                } catch (e: Exception) {
                }
                if (line != null) {
                    try {
                        // Drops the first character before parsing, so a value such as V12 gives
                        // 12. Anything non-numeric is logged and gives -1.
                        return Integer.parseInt(line.substring(1))
                    } catch (e: Exception) {
                        Log.e("MiuiUtil", "get miui version code error, version : $line")
                        Log.e("MiuiUtil", Log.getStackTraceString(e))
                        return -1
                    }
                }
            } catch (e: Throwable) {
            }
            return -1
        }

        @JvmStatic
        fun setMiuiDarkStatusBar(window: Window?, dark: Boolean): Boolean {
            // Uses reflection on vendor window classes. On any other system the lookups throw, the
            // exception is swallowed, and false is returned.
            if (window != null) {
                val clazz: Class<out Window> = window.javaClass
                try {
                    val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                    val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                    val darkModeFlag = field.getInt(layoutParams)
                    val extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE)
                    // In both cases darkModeFlag is the mask, and the value is either the flag
                    // itself or 0, which sets or clears just that bit.
                    if (dark) {
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
                    } else {
                        extraFlagField.invoke(window, 0, darkModeFlag)
                    }
                    // Turning dark on replaces the whole system UI visibility with fullscreen
                    // layout plus light status bar, dropping any other flags. Turning it off
                    // clears only the light status bar bit.
                    if (dark) {
                        // 状态栏图标更换为黑色
                        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                        return true
                    }
                    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    return true
                } catch (e: Exception) {
                }
            }
            return false
        }

        // Sets the Meizu dark status bar icon flag
        @JvmStatic
        fun setMeizuDarkStatusBar(window: Window?, dark: Boolean): Boolean {
            // Flips one bit in a hidden field of the window's layout params, found by reflection,
            // and reassigns the attributes so the window applies the change. False means the
            // fields were not found or could not be set.
            var result = false
            if (window != null) {
                try {
                    val lp = window.attributes
                    val darkFlag = WindowManager.LayoutParams::class.java
                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                    val meizuFlags = WindowManager.LayoutParams::class.java
                            .getDeclaredField("meizuFlags")
                    darkFlag.setAccessible(true)
                    meizuFlags.setAccessible(true)
                    val bit = darkFlag.getInt(null)
                    var value = meizuFlags.getInt(lp)
                    value = if (dark) {
                        value or bit
                    } else {
                        value and bit.inv()
                    }
                    meizuFlags.setInt(lp, value)
                    window.attributes = lp
                    result = true
                } catch (e: Exception) {
                }
            }
            return result
        }

        /* Set status and navigation bar color */
        @JvmStatic
        fun setSystemBarsColor(window: Window?, color: Int) {
            // A null window throws inside the try and is ignored, as is NoSuchMethodError, so the
            // call does nothing rather than failing. Translucent flags are cleared first because
            // they keep the bars from drawing the colors set here.
            try {
                window!!.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = color
                window.navigationBarColor = color
            } catch (e: Exception) {
            } catch (e: NoSuchMethodError) {
            }
        }

        @JvmStatic
        fun logPrimeRateClick(activity: AppCompatActivity?) {
            // Counts only visits longer than 10 seconds. The elapsed seconds are logged, the
            // prompt flag is switched off, and a marker file is created that
            // maybeShowPrimeRateDialog checks. Example: 25,400 ms elapsed logs 25. rateStartTime
            // is reset either way.
            if (rateStartTime != -1L) {
                if (System.currentTimeMillis() - rateStartTime > 10L * 1000L) {
                    OsUtil.onEvent(
                            activity,
                            "new_rating_free_prime_click_rate_sec_p",
                            "" + (System.currentTimeMillis() - rateStartTime) / 1000L
                    )
                    try {
                        PrefsManager.getInstance(activity!!).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false)
                    } catch (e: ClassCastException) {
                        val prefs = PrefsManager.getInstance(activity!!)
                        prefs.removeKey("launcher_extra_pre_name", "show_prime_rate_flag")
                        prefs.putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false)
                    }
                    val file = File(FileUtil.getBasePath().toString() + "/.rate_prime/")
                    if (!file.exists()) {
                        try {
                            file.createNewFile()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            rateStartTime = -1L
        }

        @JvmStatic
        fun showPrimePrompt(activity: Activity?): Boolean {
            // Prime users and a null activity both get false; otherwise the purchase screen starts
            // and true is returned.
            if (OsUtil.isPrimeUser(activity)) {
                return false
            }
            if (activity == null) {
                return false
            }
            PrimeActivity.startPrimeActivity(activity)
            return true
        }

        @JvmStatic
        fun maybeShowPrimeRateDialog(mLauncher: Launcher): Boolean {
            // Checks prime status, the show flag and the marker file in that order, and any one of
            // them ends the call with false. Past those, the click counter decides: the dialog
            // opens when the count is a multiple of 5, that is on counts 0, 5, 10 and so on. Every
            // call past the checks increments and saves the count.
            if (OsUtil.isPrimeUser(mLauncher)) {
                return false
            }
            try {
                val showFlag = PrefsManager.getInstance(mLauncher).getBoolean("launcher_extra_pre_name", "show_prime_rate_flag", true)
                if (!showFlag) {
                    return false
                }
            } catch (e: ClassCastException) {
                val prefs = PrefsManager.getInstance(mLauncher)
                prefs.removeKey("launcher_extra_pre_name", "show_prime_rate_flag")
                prefs.putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false)
            }
            try {
                val ratePrimeFolder: String = FileUtil.getBasePath().toString() + "/.rate_prime/"
                // The marker left by logPrimeRateClick also turns the flag off, so later calls
                // stop at the flag check.
                if (File(ratePrimeFolder).exists()) {
                    try {
                        PrefsManager.getInstance(mLauncher).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false)
                    } catch (e: ClassCastException) {
                        val prefs = PrefsManager.getInstance(mLauncher)
                        prefs.removeKey("launcher_extra_pre_name", "show_prime_rate_flag")
                        prefs.putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false)
                    }
                    return false
                }
            } catch (e: Exception) {
            }
            // The saved count is loaded only while the in-memory one is 0, so it is read once per
            // process unless it stays 0.
            if (primeRateClickCount == 0) {
                try {
                    primeRateClickCount = PrefsManager.getInstance(mLauncher).getInt(0,
                            "launcher_extra_pre_name", "show_prime_rate_click")
                } catch (e: ClassCastException) {
                    PrefsManager.getInstance(mLauncher).removeKeyLater("launcher_extra_pre_name", "show_prime_rate_click")
                }
            }
            // Example: a saved count of 3 gives no dialog and saves 4; later, a count of 5 shows
            // the dialog and saves 6. firstTimeAsk is true only when the count was 0, and it is
            // passed to both listeners.
            if (primeRateClickCount % 5 == 0) {
                val firstTimeAsk: Boolean = primeRateClickCount == 0
                primeRateClickCount++
                val rateDialog = PrimeRateDialog(mLauncher, R.style.HoloLightAlertDialog)
                rateDialog.setContentView(R.layout.prime_rate_dialog)
                val rate_background = rateDialog.findViewById<LinearLayout>(R.id.rate_background)
                val mRate = rateDialog.findViewById<TextView>(R.id.rate)
                val latter = rateDialog.findViewById<TextView>(R.id.latter)
                val rateTitle = rateDialog.findViewById<TextView>(R.id.rate_title)
                val rateMsg = rateDialog.findViewById<TextView>(R.id.rate_msg)
                val mLater = rateDialog.findViewById<TextView>(R.id.latter)
                mRate!!.setOnClickListener(DialogClickListener(rateDialog, 7))
                mLater!!.setOnClickListener(SidebarClickListener(rateDialog, 6))
                rateDialog.show()
                rateDialog.rateListener = RateClickListener(mLauncher, firstTimeAsk)
                rateDialog.laterListener = LaterClickListener(mLauncher, firstTimeAsk)
                try {
                    // A ClassCastException from a value of another type clears the key and writes
                    // the int again. The outer catch rethrows any ClassCastException that still
                    // escapes as a RuntimeException.
                    try {
                        mLauncher.getSharedPreferences("launcher_extra_pre_name",
                                Context.MODE_PRIVATE).edit().putInt("show_prime_rate_click", primeRateClickCount).commit()
                    } catch (e: ClassCastException) {
                        mLauncher.getSharedPreferences("launcher_extra_pre_name",
                                Context.MODE_PRIVATE).edit()
                                .remove("show_prime_rate_click")
                                .putInt("show_prime_rate_click", primeRateClickCount).commit()
                    }
                } catch (e: ClassCastException) {
                    throw RuntimeException(e)
                }
                return true
            } else {
                // Calls that show no prompt still save the incremented count, so the five-call
                // cycle carries over across restarts.
                primeRateClickCount++
                try {
                    mLauncher.getSharedPreferences("launcher_extra_pre_name",
                            Context.MODE_PRIVATE).edit().putInt("show_prime_rate_click", primeRateClickCount).commit()
                } catch (e: ClassCastException) {
                    mLauncher.getSharedPreferences("launcher_extra_pre_name",
                            Context.MODE_PRIVATE).edit()
                            .remove("show_prime_rate_click")
                            .putInt("show_prime_rate_click", primeRateClickCount).commit()
                }
                return false
            }
        }

        // Create light colors
        @JvmStatic
        fun withLStarCompat(colorStateList: ColorStateList): ColorStateList {
            // Keeps the default color's hue and saturation and sets lightness to 85 on ColorUtils'
            // scale. Alpha is multiplied by 1, rounded and clamped. The result is a single-color
            // list, so any per-state colors are dropped.
            val cDefault = colorStateList.defaultColor
            val factor = 1.0f
            var alpha = (Color.alpha(cDefault) * factor + 0.5f).toInt()
            alpha = ColorUtils.clampAlpha(alpha)
            val hslColor = HslColor.fromColor(cDefault)
            val hslToRgb = ColorUtils.hslToRgb(hslColor.hue, hslColor.saturation, 85f)
            val newColor = alpha shl 24 or (0x00FFFFFF and hslToRgb)
            return ColorStateList.valueOf(newColor)
        }

        /* Reads the first entry of the color list via reflection */
        @JvmStatic
        fun getColor(colorStateList: ColorStateList): Int {
            // getColors is reached through reflection; an empty array or a missing method throws
            // to the caller.
            val method: Method = colorStateList.javaClass.getMethod("getColors")
            method.isAccessible = true
            val colorsList = method.invoke(colorStateList) as IntArray
            return colorsList[0]
        }

        @JvmStatic
        fun logUsageEvent(eventType: Int, pkgName: String?, eventTime: Long, duration: Long) {
            // On first use the log directory is scanned, and the largest file name, parsed via
            // its part before the dot, becomes lastLogDay. A failure leaves 0, so the scan repeats on the next
            // call.
            if (lastLogDay == 0L) {
                try {
                    // Traverse all logs (directories)
                    val dirs: Array<String>? = File("/data/data/com.example.application.usetime/files/event_log").list()
                    var maxTime = 0L
                    if (dirs != null && dirs.isNotEmpty()) {
                        for (dir in dirs) {
                            if (maxTime < dir.substringBefore('.').toLong()) {
                                maxTime = dir.substringBefore('.').toLong()
                            }
                        }
                    }
                    lastLogDay = maxTime
                } catch (e: Exception) {
                    e.printStackTrace()
                    e.message
                    lastLogDay = 0
                }
            }
            // Day stamps are UTC midnights in milliseconds, and they also name the log files.
            // Example: eventTime 90,000,000 gives 90,000,000 - 3,600,000 = 86,400,000. Events
            // earlier than lastLogDay match neither branch and are not written.
            val thisDayStamp: Long = eventTime - eventTime % 86400000L
            if (thisDayStamp == lastLogDay) { // The same day as the last log
                writeIntoFileOfDateStamp(thisDayStamp, eventTime, pkgName, eventType, duration)
            } else if (thisDayStamp > lastLogDay) {
                // A later day creates the directory and that day's file if needed, trims old
                // files, then appends.
                val dir = File("/data/data/com.example.application.usetime/files/event_log")
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val oneDayFile = File(
                        "/data/data/com.example.application.usetime/files/event_log/" + thisDayStamp + ".txt"
                )
                if (!oneDayFile.exists()) {
                    try {
                        oneDayFile.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        e.message
                    }
                }

// If there are more than 7 logs, delete the log of the earliest date
                val dirs: Array<String>? = File("/data/data/com.example.application.usetime/files/event_log").list()
                // Only one file, the one with the smallest day stamp, is deleted per call.
                if (dirs != null && dirs.isNotEmpty() && dirs.size > 7) {
                    var expireTime = 0L
                    try {
                        // Traverse all logs (directories)
                        val dirs_2: Array<String>? = File("/data/data/com.example.application.usetime/files/event_log").list()
                        if (dirs_2 != null && dirs_2.isNotEmpty()) {
                            // Starts above any real stamp, so the first parsed name replaces it. A
                            // name that does not parse as a number throws and leaves expireTime at
                            // 0.
                            var minTime: Long = 999999999999999999L
                            for (dir in dirs_2) {
                                if (minTime > dir.substringBefore('.').toLong()) {
                                    minTime = dir.substringBefore('.').toLong()
                                }
                            }
                            expireTime = minTime
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        e.message
                    }
                    val expireFile = File(
                            "/data/data/com.example.application.usetime/files/event_log/" + expireTime + ".txt"
                    )
                    if (expireFile.exists()) {
                        try {
                            expireFile.delete()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            e.message
                        }
                    }
                }

// Write log
                writeIntoFileOfDateStamp(thisDayStamp, eventTime, pkgName, eventType, duration)
            }
        }

        /**
         * Write a log to a specified timestamp file
         *
         * @param dateStamp Day timestamp
         * @param pkgName   The name of the package
         */
        @JvmStatic
        fun writeIntoFileOfDateStamp(
                dateStamp: Long,
                eventTime: Long, pkgName: String?,
                eventType: Int,
                duration: Long
        ) {
            // Opens in append mode, so each call adds one line "type,package,time,duration"; IOExceptions
            // are printed and swallowed.
            try {
                val writer: Writer = FileWriter(
                        "/data/data/com.example.application.usetime/files/event_log/" + dateStamp + ".txt",
                        true
                )
                writer.write("$eventType,$pkgName,$eventTime,$duration\n")
                writer.close()
            } catch (e: IOException) {
                e.printStackTrace()
                e.message
            }
        }

        @JvmStatic
        fun withAlpha(alpha: Float, color: Int): Int {
            // Scales the existing alpha rather than replacing it, and keeps RGB. Example: alpha
            // 0.5 on 0xFF112233 gives round(127.5) = 128, so the result is 0x80112233.
            return Math.round(alpha * Color.alpha(color)) shl 24 or (0x00FFFFFF and color)
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // 2 to 36 covers ten digits plus 26 letters. Anything else throws
            // IllegalArgumentException with the bad radix in the message.
            kotlin.require(radix in 2..36) { "radix $radix was not in valid range ${2..36}" }
        }

        /**
         * Collects into [result] every combination of [source] items from [startIndex] on
         * whose size lies between [minSize] and [maxSize].
         */
        @JvmStatic
        fun <T> collectCombinations(
                minSize: Int,
                maxSize: Int,
                result: ArrayList<List<T>>,
                source: ArrayList<T>,
                startIndex: Int,
                current: ArrayList<T>
        ) {
            // Works depth-first: each call records current if its size is in range, then extends
            // it with every later item and backtracks. Example: source [a, b, c] with sizes 2 to
            // 2, from index 0 and an empty current, adds [a, b], [a, c], [b, c] in that order.
            // toList copies, because current keeps changing.
            val size = current.size
            if (minSize <= size && size <= maxSize) {
                result.add(current.toList())
            }
            // Stopping at maxSize bounds the recursion depth; minSize only filters what is
            // recorded.
            if (current.size == maxSize) {
                return
            }
            var index = startIndex
            val sourceSize = source.size
            while (index < sourceSize) {
                current.add(source[index])
                // The index moves past the chosen item before recursing, so deeper calls pick only
                // later items and no combination appears twice in another order.
                index++
                collectCombinations(minSize, maxSize, result, source, index, current)
                if (current.isNotEmpty()) {
                    current.removeAt(current.lastIndex)
                }
            }
        }

        /**
         * Builds a GET URL from the bundle's string values and returns the response body.
         *
         * @param args
         * @param url1
         * @return
         * @throws IOException
         */
        @JvmStatic
        @Throws(IOException::class)
        fun fetchUrlWithParams(args: Bundle, url1: String): String {
            // Keys are appended raw and only values are URL-encoded. A null or non-string value
            // leaves key= with nothing after it. Pairs follow the bundle's key iteration order.
            var finalURL = StringBuilder(url1)
            //append all arguments
            val pairs: Iterator<*> = args.keySet().iterator()
            if (pairs.hasNext()) {
                finalURL.append("?")
            }
            while (pairs.hasNext()) {
                val pairName = pairs.next() as String
                finalURL.append(pairName)
                finalURL.append("=")
                val value: Any? = args.getString(pairName)
                if (value != null) {
                    val encoded: String? = try {
                        URLEncoder.encode(value.toString(), "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        null
                    }
                    val final_value: String = if (encoded == null) {
                        ""
                    } else {
                        val sb = StringBuilder()
                        var i = 0
                        val max = encoded.length
                        while (i < max) {
                            val c = encoded[i]
                            // These replacements turn form encoding into percent encoding: *
                            // becomes %2A, + becomes %20, and %7E goes back to ~. Example: a b*~
                            // encodes to a+b*%7E and ends as a%20b%2A~.
                            if (c == '*') {
                                sb.append("%2A")
                            } else if (c == '+') {
                                sb.append("%20")
                            } else if (c == '%' && i + 2 < max && encoded[i + 1] == '7' && encoded[i + 2] == 'E') {
                                sb.append('~')
                                i += 2
                            } else {
                                sb.append(c)
                            }
                            i++
                        }
                        sb.toString()
                    }
                    finalURL.append(final_value)
                }
                if (pairs.hasNext()) {
                    finalURL.append("&")
                }
            }
            val finnalLink: HttpURLConnection
            val url: java.net.URL?
            var fetchData = ""
            // A malformed URL throws MalformedURLException, which is an IOException and reaches
            // the caller.
            url = java.net.URL(finalURL.toString())
            finnalLink = url.openConnection() as HttpURLConnection
            // Both timeouts are 30 seconds. An error status makes inputStream throw an
            // IOException, which also reaches the caller.
            finnalLink.connectTimeout = 30000
            finnalLink.readTimeout = 30000
            finnalLink.addRequestProperty("Cache-Control", "no-cache,max-age=0") // HTTP 1.1
            finnalLink.addRequestProperty("Pragma", "no-cache") // HTTP 1.0
            finnalLink.requestMethod = "GET"
            finnalLink.connect()
            finnalLink.inputStream.use { stream ->
                if (stream != null) {
                    val stringBuilder = StringBuilder()
                    // Lines are joined without separators, so line breaks in the body are dropped.
                    BufferedReader(InputStreamReader(stream, "UTF-8")).use { reader ->
                        var line = reader.readLine()
                        while (line != null) {
                            stringBuilder.append(line)
                            line = reader.readLine()
                        }
                    }
                    fetchData = stringBuilder.toString()
                }
            }
            return fetchData
        }

        /**
         * Delete individual file
         *
         * @param path
         */
        @JvmStatic
        fun deleteFile(path: String) {
            // Failure is silent: both the false result of delete and any exception are ignored.
            try {
                val file = File(path)
                file.delete()
            } catch (e: Exception) {
            }
        }

        /**
         * Recursively delete folders
         *
         * @param path
         */
        @JvmStatic
        fun deleteRecursively(path: String) {
            // Children are removed before the folder because File.delete fails on a non-empty
            // directory. Errors at any level are swallowed, so a partial delete gives no signal.
            try {
                val file = File(path)
                if (!file.exists()) {
                    return
                }
                // Delete sub file first
                try {
                    val filelist = File(path).listFiles()
                    if (filelist != null) {
                        for (i in filelist.indices) {
                            if (filelist[i].isFile) {
                                filelist[i].delete()
                            } else {
                                deleteRecursively(filelist[i].absolutePath)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                // Delete folder
                file.delete()
            } catch (e: Exception) {
            }
        }

        // Decrypts data whose first 24 bytes hold the inverted, reversed Base64 password
        @JvmStatic
        fun decryptConfig(data: ByteArray): String? {
            // The input holds SEED_LENGTH bytes of inverted password text, then inverted Base64
            // cipher text. Each part is inverted back, and the first is reversed and
            // Base64-decoded into the password. The password's SHA-256 digest is the 32-byte AES
            // key, and the rest is Base64-decoded and decrypted with AES/CBC. Decryption errors
            // give null, but input shorter than SEED_LENGTH throws before the try.
            val decryptedSeed = ByteArray(SEED_LENGTH)
            for (i in 0 until SEED_LENGTH) {
                decryptedSeed[i] = data[i].inv()
            }
            val decryptedData = ByteArray(data.size - SEED_LENGTH)
            for (i in decryptedData.indices) {
                if (i + SEED_LENGTH >= data.size) {
                    break
                }
                decryptedData[i] = data[i + SEED_LENGTH].inv()
            }
            val seed = String(decryptedData)
            val seedString = String(decryptedSeed)
            val password = String(Base64.decode(StringBuffer(seedString).reverse().toString(), Base64.DEFAULT))
            try {
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(password.toByteArray())
                val keyBytes = ByteArray(32)
                System.arraycopy(digest.digest(), 0, keyBytes, 0, keyBytes.size)
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                val key = SecretKeySpec(keyBytes, "AES")
                cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(ByteArray(16)))
                val byteContent = cipher.doFinal(Base64.decode(seed, Base64.DEFAULT))
                return String(byteContent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * 得到指定范围内的最大矩形.
         *
         * @return 返回一个矩形, 使矩形的大小适应(inside) vpWidth * vpHeight.
         */
        @JvmStatic
        fun computeInsideRect(vpWidth: Int, vpHeight: Int, width: Int, height: Int): Rect {
            // Finds the largest rectangle with the viewport's aspect ratio that fits inside width
            // x height, centred. Each axis ratio is infinite when the image is at least as large
            // as the viewport on that axis, and when both are, the viewport size itself is used.
            // Otherwise the axis with the smaller ratio is filled and the other follows the aspect
            // ratio. Example: viewport 1000x500 and image 800x600 give 800x400 at (0, 100), so
            // Rect(0, 100, 800, 500).
            val scale = if (width < vpWidth) width.toDouble() / vpWidth.toDouble() else Double.POSITIVE_INFINITY
            var scale_y = if (height < vpHeight) height.toDouble() / vpHeight.toDouble() else Double.POSITIVE_INFINITY
            val resultSized_x: Double
            val resultSized_y: Double
            if (scale == Double.POSITIVE_INFINITY && scale_y == Double.POSITIVE_INFINITY) {
                resultSized_x = vpWidth.toDouble()
                resultSized_y = vpHeight.toDouble()
            } else if (scale <= scale_y) {
                resultSized_x = width.toDouble()
                resultSized_y = resultSized_x * vpHeight / vpWidth
            } else {
                resultSized_y = height.toDouble()
                resultSized_x = resultSized_y * vpWidth / vpHeight
            }
            scale_y = width.toDouble()
            val start_x: Int
            val start_y: Int
            if (resultSized_x == scale_y) {
                start_x = 0
                start_y = Math.round((height - resultSized_y) / 2).toInt()
            } else if (resultSized_y == height.toDouble()) {
                start_x = Math.round((scale_y - resultSized_x) / 2).toInt()
                start_y = 0
            } else {
                start_x = Math.round((scale_y - resultSized_x) / 2).toInt()
                start_y = Math.round((height.toDouble() - resultSized_y) / 2).toInt()
            }
            // Sizes are rounded up with ceil, while the offsets are rounded to the nearest pixel.
            return Rect(start_x, start_y, Math.ceil(resultSized_x).toInt() + start_x, Math.ceil(resultSized_y).toInt() + start_y)
        }

        /**
         * Writes a 1 or 0 presence marker before the object, and readNullableParcelable must read
         * it back at the same position.
         */
        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, obj: Parcelable?, flags: Int) {
            if (obj != null) {
                parcel.writeInt(1)
                obj.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
        }

        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Any non-zero marker means an object follows; the creator must match the type that
            // was written.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        fun headersOf(vararg namesAndValues: String): Headers {
            // Names and values alternate, so an odd count is rejected. Each entry is trimmed
            // before it is checked, so padding spaces are accepted and stored trimmed.
            if (namesAndValues.size % 2 != 0) {
                throw IllegalArgumentException("Expected alternating header names and values")
            }

            // Make a defensive copy and clean it up.
            val natural: Array<String?> = namesAndValues.clone() as Array<String?>
            for (i in natural.indices) {
                if (natural[i] == null) throw IllegalArgumentException("Headers cannot be null")
                natural[i] = natural[i]!!.trim()
            }

            // Check for malformed headers
            for (i in 0 until natural.size step 2) {
                val name = natural[i]
                val value = natural[i + 1]
                checkHeaderName(name!!)
                checkHeaderValue(value!!, name)
            }
            return Headers.headersOf(*natural.requireNoNulls())
        }

        /** Validates that a header name is non-empty and holds only visible ASCII characters. */
        @JvmStatic
        fun checkHeaderName(name: String) {
            // Rejects spaces, control characters, DEL and anything beyond ASCII. The message gives
            // the character code, its index and the name.
            require(name.length > 0) { "name is empty" }
            for (i in 0 until name.length) {
                val c = name[i]
                require(!(c <= '\u0020' || c >= '\u007f')) {
                    String.format(java.util.Locale.US,
                            "Unexpected char %#04x at %d in header name: %s", c.code, i, name
                    )
                }
            }
        }

        /** Validates that a header value holds only tabs and printable ASCII characters. */
        @JvmStatic
        fun checkHeaderValue(value: String, name: String) {
            for (i in 0 until value.length) {
                val c = value[i]
                // Tabs and 0x20 to 0x7E pass. For authorization, cookie, proxy-authorization and
                // set-cookie, matched case-insensitively, the error message leaves out the value
                // so credentials are not logged.
                require(c == '\t' || c >= '\u0020' && c < '\u007f') {
                    StringBuilder()
                            .append(
                                    String.format(java.util.Locale.US,
                                            "Unexpected char %#04x at %d in %s value", c.code, i, name
                                    )
                            )
                            .append(if (name.lowercase() in setOf("authorization", "cookie", "proxy-authorization", "set-cookie")) "" else ": $value")
                            .toString()
                }
            }
        }

        /**
         * Null is ignored and an IOException from close is dropped; other exceptions still
         * propagate.
         */
        private fun closeQuietly(closeable: java.io.Closeable?) {
            try {
                closeable?.close()
            } catch (e: IOException) {
            }
        }

        @JvmStatic
        fun charsEqual(thisChar: Char, otherChar: Char, ignoreCase: Boolean): Boolean {
            // Case-insensitive matching compares the uppercase forms first, then their lowercase
            // forms. This also treats as equal characters whose uppercase forms differ but whose
            // lowercase forms agree.
            if (thisChar == otherChar) return true
            if (!ignoreCase) return false

            val uc1 = Char(thisChar.uppercaseChar().code)
            val uc2 = Char(otherChar.uppercaseChar().code)
            return uc1 == uc2 || uc1.lowercaseChar() == uc2.lowercaseChar()
        }
    }

}
