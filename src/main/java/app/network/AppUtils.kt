/*
 * A companion of static helpers sits under a small abstract event handler: bounds and range
 * arithmetic, icon bitmap masking and shape analysis, text files under the app's external files
 * directory, parcel flags, HTTP cache and protocol rules, JSON parsing, JPEG orientation, drawable
 * loading and device identifier lookups. The helpers are mostly independent, but a few share
 * mutable companion state: the lazily made ServiceFactory, the cached external directory, the
 * network state holder and the drawable loader flag. registerNetworkCallback2 must run before
 * removeListener can find anything to remove. readJpegOrientation depends on getExifRotation, and
 * getOpenId needs the OpenIdSdk initialized and a background thread.
 */
package app.network

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.openid.OpenIdClientHolder
import app.openid.OpenIdServiceConnection
import app.util3.AsyncRunner
import app.util3.BundleQueryTask
import app.util3.ChangeListener
import app.util3.NetworkChangeCallback
import app.util3.ResultCallback
import com.android.billingclient.api.x_2
import com.example.search.model.HotWordInfo
import com.torrovex.launcher.notification.NotificationListener
import com.torrovex.launcher.setting.LauncherPrefs
import event.Event
import oaid.IdentifierClient
import oaid.IdentifierObserver
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import sdk.OpenIdSdk
import service.ServiceFactory
import toast.ToastHandlerWrapper
import v2.SearchResultItem
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.OutputStreamWriter
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import org.json.JSONObject

/**
 * Subclasses supply handleEvent, while accept lets every Event through unless it is overridden.
 */
abstract class AppUtils {

    open fun accept(event: Event): Boolean {
        return true
    }

    abstract fun handleEvent(message: String)

    companion object {

        // Starts true and flips to false for the whole process the first time AppCompatResources
        // cannot be loaded in getDrawableCompat. Volatile makes the change visible to other
        // threads.
        @Volatile var enabled = true
        // Backing value for getInstance and setInstance, read and written only inside those
        // synchronized methods.
        var cacheStore: ServiceFactory? = null
        // Filled on the first call to getIconStudioDir and reused afterwards, so every icon studio
        // path shares one root.
        var externalDir: String? = null
        // Created once by registerNetworkCallback2; while it is null, hasListeners answers true
        // and removeListener does nothing.
        var listenerHolder: NetworkState? = null
        // Lookup table indexed by a 4-bit nibble value (0 to 15) in toHexString.
        private val HEX_DIGITS = "0123456789abcdef".toCharArray()

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // The bitwise OR is negative when either offset or byteCount is negative, so one test
            // covers both. Comparing size - offset with byteCount avoids the overflow that offset
            // + byteCount could cause; for example, size 10, offset 4 and byteCount 7 throw
            // because only 6 bytes remain.
            if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException(
                    "size=$size offset=$offset byteCount=$byteCount"
                )
            }
        }

        @JvmStatic
        fun maxFloat(a: Float, b: Float): Float {
            // When the values are equal, or when either is NaN, the comparison is false and a is
            // returned.
            return if (a < b) b else a
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // Only the upper bound is checked; a toIndex equal to size is allowed, as for an
            // exclusive end index.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun postTask(runnable: Runnable, callback: ResultCallback?) {
            // The runnable and callback are passed to AsyncRunner inside an x_2 built with the
            // value 3. The callback may be null.
            AsyncRunner.execute(
                x_2(
                    3,
                    runnable,
                    callback
                )
            )
        }

        @JvmStatic
        fun enqueueTask(
            key: String,
            extras: Bundle?,
            callback: ResultCallback
        ) {
            // The task's key, extras and callback are all set before it is handed to AsyncRunner,
            // so the task never runs with them unset.
            AsyncRunner.execute(
                BundleQueryTask().apply {
                    this.key = key
                    this.extras = extras
                    this.callback = callback
                }
            )
        }

        @JvmStatic
        fun untilRange(start: Int, end: Int): IntRange {
            // end - 1 would wrap from Int.MIN_VALUE around to Int.MAX_VALUE and give a huge range,
            // so that case returns the empty range. Otherwise 3 until 6 becomes 3..5.
            if (end <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(start, end - 1)
        }

        @JvmStatic
        fun withStep(intRange: IntRange, step: Int): IntProgression {
            // Zero and negative steps are rejected; the direction comes from the range itself, not
            // from the argument.
            val isPositive = if (step > 0) 1 else 0
            val stepValue = step
            if (isPositive == 0) {
                throw kotlin.IllegalArgumentException("Step must be positive, was: " + "$stepValue" + ".")
            }
            // The step's sign follows the range's own step. fromClosedRange then pulls the last
            // element back onto the step, so 0..10 with step 3 yields 0, 3, 6, 9.
            val signedStep = if (intRange.step <= 0) -step else step
            return IntProgression.fromClosedRange(intRange.first, intRange.last, signedStep)
        }

        @JvmStatic
        fun drawMaskedBitmap(
            canvas: Canvas,
            rect: Rect,
            source: Bitmap?,
            fg: Bitmap?,
            mask: Bitmap?,
            flags: Int,
            paint: Paint
        ) {
            // With no source bitmap nothing is drawn and the paint is left untouched.
            if (source == null) {
                return
            }
            // Drawing into an offscreen layer makes the DST_IN and DST_OUT modes below combine
            // only the bitmaps drawn here, not whatever is already on the canvas. The merged
            // result is composited back at restore. All bitmaps are drawn at the origin whatever
            // rect is.
            canvas.saveLayer(RectF(rect), paint)
            // Bit 1 draws the source. The optional mask then keeps the source only where the mask
            // is opaque. Unless bit 0x100 is set, fg's shape is then cut out of the result.
            if ((flags and 1) != 0) {
                canvas.drawBitmap(source, 0f, 0f, paint)
                if (mask != null) {
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                    canvas.drawBitmap(mask, 0f, 0f, paint)
                }
                if ((flags and 0x100) == 0 && fg != null) {
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                    canvas.drawBitmap(fg, 0f, 0f, paint)
                }
            } else if ((flags and 0x100) != 0 && fg != null) {
                canvas.drawBitmap(source, 0f, 0f, paint)
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                canvas.drawBitmap(fg, 0f, 0f, paint)
            }
            canvas.restore()
            // The caller's paint is reused across calls, so its shader and transfer mode are
            // cleared after the layer is restored.
            paint.shader = null
            paint.xfermode = null
        }

        @JvmStatic
        fun coerceInLong(value: Long, min: Long, max: Long): Long {
            // An inverted range is rejected before clamping. For min 0 and max 10, the value -5
            // gives 0, 15 gives 10 and 7 stays 7.
            if (min > max) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $max is less than minimum $min."
                )
            }
            if (value < min) {
                return min
            }
            return if (value > max) {
                max
            } else value
        }

        @JvmStatic
        fun createFileIfMissing(
            dir: String,
            filename: String
        ) {
            // The directory chain is created first so that createNewFile has a parent to create
            // the file in. An IOException is printed and not rethrown, so the caller cannot tell
            // whether the file exists.
            try {
                var file = File(dir)
                if (!file.exists()) {
                    file.mkdirs()
                }
                file = File("$dir/$filename")
                if (!file.exists()) {
                    file.createNewFile()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun readFileText(
            path: String,
            filename: String
        ): String? {
            var fileContent: String? = null
            try {
                val file = File(path, filename)
                // Lines are joined with no separators, so a file holding "a" and "b" on two lines
                // reads back as "ab". A missing or unreadable file gives null rather than an empty
                // string.
                val bufferedReader = BufferedReader(FileReader(file))
                val stringBuffer = StringBuffer()
                while (true) {
                    val line = bufferedReader.readLine() ?: break
                    stringBuffer.append(line)
                }
                fileContent = stringBuffer.toString()
                bufferedReader.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return fileContent
        }

        @JvmStatic
        fun getFeedbackDir(context: Context) = "${context.getExternalFilesDir(null)}/FeedBack"

        @JvmStatic
        fun getFeedbackFile(
            context: Context,
            filename: String
        ) = "${getFeedbackDir(context)}/$filename"

        @JvmStatic
        fun writeFileText(
            content: String,
            path: String,
            filename: String
        ) {
            try {
                val file = File(path, filename)
                // The file is opened without append, so any earlier content is replaced. The text
                // is encoded as UTF-8, and failures are only printed.
                val writer = OutputStreamWriter(FileOutputStream(file), "utf-8")
                val bw = BufferedWriter(writer)
                bw.write(content)
                bw.flush()
                bw.close()
            } catch (e: IOException) {
                e.printStackTrace()
                e.toString()
            }
        }

        @JvmStatic
        fun countOpaquePixels(
            pixels: IntArray,
            width: Int, height: Int,
            x1: Int, x2: Int,
            y1: Int, y2: Int
        ): Int {
            // Counts pixels whose alpha is at least 200 along a row (y1 == y2), along a column (x1
            // == x2) or over a rectangle. Upper bounds are clipped to the bitmap size; x2 and y2
            // are exclusive.
            var sum = 0;
            if (y1 == y2) {
                val end = Math.min(x2, width)
                for (x in x1 until end) {
                    // For a row, the y index is checked against the height on each pixel, so a row
                    // outside the bitmap counts 0. The column branch below does the same for x.
                    if (y1 in 0 until height && Color.alpha(pixels[y1 * width + x]) >= 200) {
                        sum++
                    }
                }
            } else if (x1 == x2) {
                val end = min(y2, height)
                for (y in y1 until end) {
                    if (x1 in 0 until  width && Color.alpha(pixels[y * width + x1]) >= 200) {
                        sum++
                    }
                }
            } else {
                // The rectangle branch clips only the upper bounds, so x1 and y1 must already be
                // non-negative and inside the bitmap.
                val yEnd = min(y2, height)
                val xEnd = min(x2, width)
                for (y in y1 until yEnd) {
                    for (x in x1 until xEnd) {
                        if (Color.alpha(pixels[y * width + x]) >= 200) {
                            sum++
                        }
                    }
                }
            }
            return sum
        }

        /**
         * Examines the opaque area of an icon.
         *
         * @param bitmap the icon to examine
         * @return a float array: 1 if the horizontal and vertical opaque spans match (else -1),
         *         a scale factor, 1 if the icon looks circular (else -1), and the color
         *         of the first inset whose four corner pixels have nearly the same color
         *         (-1 if none). A null or recycled bitmap gives -1, 1, -1, -1.
         */
        @JvmStatic
        fun computeBitmapCorners(bitmap: Bitmap?): FloatArray {
            if (bitmap == null || bitmap.isRecycled) {
                return FloatArray(4) { -1f }.apply {
                    this[1] = 1f
                }
            }
            val w = bitmap.width
            val h = bitmap.height
            val pixels = IntArray(w * h)
            // Row-major copy with stride w, so pixel (x, y) is at index y * w + x; the helpers
            // below rely on this layout.
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
            val xCenter = w / 2
            val yCenter = h / 2

            // Estimate the horizontal and vertical span of the icon
            val horizonSpan = countOpaquePixels(pixels, w, h, 0, w, yCenter, yCenter)
            val verticalSpan = countOpaquePixels(pixels, w, h, xCenter, xCenter, 0, h)
            // Each span is taken as a fraction of its own dimension. Both fractions must agree
            // within 0.01, and both must cover more than 45% of the icon.
            val isSymmetric = Math.abs(horizonSpan.toFloat() / w - verticalSpan.toFloat() / h) < 0.01F
                    && Math.min(horizonSpan.toFloat() / w, verticalSpan.toFloat() / h) > 0.45F

            // Measure the transparent run from the top edge down the center column
            // and along the diagonal to detect if the icon is circular shape
            var straightSpan = 0.0
            var diagonalSpan = 0.0
            var straightEnded = false
            var diagonalEnded = false
            // Only i below xCenter counts, for both runs; rows beyond the middle are visited but
            // ignored.
            for (i in 0 until min(w, h)) {
                if (i < xCenter) {
                    val centerPixel = pixels[i * w + xCenter]
                    if (!straightEnded && Color.alpha(centerPixel) < 200) {
                        straightSpan += 1.0
                    } else {
                        straightEnded = true
                    }
                }
                val diagonalPixel = pixels[i * w + i]
                if (i < xCenter) {
                    if (!diagonalEnded && Color.alpha(diagonalPixel) < 200) {
                        // The diagonal pixel (i, i) lies i times the square root of 2 from the
                        // corner. The value is overwritten rather than added to, so it ends as the
                        // length up to the last transparent step.
                        diagonalSpan = i / cos(PI / 4)
                    } else {
                        diagonalEnded = true
                    }
                }
            }
            // Both radii are measured from the center. For a 100 px icon holding a centered circle
            // of radius 45, the straight run is 5, giving a straight radius of 45. The diagonal
            // stays transparent up to i = 18, giving 70.71 - 25.46 = 45, so the icon is circular.
            // For a square with a 5 px margin, the diagonal radius is about 65, so it is not
            // circular.
            val straightRadius = (w / 2.0 - straightSpan).toInt()
            val diagonalRadius = (w / cos(PI / 4) / 2 - diagonalSpan).toInt()
            val isCircular = Math.abs(straightRadius - diagonalRadius) < 4

            // Look for an inset whose four corner pixels have nearly the same color
            var cornerColor = -1
            for (i in 0 until min(w, h) / 2) {
                // The sample points sit stepSize pixels inside an inset of i. For a 100 x 100
                // bitmap with i = 0, the points are (4, 4), (95, 4), (4, 95) and (95, 95). Each
                // later inset moves one pixel inward.
                val stepSize = min(4, w - i - 1)
                if (stepSize <= 0) continue
                val left = i + stepSize
                val top = left
                val right = w - i - stepSize - 1
                val bottom = h - i - stepSize - 1

                if (top < 0
                    || top >= w
                    || top >= h
                    || right < 0
                    || right >= w
                    || bottom < 0
                    || bottom >= h
                ) {
                    continue
                }
                try {
                    val colors = listOf(
                        pixels[top * w + left],
                        pixels[top * w + right],
                        pixels[bottom * w + left],
                        pixels[bottom * w + right]
                    )
                    val maxRdiff = colors.map {
                        Color.red(it)
                       }.maxOrNull()!! - colors.map {
                        Color.red(it)
                    }.minOrNull()!!
                    val maxGdiff = colors.map {
                        Color.green(it)
                    }.maxOrNull()!! - colors.map {
                        Color.green(it)
                    }.minOrNull()!!
                    val maxBdiff = colors.map {
                        Color.blue(it)
                    }.maxOrNull()!! - colors.map {
                        Color.blue(it)
                    }.minOrNull()!!
                    // Each of red, green and blue may spread by at most 5 across the four samples;
                    // alpha is not compared. The first inset that passes wins.
                    if (maxRdiff <= 5 && maxGdiff <= 5 && maxBdiff <= 5) {
                        cornerColor = colors[0]
                        break
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Compares the smaller opaque span with the height. A span of 90 in a height of 100
            // gives 1.05 / 0.9, about 1.167, and a circular icon multiplies this by 1.3 to about
            // 1.517. Spans of 0 make the float division return Infinity.
            val scale = 1.05f / (Math.min(horizonSpan, verticalSpan) / h.toFloat())
            return floatArrayOf(
                if (isSymmetric) 1f else -1f,
                if (isCircular) scale * 1.3f else scale,
                if (isCircular) 1f else -1f,
                cornerColor.toFloat()
            )
        }

        @JvmStatic
        fun regionMatches(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            // Indexes are not checked, so an offset past either array throws
            // ArrayIndexOutOfBoundsException. A byteCount of 0 returns true.
            for (i in 0 until byteCount) {
                if (a[aOffset + i] != b[bOffset + i]) return false
            }
            return true
        }

        @JvmStatic
        fun hasListeners() = listenerHolder?.let {
            // Answers true until registerNetworkCallback2 has made the holder; after that it tells
            // whether the holder's networkTypes is non-empty.
            it.networkTypes.size > 0
        } ?: true


        /** The process's ServiceFactory: the one installed with setInstance, else made on first use. */
        @Synchronized
        @JvmStatic
        fun getInstance(): ServiceFactory {
            return cacheStore ?: ServiceFactory().also { cacheStore = it }
        }

        @Synchronized
        @JvmStatic
        fun setInstance(factory: ServiceFactory) {
            cacheStore = factory
        }

        @JvmStatic
        fun getConfigImagePath(context: Context, configName: String, imageName: String): String {
            // The suffix check is case sensitive, so "a.png" is kept as it is while "a.PNG"
            // becomes "a.PNG.png".
            return if (imageName.endsWith(".png", false)) {
                "${getIconStudioDir(context)}/icon_studio/configs/$configName/$imageName"
            } else {
                "${getIconStudioDir(context)}/icon_studio/configs/$configName/$imageName.png"
            }
        }

        @JvmStatic
        fun getConfigDir(context: Context, configName: String): String {
            return "${getIconStudioDir(context)}/icon_studio/configs/$configName"
        }

        @JvmStatic
        fun getIconPackDir(context: Context, iconPackName: String): String {
            return "${getIconStudioDir(context)}/icon_studio/iconpack/$iconPackName"
        }

        @JvmStatic
        fun getIconStudioDir(context: Context): String {
            // The first directory found is cached. While getExternalFilesDir returns null, nothing
            // is cached and the !! below throws NullPointerException.
            if (externalDir == null) {
                externalDir = context.getExternalFilesDir(null)?.absolutePath
            }
            return externalDir!!
        }

        @JvmStatic
        fun <T : Parcelable?> readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
            // Must read what writeNullableBundle writes: an int flag, then the object only if the
            // flag is non-zero.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        fun writeNullableBundle(parcel: Parcel, bundle: Bundle?, flags: Int) {
            if (bundle != null) {
                // The 1 or 0 marker goes before the bundle so the reader knows whether a bundle
                // follows.
                parcel.writeInt(1)
                bundle.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        @JvmStatic
        fun applyToastHandlerFix(toast: Toast) {
            // Replace the toast's internal handler with a wrapper around it
            try {
                val mTNField = Toast::class.java.getDeclaredField("mTN")
                mTNField.isAccessible = true
                // mTN is the toast's private transient notification object, and its mHandler field
                // is swapped for a ToastHandlerWrapper whose delegate is the original handler.
                // Only NoSuchFieldException and IllegalAccessException are caught; when either
                // occurs the toast keeps its original handler.
                val mTN = mTNField[toast]
                val mHandlerField = mTN.javaClass.getDeclaredField("mHandler")
                mHandlerField.isAccessible = true
                val handler = mHandlerField[mTN] as Handler
                val handlerWrapper = ToastHandlerWrapper(1)
                handlerWrapper.delegate = handler
                mHandlerField[mTN] = handlerWrapper
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun getSideBarMode(context: Context): Int {
            // Three fixed package names always get mode 2. Any other package reads the stored
            // mode, or 1 when none has been saved.
            return if (context.packageName == "com.welrovan.parallax"
                || context.packageName == "com.welrovan.oreo"
                || context.packageName == "com.welrovan.s20.galaxys.launcher"
            ) {
                2
            } else {
                val sharedPreferences = context.getSharedPreferences(
                    "sidebar_pref", 0
                )
                sharedPreferences.getInt(
                    "side_bar_mode_type",
                    1
                )
            }
        }

        @JvmStatic
        fun isResponseCacheable(response: Response, request: Request): Boolean {
            // Always go to network for uncacheable response codes. This
            // implementation doesn't support caching partial content.
            when {
                response.code == 200
                        || response.code == 410
                        || response.code == 414
                        || response.code == 501
                        || response.code == 203
                        || response.code == 204 -> {
                    // These codes can be cached unless headers forbid it.
                }
                (response.code == 302 || response.code == 307)
                        && (response.header("Expires") != null || response.cacheControl.maxAgeSeconds != -1 || response.cacheControl.isPublic || response.cacheControl.isPrivate) -> {
                    // These codes can only be cached with the right response headers.
                }
                // These codes pass the status check without any header requirement and go on to
                // the no-store test below.
                response.code == 308
                        || response.code == 404
                        || response.code == 405
                        || response.code == 300
                        || response.code == 301 -> {
                }
                else -> {
                    // All other codes cannot be cached.
                    return false
                }
            }

            // A 'no-store' directive on request or response prevents the response from being cached.
            return !response.cacheControl.noStore && !request.cacheControl.noStore
        }

        @JvmStatic
        fun registerNetworkCallback2(context: Context) {
            // Only the first call makes a holder and registers the callback. A missing
            // connectivity service or a failed registration still leaves the holder set, so later
            // calls do not retry.
            if (listenerHolder == null) {
                listenerHolder = NetworkState(1).apply {
                    connectivityManager = context.applicationContext.getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager?
                    connectivityManager?.let {
                        val request = NetworkRequest.Builder().build()
                        try {
                            it.registerNetworkCallback(request, callback as NetworkChangeCallback)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun removeListener(listener: ChangeListener) {
            listenerHolder?.let { holder ->
                for (i in 0 until holder.listeners.size) {
                    // Matching is by identity, not equals. Returning right after the first removal
                    // avoids stepping over the index shift that removeAt causes.
                    if (holder.listeners[i] === listener) {
                        holder.listeners.removeAt(i)
                        return
                    }
                }
            }
        }

        @JvmStatic
        fun getExifRotation(imgPath: String): Int {
            var degree = 0
            try {
                val exifInterface = ExifInterface(imgPath)
                val orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
                )
                // Only the three plain rotations map to degrees. Normal, undefined, flipped and
                // transposed orientations, as well as unreadable files, give 0.
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                }
            } catch (ignored: IOException) {
            }
            return degree
        }

        @JvmStatic
        fun sendUpdateIconsBroadcast(context: Context) {
            val intent = Intent("UPDATE_ICONS")
            // Setting the package limits delivery to receivers in this same app.
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }

        @JvmStatic
        fun logCaller(tag: Any?) {
            var stackInfos: Array<String>? = arrayOf("", "", "")
            val traces = Thread.currentThread().stackTrace
            if (traces.size < 5) {
                Log.e("dev", "Stack is too shallow!!!")
                stackInfos = null
            } else {
                // Index 4 of the current thread's stack trace is used as the caller frame. The
                // class name is shortened to the text after its last dot, and a source location
                // string is built from the full class name and line number.
                stackInfos!![0] = traces[4].className.substring(traces[4].className.lastIndexOf(".") + 1)
                stackInfos!![1] = traces[4].methodName + "()"
                stackInfos!![2] = " at (" + traces[4].className + ".java:" + traces[4].lineNumber + ")"
            }
            tag?.toString()
            val className = stackInfos!![0]
            val methodName = stackInfos[1]
            val location = stackInfos[2]
        }

        @JvmStatic
        fun parseHotWords(jsonData: String): ArrayList<HotWordInfo> {
            val hotWordList = ArrayList<HotWordInfo>()
            try {
                // The input must be an object with a "hotword" array of objects, each holding
                // title, title_link and news_date. Any missing key or malformed JSON stops the
                // loop, and the items parsed so far are returned.
                val hotWordArray = JSONObject(jsonData).getJSONArray("hotword")
                var i = 0
                while (i < hotWordArray.length()) {
                    val hotWordObj = hotWordArray.get(i) as JSONObject
                    val result = HotWordInfo()
                    result.title = hotWordObj.getString("title")
                    result.titleLink = hotWordObj.getString("title_link")
                    result.newsDate = hotWordObj.getString("news_date")
                    hotWordList.add(result)
                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return hotWordList
        }

        @JvmStatic
        fun parseSuggestionIcons(jsonData: String): ArrayList<SearchResultItem> {
            val sites = arrayOf(
                "facebook", "google", "twitter", "yeahoo",
                "youtube", "amazon", "booking", "cnn", "buzzfeed", "airbnb"
            )
            val iconInfoList = ArrayList<SearchResultItem>()
            try {
                val jsonObject = JSONObject(jsonData)
                for (ri in sites.indices) {
                    // getString returns a nested object as its JSON text, with "/" escaped as
                    // "\/". A missing site key throws and ends parsing with the sites collected so
                    // far.
                    val siteData = jsonObject.getString(sites[ri]) ?: continue
                    val iconInfo = SearchResultItem()
                    iconInfo.name = sites[ri]
                    // Braces are stripped and the text is split on commas into "key":"value"
                    // pieces.
                    val infos = siteData.replace("{", "").replace("}", "").split(",".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    for (ti in infos.indices) {
                        val pair = infos[ti].replace("\"", "")
                            .split(":".toRegex()).toTypedArray()
                        if (pair[0] == "icon") {
                            iconInfo.iconUrl = infos[ti].substring(8, infos[ti].length - 1).replace("\\/", "/")
                        } else {
                            iconInfo.url = infos[ti].substring(7, infos[ti].length - 1).replace("\\/", "/")
                        }
                    }
                    iconInfoList.add(iconInfo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return iconInfoList
        }

        @JvmStatic
        fun readJpegOrientation(`in`: BufferedInputStream, context: Context): Int {
            var out: DataOutputStream? = null
            var tempFile: File? = null

            return try {
                // The caller's stream is read from its current position and is always closed in
                // finally, so the caller must not reuse it.
                val dataIn = DataInputStream(`in`)
                // A JPEG starts with the start-of-image marker.
                if (dataIn.readShort() != 0xFFD8.toShort()) {
                    return 0
                }

                // bytesRead starts at 4 to count the start-of-image marker and this first marker,
                // and it caps the scan at 128 KiB of headers.
                var marker = dataIn.readShort()
                var bytesRead = 4

                // Walk the leading APPn segments and copy the app1 sections.
                while (marker in 0xFFE0.toShort()..0xFFEF.toShort() && bytesRead < 128 * 1024) {
                    // The length field counts its own two bytes, which is why 2 is the minimum and
                    // the payload is size - 2.
                    val size = dataIn.readUnsignedShort()
                    if (size < 2) throw IOException("Invalid header size")

                    if (size > 2) {
                        // Only the Exif application segment, 0xFFE1, is copied into the temporary
                        // file, with its marker and length. Other application segments are
                        // skipped.
                        if (marker == 0xFFE1.toShort()) {
                            if (tempFile == null) {
                                // Only create temp files if we really need it.
                                tempFile = File.createTempFile("ExifOrientation", ".jpg", context.cacheDir)
                                out = DataOutputStream(FileOutputStream(tempFile))
                                out.writeShort(0xFFD8)
                            }
                            out!!.writeShort(marker.toInt())
                            out.writeShort(size)
                            val bytes = ByteArray(size - 2)
                            dataIn.read(bytes)
                            out.write(bytes)
                        } else {
                            dataIn.skip(size - 2.toLong())
                        }
                    }

                    bytesRead += size
                    marker = dataIn.readShort()
                    bytesRead += 2
                }

                if (out != null) {
                    // Close the copy with an empty start-of-scan segment and the end-of-image marker.
                    out.writeShort(0xFFDA)
                    out.writeShort(2)
                    out.writeShort(0xFFD9)
                    out.close()
                    // The stripped-down copy is read by getExifRotation before finally deletes it,
                    // so the result is 0, 90, 180 or 270.
                    getExifRotation(tempFile!!.absolutePath)
                } else {
                    0
                }

            } catch (ex: IOException) {
                // A truncated stream or bad header yields 0, the same value as an unrotated image.
                0
            } finally {
                runCatching { `in`.close() }
                runCatching { out?.close() }
                tempFile?.delete()
            }
        }

        @JvmStatic
        fun getBadgeColor(context: Context): Int {
            val original = -65536
            // The local value is the default used when no badge color has been saved.
            return LauncherPrefs.getIntCustomDefault(context, original, "pref_badge_color")
        }

        @JvmStatic
        fun getCornerColor(context: Context): Int {
            val original = -16777216
            // Returns the stored corner color, or the local default when none has been saved.
            return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_corner_color", original)
        }

        @JvmStatic
        fun isNotificationListenerServiceEnabled(context: Context): Boolean {
            val pkgName = NotificationListener::class.java.name
            // The secure setting lists enabled listener components. An empty or missing value
            // means none are enabled, and otherwise the listener class name is searched for as a
            // substring.
            val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
            if (flat == null || flat.isEmpty()) return false
            return flat.contains(pkgName)
        }

        @JvmStatic
        fun getDrawableCompat(context: Context, packageContext: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            return try {
                // Theme wrapping through AppCompat happens only while AppCompat loads; otherwise
                // the framework compat loader is used with the given theme or the package
                // context's theme.
                if (enabled) {
                    AppCompatResources.getDrawable(
                        if (theme != null) ContextThemeWrapper(packageContext, theme) else packageContext,
                        resId
                    )
                } else {
                    ResourcesCompat.getDrawable(
                        packageContext.resources,
                        resId,
                        theme ?: packageContext.theme
                    )
                }
            } catch (e: NoClassDefFoundError) {
                // Once AppCompat's class fails to load, the flag stays off so later calls go
                // straight to ResourcesCompat.
                enabled = false
                ResourcesCompat.getDrawable(
                    packageContext.resources,
                    resId,
                    theme ?: packageContext.theme
                )
            } catch (e: IllegalStateException) {
                // A resource from a foreign package falls back to ContextCompat; the same error
                // from the own package is rethrown.
                if (context.packageName != packageContext.packageName) {
                    ContextCompat.getDrawable(packageContext, resId)
                } else {
                    throw e
                }
            } catch (e: Resources.NotFoundException) {
                // Retries through ResourcesCompat; a NotFoundException raised there propagates to
                // the caller.
                ResourcesCompat.getDrawable(
                    packageContext.resources,
                    resId,
                    theme ?: packageContext.theme
                )
            }
        }

        @JvmStatic
        fun coerceToStep(start: Int, endIn: Int, step: Int): Int {
            var end = endIn
            when {
                step > 0 -> {
                    // Round 'end' down to the nearest progression element.
                    // progression = start + i * step
                    if (start < end) {
                        // Both ends are reduced to non-negative remainders so negative values
                        // work. Start 0, end 10 and step 3 give a distance of 1, so end becomes 9,
                        // the last of 0, 3, 6, 9.
                        val endRem = end % step
                        val endMod = if (endRem < 0) endRem + step else endRem
                        val startRem = start % step
                        val startMod = if (startRem < 0) startRem + step else startRem
                        val distance = (endMod - startMod) % step
                        end -= if (distance < 0) distance + step else distance
                    }
                }
                step < 0 -> {
                    // Round 'end' up to the nearest progression element.
                    if (start > end) {
                        // Mirror of the positive case. Start 10, end 0 and step -3 give a distance
                        // of 1, so end becomes 1, the last of 10, 7, 4, 1. If start is not past
                        // end in the step's direction, end is returned as it is.
                        val negStep = -step
                        val startRem = start % negStep
                        val startMod = if (startRem < 0) startRem + negStep else startRem
                        val endRem = end % negStep
                        val endMod = if (endRem < 0) endRem + negStep else endRem
                        val distance = (startMod - endMod) % negStep
                        end += if (distance < 0) distance + negStep else distance
                    }
                }
                else -> {
                    throw IllegalArgumentException("Step is zero.")
                }
            }
            return end
        }

        @JvmStatic
        fun toHexString(index: Int): String {
            // Zero is handled first because stripping every leading zero would leave an empty
            // string.
            if (index == 0) return "0"
            // Nibbles are taken from the most significant one down. Masking with 0xF also makes
            // negatives print their two's complement, so -1 gives ffffffff.
            val chars = charArrayOf(
                HEX_DIGITS[index shr 28 and 0xF],
                HEX_DIGITS[index shr 24 and 0xF], HEX_DIGITS[index shr 20 and 0xF], HEX_DIGITS[index shr 16 and 0xF],
                HEX_DIGITS[index shr 12 and 0xF], HEX_DIGITS[index shr 8 and 0xF], HEX_DIGITS[index shr 4 and 0xF],
                HEX_DIGITS[index and 0xF]
            )
            var i = 0
            // Leading zeros are skipped, so 255 gives "000000ff", then i = 6 and the result is
            // "ff".
            while (i < 8 && chars[i] == '0') i++
            if (i < 0) {
                throw IndexOutOfBoundsException("startIndex: $i, endIndex: 8, size: 8")
            }
            if (i > 8) {
                throw IllegalArgumentException("startIndex: $i > endIndex: 8")
            }
            return String(chars, i, 8 - i)
        }

        @Throws(IOException::class)
        @JvmStatic
        fun parseProtocol(protocol: String): Protocol {
            // Only these six exact lowercase identifiers are accepted; any other string, including
            // a different case, throws IOException.
            return when {
                protocol == "http/1.0" -> {
                    Protocol.HTTP_1_0
                }
                protocol == "http/1.1" -> {
                    Protocol.HTTP_1_1
                }
                protocol == "h2_prior_knowledge" -> {
                    Protocol.H2_PRIOR_KNOWLEDGE
                }
                protocol == "h2" -> {
                    Protocol.HTTP_2
                }
                protocol == "spdy/3.1" -> {
                    Protocol.SPDY_3
                }
                protocol == "quic" -> {
                    Protocol.QUIC
                }
                else -> {
                    throw IOException("Unexpected protocol: $protocol")
                }
            }
        }

        @JvmStatic
        fun getOaid(context: Context): String? {
            IdentifierClient.getInstance(context)
            var oaid: String? = null
            // Returns null when the identifier service is unsupported. A cached OAID is returned
            // at once.
            if (IdentifierClient.isSupported) {
                oaid = IdentifierClient.oaid
                if (oaid == null) {
                    // A query is started, and a content observer is registered on a fixed provider
                    // URI at most once, guarded by oaidObserver. The value is read again
                    // afterwards and may still be null.
                    IdentifierClient.queryId(0)
                    // Watch the identifier provider for the OAID once
                    if (IdentifierClient.oaidObserver == null) {
                        val observer = IdentifierObserver(null)
                        observer.client = IdentifierClient.instance
                        observer.type = 0
                        IdentifierClient.oaidObserver = observer
                        IdentifierClient.context.contentResolver.registerContentObserver(
                            Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                            true,
                            observer
                        )
                    }
                    oaid = IdentifierClient.oaid
                }
            }
            return oaid
        }

        @JvmStatic
        fun getOpenId(context: Context): String {
            // The SDK must be initialized first, otherwise this throws RuntimeException.
            if (!OpenIdSdk.initialized) {
                throw RuntimeException("SDK Need Init First!")
            }
            val client = OpenIdClientHolder.instance
            val applicationContext = context.applicationContext
            // Holding the client's monitor means one thread at a time binds or queries. The main
            // thread is refused because a bind can block it for up to 3 seconds.
            return synchronized(client) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw IllegalStateException("Cannot run on MainThread")
                }
                if (client.service == null) {
                    // Bind to the identity service and wait up to 3 seconds for the connection
                    val intent = Intent()
                    intent.component = ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")
                    intent.action = "action.com.heytap.openid.OPEN_ID_SERVICE"
                    // The wait on client.lock happens only if binding succeeded. It ends when the
                    // lock is notified or after 3000 ms, and service is then checked again.
                    if (applicationContext.bindService(
                            intent,
                            client.connection as OpenIdServiceConnection,
                            Context.BIND_AUTO_CREATE
                        )
                    ) {
                        synchronized(client.lock) {
                            try {
                                (client.lock as java.lang.Object).wait(3000L)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // A service that is still missing, or a RemoteException from the query, yields
                    // an empty string rather than null.
                    if (client.service == null) {
                        ""
                    } else {
                        try {
                            client.queryOpenId(applicationContext)
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                            ""
                        }
                    }
                } else {
                    // A service already bound is queried directly, with no bind or wait.
                    try {
                        client.queryOpenId(applicationContext)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                        ""
                    }
                }
            }
        }
    }

}
