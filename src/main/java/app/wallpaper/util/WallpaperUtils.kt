/*
 * Holds top-level helpers for a wallpaper and launcher app, grouped by task: crop maths, Glide
 * header-parser chaining, JSON icon configs under the external files directory, live-wallpaper
 * preferences and launch, SVG path parsing, Okio and OkHttp adapters, a seeded AES string codec,
 * HSL colour conversion, text formatting, a GET query helper and font preference parsing.
 * pathFromSvgData splits path data into PathSegment objects and hands them to interpolatePath,
 * which draws them in order. setWaterRippleWallpaper stores two paths, checks
 * isWallpaperServiceActive, then goes through startWallpaperService. fetchUrlText reads what
 * openQueryStream opens. encryptString and decryptString share one byte layout. The three font
 * functions all parse the same "pref_theme_select_font" value.
 */
@file:JvmName("WallpaperUtils")

package app.wallpaper.util

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import app.pagedview.FluidCurve
import app.prefs.PrefsManager
import app.util.StringUtils
import app.util3.DialogClickListener
import app.util3.NoOpCheckedListener
import app.util3.PathSegment
import app.util3.UiUtils
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as MarkableInputStream
import com.bumptech.glide.load.ImageHeaderParser
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.galnerel.edit.studio.bean.IconConfig
import com.welrovan.oreo.R
import com.welrovan.sidebar.ItemComparator
import com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService
import com.welrovan.util.LauncherHelper
import com.welrovan.util.ResultUtils
import com.torrovex.launcher.setting.LauncherPrefs
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.TlsVersion
import okio.BufferedSink
import okio.BufferedSource
import okio.ByteString.Companion.encodeUtf8
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import com.bumptech.glide.load.ImageHeaderParser as HeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as BytePool
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileFilter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.TreeSet
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs
import kotlin.reflect.KClass

/**
 * Returns size - 1, so an empty list gives -1.
 */
val <T> List<T>.lastIndex: Int
    get() = size - 1

/**
 * Returns the largest centred sub-rectangle of a width x height image whose aspect ratio matches
 * desiredWidth:desiredHeight. If the image is relatively wider it trims columns; otherwise it
 * trims rows. Zero heights or widths give an infinite or NaN ratio instead of an exception.
 */
fun computeCropRect(width: Int, height: Int, desiredWidth: Int, desiredHeight: Int, isRtl: Boolean): RectF {
    val rect = RectF()
    val originDesiredRatio = desiredWidth.toFloat() / desiredHeight.toFloat()
    val originRatio = width.toFloat() / height.toFloat()
    // Example: 2000x1000 image with desired 1000x1000 gives originRatio 2 > 1, so the width is
    // trimmed.
    if (originRatio > originDesiredRatio) {
        rect.top = 0f
        rect.bottom = height.toFloat()
        // Half of the surplus width: (2000 - 1 * 1000) / 2 = 500, so left = 500 and right = 1500.
        val halfWd = (width.toFloat() - originDesiredRatio * height.toFloat()) / 2.0f
        rect.left = halfWd
        rect.right = width - halfWd
        // for RtL, adjust left and right
        if (isRtl) {

            // In RTL the window is shifted to the left edge without changing its width: right 1500
            // becomes 1000 and left becomes 0.
            rect.right = rect.right - halfWd
            rect.left = 0f
        }
    } else {
        rect.left = 0f
        rect.right = width.toFloat()
        // Same split for the height: a 1000x2000 image with desired 1000x1000 gives (2000 - 1 *
        // 1000) / 2 = 500, so top = 500 and bottom = 1500.
        val halfHt = (height - desiredHeight.toFloat() / desiredWidth.toFloat() * width) / 2
        rect.top = halfHt
        rect.bottom = height - halfHt
    }
    return rect
}

/**
 * Asks each Glide header parser in list order for the EXIF orientation and returns the first
 * answer other than -1. A null stream or an empty list gives -1.
 */
@Throws(IOException::class)
fun getOrientation(bitmapPool: BytePool, `is`: InputStream?, parsers: ArrayList<HeaderParser>): Int {
    if (`is` == null) {
        return -1
    }
    var `is` = `is`
    // mark/reset is needed so every parser can start from the first byte. A stream without mark
    // support is wrapped in Glide's buffered stream, which gets its buffer from the pool.
    if (!`is`.markSupported()) {
        `is` = MarkableInputStream(`is`, bitmapPool)
    }
    // Allow each parser to read up to 5 MB before the stream is reset.
    `is`.mark(5 * 1024 * 1024)
    val size = parsers.size
    for (i in 0 until size) {
        val parser = parsers[i]
        try {
            val result = parser.getOrientation(`is`, bitmapPool)
            if (result != -1) {
                return result
            }
        } finally {
            // Reset runs even when a parser throws, so the stream is rewound before the exception
            // leaves or before the next parser reads.
            `is`.reset()
        }
    }
    return -1
}

/**
 * Java callers see this as iconConfigsDir. When getExternalFilesDir returns null, the safe call
 * yields null and string concatenation produces the literal "null/icon_studio/configs".
 */
@JvmName("iconConfigsDir")
fun iconsConfigPath(context: Context): String {
    val externalFilesDir = context.getExternalFilesDir(null)
    return externalFilesDir?.absolutePath + "/icon_studio/configs"
}

/**
 * An empty name returns false without touching the disk. Otherwise the check is for <configs
 * dir>/<name>/configs.json.
 */
fun hasConfigFile(context: Context, iconConfig: String): Boolean {
    return if (iconConfig.isNotEmpty()) {
        val configsPath: String =
            iconsConfigPath(context) + "/" + iconConfig + "/configs.json"
        File(configsPath).exists()
    } else {
        false
    }
}

/**
 * Reads the file named key inside the config's folder and parses it with Gson. A missing file
 * gives null. Read and parse errors propagate to the caller.
 */
fun loadIconConfig(context: Context, iconConfig: String, key: String): IconConfig? {
    val configsPath: String = iconsConfigPath(context) + "/" + iconConfig + "/" + key
    return if (File(configsPath).exists()) {
        val config = File(configsPath).readText()
        val gson = Gson()
        val result: IconConfig = gson.fromJson(config, IconConfig::class.java)
        result
    } else {
        null
    }
}

/**
 * Reads the same configs.json path that hasConfigFile checks. A missing file or an empty name
 * gives a default IconConfig instead of null.
 */
fun loadConfigOrDefault(context: Context, iconConfig: String): IconConfig {
    val configsPath: String =
        iconsConfigPath(context) + "/" + iconConfig + "/configs.json"
    if (hasConfigFile(context, iconConfig)) {
        val config = File(configsPath).readText()
        val gson = Gson()
        return gson.fromJson(config, IconConfig::class.java)
    }
    return IconConfig()
}

/**
 * Returns one IconConfig per subdirectory of the configs directory, built only from the folder
 * name; no JSON is read here. A missing path, a non-directory, or no subfolders gives an empty
 * list.
 */
fun listIconConfigs(context: Context): List<IconConfig> {
    val file = File(iconsConfigPath(context))
    if (!file.exists()) return emptyList()
    if (!file.isDirectory) return emptyList()
    // listFiles returns null on an I/O error, and the null check below turns that into an empty
    // list as well.
    val files = file.listFiles(FileFilter { pathname ->
        pathname.isDirectory
    })
    if (files.isNullOrEmpty()) return emptyList()
    // The order of the returned list is exactly the order this comparator gives.
    Arrays.sort(files, ItemComparator(4))
    return ArrayList<IconConfig>().also { list ->
        files.forEach {
            // The folder is named after the config, so its name is the title.
            list.add(IconConfig(it.name))
        }
    }
}

@JvmField
var prefs: SharedPreferences? = null

@JvmField
var instance: Session? = null

@JvmField
var enabled = true

/**
 * Every wallpaper key below lives in this single preference file, which is opened with
 * MODE_MULTI_PROCESS.
 */
private const val PACE_SHARED_PREFERENCES_NAME = "live_wallpaper_shared_preferences"
private const val WATER_RIPPLE_WALLPAPER_BACKGROUND_PATH = "water_ripple_wallpaper_background_path"
private const val WATER_RIPPLE_WALLPAPER_MASK_PATH = "water_ripple_wallpaper_mask_path"

private const val PARTICLE_WALLPAPER_BACKGROUND_PATH = "particle_wallpaper_background_path"
private const val PACE_WALLPAPER_RES_DIR_PATH = "pace_wallpaper_res_dir_path"
private const val BEZIER_CLOCK_WALLPAPER_BACKGROUND_PATH = "bezier_clock_wallpaper_background_path"
private const val HYPNOTIC_CLOCK_WALLPAPER_BACKGROUND_PATH =
    "hypnotic_clock_wallpaper_background_path"
private const val XPZRIA01_WALLPAPER_BACKGROUND_PATH = "xpzria01_wallpaper_background_path"
private const val ACTION_CHANGE_WAVE_WALLPAPER = "action_change_wave_wallpaper"

private const val XPZRIA02_WALLPAPER_BACKGROUND_PATH = "xpzria02_wallpaper_background_path"
private const val XPZRIA03_WALLPAPER_BACKGROUND_PATH = "xpzria03_wallpaper_background_path"

/**
 * commit() writes synchronously, so the path is stored before this returns. Passing null removes
 * the key, following the SharedPreferences.Editor contract.
 */
fun Context.setParticleBackgroundPath(path: String?) {
    applicationContext.getSharedPreferences(
        PACE_SHARED_PREFERENCES_NAME,
        Context.MODE_MULTI_PROCESS
    ).edit().putString(PARTICLE_WALLPAPER_BACKGROUND_PATH, path).commit()
}

fun Context.setBezierClockBackgroundPath(path: String?) {
    applicationContext.getSharedPreferences(
        PACE_SHARED_PREFERENCES_NAME,
        Context.MODE_MULTI_PROCESS
    ).edit().putString(BEZIER_CLOCK_WALLPAPER_BACKGROUND_PATH, path).commit()
}

fun Context.setHypnoticClockBackgroundPath(path: String?) {
    applicationContext.getSharedPreferences(
        PACE_SHARED_PREFERENCES_NAME,
        Context.MODE_MULTI_PROCESS
    ).edit().putString(HYPNOTIC_CLOCK_WALLPAPER_BACKGROUND_PATH, path).commit()
}

fun Context.setPaceResDirPath(path: String?) {
    applicationContext.getSharedPreferences(
        PACE_SHARED_PREFERENCES_NAME,
        Context.MODE_MULTI_PROCESS
    ).edit().putString(PACE_WALLPAPER_RES_DIR_PATH, path).commit()
}

fun Context.setXpzria01BackgroundPath(path: String?) {
    applicationContext.getSharedPreferences(
        PACE_SHARED_PREFERENCES_NAME,
        Context.MODE_MULTI_PROCESS
    ).edit().putString(XPZRIA01_WALLPAPER_BACKGROUND_PATH, path).commit()
}

fun Context.setXpzria02BackgroundPath(path: String?) {
    applicationContext.getSharedPreferences(
        PACE_SHARED_PREFERENCES_NAME,
        Context.MODE_MULTI_PROCESS
    ).edit().putString(XPZRIA02_WALLPAPER_BACKGROUND_PATH, path).commit()
}

fun Context.setXpzria03BackgroundPath(path: String?) {
    applicationContext.getSharedPreferences(
        PACE_SHARED_PREFERENCES_NAME,
        Context.MODE_MULTI_PROCESS
    ).edit().putString(XPZRIA03_WALLPAPER_BACKGROUND_PATH, path).commit()
}

/**
 * If the receiver is not an Activity, it always launches the chooser directly. An Activity may
 * instead get a notice dialog first, and in that case the chooser is not started here.
 */
fun Context.startWallpaperService(c: Class<*>) {
    // Opens the system's live-wallpaper preview for service c, where the user sets it.
    val starter = Runnable {
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, android.content.ComponentName(this, c))
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
    val context = this
    if (context is Activity) {
        val activity = context
        // The dialog is considered only when UiUtils.isAtLeastApi34 holds and getMiuiVersion() is
        // positive.
        val isDynamicWallpaper = UiUtils.isAtLeastApi34 && LauncherHelper.getMiuiVersion() > 0
        fun beyondDynamicWallpaperRealize():Boolean {
            return isDynamicWallpaper && !PrefsManager.getInstance(activity).getBoolean(
                PrefsManager.getPreferencesName(
                    activity
                ), "miui_dynamic_wallpaper_notice_tips",false
            )
        }
        // Shows the notice only while the "miui_dynamic_wallpaper_notice_tips" flag is still false
        // in PrefsManager's preferences.
        if (beyondDynamicWallpaperRealize()) {
            val builder = MaterialAlertDialogBuilder(activity, R.style.Lib_M3_Light_Dialog)
            val inflate =
                LayoutInflater.from(builder.context)
                    .inflate(R.layout.miuit_dynamic_wallpaper_notice_layout, null)
            builder.setView(inflate)
            // show() creates the dialog, so it exists before DialogClickListener receives it
            // below.
            val dialog = builder.show()
            val checkBox = inflate.findViewById<CheckBox>(R.id.checkbox)
            checkBox?.setOnCheckedChangeListener(NoOpCheckedListener())
            // The set button must exist in the layout, because !! throws otherwise. The checkbox
            // may be null and is passed on as it is.
            inflate.findViewById<View>(R.id.set)!!
                .setOnClickListener(DialogClickListener(checkBox, activity, dialog))
        } else {
            starter.run()
        }
    } else {
        starter.run()
    }
}

/**
 * Stores the background and mask paths as two separate commits, background first, and then opens
 * the wave wallpaper.
 */
fun Context.setWaterRippleWallpaper(path: String?, maskPath: String?) {
    applicationContext.getSharedPreferences(
        PACE_SHARED_PREFERENCES_NAME,
        Context.MODE_MULTI_PROCESS
    ).edit()
        .putString(WATER_RIPPLE_WALLPAPER_BACKGROUND_PATH, path)
        .commit()
    applicationContext.getSharedPreferences(
        PACE_SHARED_PREFERENCES_NAME,
        Context.MODE_MULTI_PROCESS
    ).edit()
        .putString(WATER_RIPPLE_WALLPAPER_MASK_PATH, maskPath)
        .commit()
    // Counts as active when the current system wallpaper is this package's
    // WaveLiveWallpaperService, or when its running flag is set.
    if (isWallpaperServiceActive(
            this,
            WaveLiveWallpaperService::class.java.name
        ) || WaveLiveWallpaperService.running
    ) {
        val waterRippleIntent =
            Intent(ACTION_CHANGE_WAVE_WALLPAPER)
        waterRippleIntent.setPackage(packageName)
        sendBroadcast(waterRippleIntent)
        // Both branches open the chooser. The only difference is the package-restricted
        // ACTION_CHANGE_WAVE_WALLPAPER broadcast, which goes out first when the service is active.
        startWallpaperService(WaveLiveWallpaperService::class.java)
    } else {
        startWallpaperService(WaveLiveWallpaperService::class.java)
    }
}

/**
 * True for a null receiver or for a collection of size 0. isNotEmpty is its negation, so it is
 * false for null.
 */
val Collection<*>?.isNullOrEmpty: Boolean @JvmName("isNullOrEmpty") get() = this == null || this.isEmpty()

val Collection<*>?.isNotEmpty: Boolean @JvmName("isNotEmpty") get() = this.isNullOrEmpty.not()

/**
 * Always returns a new mutable ArrayList, so changing the result never changes the vararg array.
 */
fun <T> arrayListOf(vararg elements: T): ArrayList<T> = if (elements.size == 0) ArrayList() else ArrayList(elements.asList())

fun <T> newArrayList(vararg elements: T): ArrayList<T> = if (elements.size == 0) ArrayList() else ArrayList(elements.asList())

fun <T> singletonList2(element: T): List<T> = java.util.Collections.singletonList(element)

/**
 * Unlike arrayListOf, a non-empty result is a fixed-size list view backed by the vararg array.
 */
fun <T> listOf(vararg elements: T): List<T> = if (elements.size > 0) elements.asList() else emptyList()

/**
 * Zero elements give the shared emptyList() and one element gives an immutable singleton copy.
 * Larger lists come back as the same instance, still mutable if they were before.
 */
fun <T> normalizeList(list: List<T>): List<T> {
    return when (list.size) {
        0 -> emptyList()
        1 -> singletonList2(list[0])
        else -> list
    }
}

/**
 * Returns the smallest power of two that is >= n, for example 5 -> 8, 8 -> 8 and 1 -> 1.
 */
fun roundUpToPowerOfTwo(n: Int): Int {
    // The upper bound is 2^30, because the next power, 2^31, does not fit in an Int.
    if (n <= 0 || n > 1073741824) {
        throw IllegalArgumentException("n is invalid: $n")
    }
    // Spread the highest set bit of n - 1 into every lower bit.
    var bits = n - 1
    bits = bits or (bits shr 16)
    bits = bits or (bits shr 8)
    bits = bits or (bits shr 4)
    bits = bits or (bits shr 2)
    // Trace for n = 5: bits = 4 (100b), the ORs give 111b = 7, and 7 + 1 = 8. Using n - 1 keeps
    // exact powers unchanged.
    return (bits or (bits shr 1)) + 1
}

/**
 * Parses one line holding a non-negative decimal int followed by a line end. Any format problem is
 * raised as IOException.
 */
fun readInt(source: BufferedSource): Int {
    try {
        source.require(1L)
        var index = 0L
        while (true) {
            // Only peeks at buffered bytes to find where the number ends. Nothing is consumed
            // until readDecimalLong.
            val next = index + 1L
            if (!source.request(next)) {
                break
            }
            val b = source.buffer[index].toInt()
            // Accepts ASCII digits anywhere and '-' only as the first byte. When the first byte is
            // neither, the NumberFormatException thrown below is turned into an IOException.
            if (b in 48..57 || index == 0L && b == 45) {
                index = next
                continue
            }
            if (index == 0L) {
                throw NumberFormatException("Expected a digit or '-' but was 0x" + b.toString(16))
            }
            break
        }
        // Consumes the digits. A value that overflows a long throws NumberFormatException, which
        // the catch below turns into an IOException.
        val value = source.buffer.readDecimalLong()
        // The rest of the line must be empty. For example, "12a\n" gives value 12 and line "a", so
        // it fails with: expected an int but was "12a".
        val line = source.readUtf8LineStrict(Long.MAX_VALUE)
        // "-5\n" parses but is rejected as negative. "2147483648\n" is rejected as above
        // Int.MAX_VALUE.
        if (value < 0L || value > Int.MAX_VALUE.toLong() || line.length > 0) {
            throw IOException("expected an int but was \"$value$line\"")
        }
        return value.toInt()
    } catch (e: NumberFormatException) {
        throw IOException(e.message)
    }
}

/**
 * Collects every field named in all Vary headers, matching header names without regard to case.
 */
fun Headers.varyFields(): Set<String> {
    var result: MutableSet<String>? = null
    for (i in 0 until size) {
        if ("Vary".equals(name(i), ignoreCase = true)) {
            val value = value(i)
            if (result == null) {
                // The case-insensitive TreeSet merges "Accept-Encoding" and "accept-encoding" into
                // one entry and keeps the result sorted.
                result = TreeSet(String.CASE_INSENSITIVE_ORDER)
            }
            // A value such as "Accept, Origin" is split at commas and each part is trimmed.
            for (varyField in value.split(',')) {
                result.add(varyField.trim())
            }
        }
    }
    return result ?: emptySet()
}

/**
 * The message comes first and the condition second. When the condition is false it throws
 * IllegalArgumentException with that message.
 */
fun require(message: String?, condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}

fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

fun assertNotNull(arg: Any?) {
    assertNotNull(arg, "Argument must not be null")
}

fun assertNotNull(arg: Any?, message: String?) {
    if (arg == null) {
        throw NullPointerException(message)
    }
}

/**
 * Only IOException is swallowed. Runtime exceptions thrown by close() still propagate.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable == null) {
        return
    }
    try {
        closeable.close()
    } catch (e: IOException) {
    }
}

/**
 * Equals 1 - e^-1, the slope of the first easeCurve branch at x = 1. The constant below, e^-1, is
 * that branch's value there.
 */
private val LOG_VELOCITY_ALIGNED = 0.63212055f

private val LOG_OFFSET_ALIGNED = 0.36787945f

/**
 * The input is first multiplied by FluidCurve.scale and the output by FluidCurve.normalize. Below
 * 1, the curve is x - (1 - e^-x), which is 0 at x = 0.
 */
fun easeCurve(xx: Float): Float {
    var x = xx
    x *= FluidCurve.scale
    var result: Float
    result = if (x < 1.0f) {
        x - (1.0f - Math.exp(-x.toDouble()).toFloat())
    } else {
        // From x = 1 onward, StringUtils.scaleOffset takes over with e^(1 - x) and the two
        // constants, which match the first branch's value and slope at x = 1.
        StringUtils.scaleOffset(1.0f,  Math.exp((1.0f - x).toDouble()).toFloat(),
            LOG_VELOCITY_ALIGNED,
            LOG_OFFSET_ALIGNED
        )
    }
    result *= FluidCurve.normalize
    return result
}

/**
 * Cuts SVG path data at each ASCII letter into one command plus its numbers, then draws those
 * segments into a new Path through interpolatePath.
 */
fun pathFromSvgData(data: String): Path? {
    val p = Path()
    val pathSegmentList: MutableList<PathSegment> = java.util.ArrayList<PathSegment>()
    var start = 0
    var end = 1
    while (end < data.length) {
        // Advance to the next command letter.
        while(end < data.length && (data[end] - 'A') * (data[end] - 'Z') > 0 &&
            (data[end] - 'a') * (data[end] - 'z') > 0) {
            // The product test is positive only for a character outside both 'A'..'Z' and
            // 'a'..'z', so the scan stops at the next letter.
            end++
        }
        // s always starts with the command letter. For "M0,0L10,10Z" the pieces are "M0,0",
        // "L10,10" and, after the loop, "Z".
        val s = data.substring(start, end)
        val val16Array: FloatArray = if (s[0] != 'z' && s[0] != 'Z') {
            // s.length is an upper bound on how many numbers fit, since each takes at least one
            // character. copyOf trims the array to the real count.
            val values = FloatArray(s.length)
            var elementIndex = 0
            var lastSubStrIndex = 1
            var nextSubStrIndex = -1
            var nextCommaSubStrIndex = -1

            // Keep finding the next comma and whitespace
            while (true) {
                if (lastSubStrIndex >= s.length) {
                    break
                }


                nextSubStrIndex = s.indexOf(' ', lastSubStrIndex)
                nextCommaSubStrIndex = s.indexOf(',', lastSubStrIndex)
                // Uses whichever of space or comma comes first, or the comma when there is no
                // space. Empty fields between adjacent separators are skipped.
                if (nextSubStrIndex == -1 || nextCommaSubStrIndex != -1 && nextCommaSubStrIndex <= nextSubStrIndex) {
                    nextSubStrIndex = nextCommaSubStrIndex
                }
                if (nextSubStrIndex >= 0) {
                    // We found a comma or whitespace.
                    if (lastSubStrIndex < nextSubStrIndex) {
                        val strNumForOneBlock = s.substring(lastSubStrIndex, nextSubStrIndex)
                        values[elementIndex++] = strNumForOneBlock.toFloat()
                    }
                    lastSubStrIndex = nextSubStrIndex + 1
                } else {
                    // Nothing found.
                    if (lastSubStrIndex < s.length) {
                        val lastStr = s.substring(lastSubStrIndex, s.length)
                        values[elementIndex++] = lastStr.toFloat()
                    }
                    break
                }
            }
            // For example, "L10, 20" becomes [10.0, 20.0].
            values.copyOf(elementIndex)
        } else {
            FloatArray(0)
        }

        val pathSegment = PathSegment()
        pathSegment.type = s[0]
        pathSegment.params = val16Array
        pathSegmentList.add(pathSegment)
        // The next search starts one past the new command letter, so that letter is not taken as a
        // separator.
        start = end
        end += 1
    }
    // The loop ends before it stores a final one-character command such as a trailing "Z". This
    // adds it. A longer last command has already been stored, which leaves start at data.length.
    if (end - start == 1 && start < data.length) { // z
        val val16Array = FloatArray(0)
        val pathSegment = PathSegment()
        pathSegment.type = data[start]
        pathSegment.params = val16Array
        pathSegmentList.add(pathSegment)
    }
    return interpolatePath(p, pathSegmentList.toTypedArray())
}

/**
 * Replays the segments onto outPath. Uppercase commands use absolute coordinates; lowercase ones
 * are relative to the current point. A null array gives null.
 */
private fun interpolatePath(outPath: Path?, source: Array<PathSegment>?): Path? {
    if (source == null) {
        return null
    }
    // The array holds the current point and the last control point.
    val lastX = 0
    val lastY = 1
    val lastX1 = 2
    val lastY1 = 3
    // Index 0/1 holds the pen position and index 2/3 the last control point. S, s, T and t need
    // the control point to reflect it.
    val current = FloatArray(4)
    // Starts as 'm', so a first S or T does not reflect anything and uses the current point as its
    // control.
    var previousCmd = 'm'
    for (i in source.indices) {
        var cmd = source[i].type
        // Number of values consumed by one repetition of the command.
        val step = when (cmd) {
            'A', 'a' -> 7
            'C', 'c' -> 6
            'H', 'h', 'V', 'v' -> 1
            'L', 'l' -> 2
            'M', 'm' -> 2
            'S', 's', 'Q', 'q' -> 4
            'T', 't' -> 2
            'Z', 'z' -> {
                outPath?.close()
                previousCmd = cmd
                continue
            }
            else -> 2
        }
        // Repeated parameter groups repeat the command, so "L1,1,2,2" draws two lines, each taking
        // step values. A command letter not listed in the when still advances by 2 but draws
        // nothing.
        var k = 0
        val valSize = source[i].params.size
        while (k < valSize) {
            when (cmd) {
                'A' -> {
                    // The arguments are the start point, the end point (parameters 5 and 6), rx,
                    // ry and rotation (0 to 2), and the large-arc and sweep flags (3 and 4). After
                    // an arc, the control point is reset to its end.
                    PathSegment.drawArc(
                        outPath,
                        current[lastX],
                        current[lastY],
                        source[i].params[k + 5],
                        source[i].params[k + 6],
                        source[i].params[k + 0],
                        source[i].params[k + 1],
                        source[i].params[k + 2],
                        source[i].params[k + 3] != 0f,
                        source[i].params[k + 4] != 0f
                    )
                    current[lastX] = source[i].params[k + 5]
                    current[lastY] = source[i].params[k + 6]
                    current[lastX1] = current[lastX]
                    current[lastY1] = current[lastY]
                }

                'C' -> {
                    outPath!!.cubicTo(
                        source[i].params[k],
                        source[i].params[k + 1],
                        source[i].params[k + 2],
                        source[i].params[k + 3],
                        source[i].params[k + 4],
                        source[i].params[k + 5]
                    )
                    current[lastX] = source[i].params[k + 4]
                    current[lastY] = source[i].params[k + 5]
                    current[lastX1] = source[i].params[k + 2]
                    current[lastY1] = source[i].params[k + 3]
                }

                'H' -> {
                    outPath!!.lineTo(source[i].params[k + 0], current[lastY])
                    current[lastX] = source[i].params[k + 0]
                }

                'L' -> {
                    outPath!!.lineTo(source[i].params[k + 0], source[i].params[k + 1])
                    current[lastX] = source[i].params[k + 0]
                    current[lastY] = source[i].params[k + 1]
                }

                'M' -> {
                    outPath!!.moveTo(source[i].params[k + 0], source[i].params[k + 1])
                    current[lastX] = source[i].params[k + 0]
                    current[lastY] = source[i].params[k + 1]
                }

                'Q' -> {
                    outPath!!.quadTo(
                        source[i].params[k],
                        source[i].params[k + 1],
                        source[i].params[k + 2],
                        source[i].params[k + 3]
                    )
                    current[lastX1] = source[i].params[k + 0]
                    current[lastY1] = source[i].params[k + 1]
                    current[lastX] = source[i].params[k + 2]
                    current[lastY] = source[i].params[k + 3]
                }

                'S' -> {
                    var reflectiveCntrlX = current[lastX]
                    var reflectiveCntrlY = current[lastY]
                    // Reflection applies only after a cubic. For example, C ending at (10,10) with
                    // its second control at (8,6) gives an S control of (12,14).
                    if (previousCmd == 'c' || previousCmd == 's' || previousCmd == 'C' || previousCmd == 'S') {
                        reflectiveCntrlX = 2 * current[lastX] - current[lastX1]
                        reflectiveCntrlY = 2 * current[lastY] - current[lastY1]
                    }
                    outPath!!.cubicTo(
                        reflectiveCntrlX,
                        reflectiveCntrlY,
                        source[i].params[k + 0],
                        source[i].params[k + 1],
                        source[i].params[k + 2],
                        source[i].params[k + 3]
                    )
                    current[lastX1] = source[i].params[k + 0]
                    current[lastY1] = source[i].params[k + 1]
                    current[lastX] = source[i].params[k + 2]
                    current[lastY] = source[i].params[k + 3]
                }

                'T' -> {
                    var reflectiveCntrlX = current[lastX]
                    var reflectiveCntrlY = current[lastY]
                    if (previousCmd == 'q' || previousCmd == 't' || previousCmd == 'Q' || previousCmd == 'T') {
                        reflectiveCntrlX = 2 * current[lastX] - current[lastX1]
                        reflectiveCntrlY = 2 * current[lastY] - current[lastY1]
                    }
                    outPath!!.quadTo(
                        reflectiveCntrlX,
                        reflectiveCntrlY,
                        source[i].params[k + 0],
                        source[i].params[k + 1]
                    )
                    // Stores the reflected control point, so a chain of T commands keeps
                    // reflecting from the previous curve.
                    current[lastX1] = reflectiveCntrlX
                    current[lastY1] = reflectiveCntrlY
                    current[lastX] = source[i].params[k + 0]
                    current[lastY] = source[i].params[k + 1]
                }

                'V' -> {
                    outPath!!.lineTo(current[lastX], source[i].params[k + 0])
                    current[lastY] = source[i].params[k + 0]
                }

                'Z', 'z' -> {
                    outPath!!.close()
                }

                'a' -> {
                    PathSegment.drawArc(
                        outPath,
                        current[lastX],
                        current[lastY],
                        source[i].params[k + 5] + current[lastX],
                        source[i].params[k + 6] + current[lastY],
                        source[i].params[k + 0],
                        source[i].params[k + 1],
                        source[i].params[k + 2],
                        source[i].params[k + 3] != 0f,
                        source[i].params[k + 4] != 0f
                    )
                    current[lastX] += source[i].params[k + 5]
                    current[lastY] += source[i].params[k + 6]
                    current[lastX1] = current[lastX]
                    current[lastY1] = current[lastY]
                }

                'c' -> {
                    outPath!!.rCubicTo(
                        source[i].params[k + 0],
                        source[i].params[k + 1],
                        source[i].params[k + 2],
                        source[i].params[k + 3],
                        source[i].params[k + 4],
                        source[i].params[k + 5]
                    )
                    current[lastX1] = current[lastX] + source[i].params[k + 2]
                    current[lastY1] = current[lastY] + source[i].params[k + 3]
                    current[lastX] += source[i].params[k + 4]
                    current[lastY] += source[i].params[k + 5]
                }

                'h' -> {
                    outPath!!.rLineTo(source[i].params[k + 0], 0f)
                    current[lastX] += source[i].params[k + 0]
                }

                'l' -> {
                    outPath!!.rLineTo(source[i].params[k + 0], source[i].params[k + 1])
                    current[lastX] += source[i].params[k + 0]
                    current[lastY] += source[i].params[k + 1]
                }

                'm' -> {
                    outPath!!.rMoveTo(source[i].params[k + 0], source[i].params[k + 1])
                    current[lastX] += source[i].params[k + 0]
                    current[lastY] += source[i].params[k + 1]
                }

                'q' -> {
                    outPath!!.rQuadTo(
                        source[i].params[k + 0],
                        source[i].params[k + 1],
                        source[i].params[k + 2],
                        source[i].params[k + 3]
                    )
                    current[lastX1] = current[lastX] + source[i].params[k + 0]
                    current[lastY1] = current[lastY] + source[i].params[k + 1]
                    current[lastX] += source[i].params[k + 2]
                    current[lastY] += source[i].params[k + 3]
                }

                's' -> {
                    // Relative control offsets start at zero, which means the current point,
                    // unless the previous command was a cubic.
                    var reflectiveCntrlX = 0f
                    var reflectiveCntrlY = 0f
                    if (previousCmd == 'c' || previousCmd == 's' || previousCmd == 'C' || previousCmd == 'S') {
                        // The reflection as an offset from the current point: current -
                        // lastControl. rCubicTo adds it to the pen position.
                        reflectiveCntrlX = current[lastX] - current[lastX1]
                        reflectiveCntrlY = current[lastY] - current[lastY1]
                    }
                    outPath!!.rCubicTo(
                        reflectiveCntrlX,
                        reflectiveCntrlY,
                        source[i].params[k + 0],
                        source[i].params[k + 1],
                        source[i].params[k + 2],
                        source[i].params[k + 3]
                    )
                    current[lastX1] = current[lastX] + source[i].params[k + 0]
                    current[lastY1] = current[lastY] + source[i].params[k + 1]
                    current[lastX] += source[i].params[k + 2]
                    current[lastY] += source[i].params[k + 3]
                }

                't' -> {
                    var reflectiveCntrlX = 0f
                    var reflectiveCntrlY = 0f
                    if (previousCmd == 'q' || previousCmd == 't' || previousCmd == 'Q' || previousCmd == 'T') {
                        reflectiveCntrlX = current[lastX] - current[lastX1]
                        reflectiveCntrlY = current[lastY] - current[lastY1]
                    }
                    outPath!!.rQuadTo(
                        reflectiveCntrlX,
                        reflectiveCntrlY,
                        source[i].params[k + 0],
                        source[i].params[k + 1]
                    )
                    current[lastX1] = current[lastX] + reflectiveCntrlX
                    current[lastY1] = current[lastY] + reflectiveCntrlY
                    current[lastX] += source[i].params[k + 0]
                    current[lastY] += source[i].params[k + 1]
                }

                'v' -> {
                    outPath!!.rLineTo(0f, source[i].params[k + 0])
                    current[lastY] += source[i].params[k + 0]
                }
            }
            // Set after each repetition, so the second group of "S" or "T" reflects the first
            // group of the same command.
            previousCmd = cmd
            k += step
            cmd = previousCmd
        } // for each valChildren
        // Once all groups are done, the next segment sees this segment's letter as the previous
        // command.
        previousCmd = source[i].type
    } // for each segment

    return outPath
}

fun OutputStream.wrapSink(): Sink {
    return sink()
}

@Throws(IOException::class)
fun Socket.newSocketSource(): Source {
    // Okio's socket source applies the timeout by closing the socket.
    return source()
}

@Throws(IOException::class)
fun Socket.newSocketStreams(): Sink {
    return sink()
}

fun Source.asBufferedSource(): BufferedSource {
    return buffer()
}

fun Sink.asBufferedSink(): BufferedSink {
    return buffer()
}

/**
 * The MD5 of the URL's UTF-8 string, as 32 lowercase hex characters.
 */
fun HttpUrl.hashUrl(): String {
    return toString().encodeUtf8().md5().hex()
}

/**
 * Returns null when there is no handler. c must be an interface that the class loader of this code
 * can see, as java.lang.reflect.Proxy requires.
 */
fun newProxyInstance(c: Class<*>, invocation: InvocationHandler?): Any? {
    if (invocation == null) {
        return null
    }
    return c.cast(
        Proxy.newProxyInstance(
            ::newProxyInstance.javaClass.classLoader,
            arrayOf(c),
            invocation
        )
    )
}

/**
 * The same mark-and-reset parser chain as getOrientation. It returns the first type other than
 * UNKNOWN, and UNKNOWN for a null stream or when no parser recognises the data.
 */
@Throws(IOException::class)
fun getImageType(
    byteArrayPool: BytePool,
    `is`: InputStream?,
    parsers: ArrayList<HeaderParser>
): ImageHeaderParser.ImageType {
    if (`is` == null) {
        return ImageHeaderParser.ImageType.UNKNOWN
    }
    var `is` = `is`
    if (!`is`.markSupported()) {
        `is` = MarkableInputStream(`is`, byteArrayPool)
    }
    // Allow each parser to read up to 5 MB before the stream is reset.
    `is`.mark(5 * 1024 * 1024)
    val size = parsers.size
    for (i in 0 until size) {
        val parser = parsers[i]
        try {
            val type = parser.getType(`is`)
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type
            }
        } finally {
            `is`.reset()
        }
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

/**
 * True only when there is a cause and the message contains "getsockname failed"; a null message
 * gives false.
 */
fun AssertionError.isGetsockNameFailure(): Boolean {
    return this.cause != null && (message?.contains("getsockname failed") ?: false)
}

/**
 * Reverses the layout that encryptString builds before its final Base64 step. The first 24 bytes
 * are the bit-inverted, reversed Base64 of the 18-byte seed, and the rest is the bit-inverted
 * Base64 cipher text.
 */
fun decryptString(encryptedData: ByteArray): String? {
    // 分解加密数据，与encryptString方法中的操作对应
    val aesEncryptedBase64Bytes = ByteArray(24)
    // 24 is the Base64 length of an 18-byte seed with no padding. An input shorter than 24 bytes
    // throws here, outside the try, instead of returning null.
    for (i in 0..23) {
        aesEncryptedBase64Bytes[i] = encryptedData[i].toInt().inv().toByte()
    }
    val base64HashBytes: ByteArray = ByteArray(encryptedData.size - 24)
    for (i in base64HashBytes.indices) {
        if (i + 24 < encryptedData.size) {
            base64HashBytes[i] = encryptedData[i + 24].toInt().inv().toByte()
        } else break
    }
    val encryptAndEncodeStr = String(base64HashBytes)
    val aesBase64Str = String(aesEncryptedBase64Bytes)
    // Undoing encryptString's reverse before decoding gives back the original 18 seed bytes.
    val aesEncryptedBase64Bytes1 = Base64.decode(StringBuffer(aesBase64Str).reverse().toString(),0)
    val base64HashBytes1 = aesEncryptedBase64Bytes1.size

    try {
        // 生成密钥
        val sha256 = MessageDigest.getInstance("SHA-256")
        // The key is the SHA-256 of the seed, exactly as encryptString derives it, so the same
        // seed always gives the same 32-byte key.
        sha256.update(aesEncryptedBase64Bytes1)
        val aesKey = ByteArray(32) // AES密钥长度为256 bit，32字节
        System.arraycopy(sha256.digest(), 0, aesKey, 0, aesKey.size)

        // 初始化Cipher（作为解密器，使用PKCS7Padding填充方式）
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        val keySpec = SecretKeySpec(aesKey, "AES")

        // 以零向量为初始化向量（IV）
        val zeroIv = IvParameterSpec(ByteArray(16) { 0 })
        // The mode, padding and all-zero 16-byte IV must match encryptString, or doFinal fails and
        // null is returned.
        cipher.init(Cipher.DECRYPT_MODE, keySpec, zeroIv)

        // 解密并转换为明文字符串
        val decryptedBytes = cipher.doFinal(Base64.decode(encryptAndEncodeStr,0))
        return String(decryptedBytes)
    } catch (e:Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Encrypts UTF-8 text with AES/CBC under a key hashed from a new random 18-byte seed, and ships
 * the seed with the cipher text so decryptString can rebuild the key. Any cipher error gives null.
 */
@Throws(UnsupportedEncodingException::class)
fun encryptString(plainText: String): String? {
    // Random seed from which the AES key is derived
    val seed = ByteArray(18)
    // A new seed per call means the same text encrypts differently on each call.
    SecureRandom().nextBytes(seed)
    val encryptedBase64: String
    try {
        val sha256 = MessageDigest.getInstance("SHA-256")
        sha256.update(seed)
        val aesKey = ByteArray(32)
        System.arraycopy(sha256.digest(), 0, aesKey, 0, 32)
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey, "AES"), IvParameterSpec(ByteArray(16) { 0 }))
        val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        encryptedBase64 = String(Base64.encode(encryptedBytes, 0), Charsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
    // Output: inverted reversed seed base64 followed by the inverted cipher text base64
    val seedBase64 = String(Base64.encode(seed, 0)).replace("[\\s*\t\n\r]".toRegex(), "")
    // The Base64 flag 0 ends the output with a newline. The regex above removes it, leaving
    // exactly the 24 characters that decryptString's fixed split expects.
    val seedBytes = StringBuffer(seedBase64).reverse().toString().toByteArray(Charsets.UTF_8)
    val cipherBytes = encryptedBase64.toByteArray(Charsets.UTF_8)
    val combined = ByteArray(cipherBytes.size + seedBytes.size)
    // Seed bytes go first and cipher text bytes follow, and every byte is bit-inverted with inv().
    for (i in 0 until cipherBytes.size + seedBytes.size) {
        if (i < seedBytes.size) {
            combined[i] = seedBytes[i].toInt().inv().toByte()
        } else {
            combined[i] = cipherBytes[i - seedBytes.size].toInt().inv().toByte()
        }
    }
    // The whole combined array is Base64-encoded once more, so a caller must decode it before
    // passing it to decryptString.
    return String(Base64.encode(combined, 0))
}

/**
 * Writes hue in degrees [0, 360) and saturation and lightness in [0, 1] into hsl[0..2]. The
 * channels are expected in 0..255.
 */
fun rgbToHsl(r: Int, g: Int, b: Int, hsl: FloatArray) {
    val rf = r / 255f
    val gf = g / 255f
    val bf = b / 255f

    val max = maxOf(rf, gf, bf)
    val min = minOf(rf, gf, bf)
    val delta = max - min

    var h = 0f
    var s = 0f
    val l = (max + min) / 2f

    // Greys have delta 0, so hue and saturation are fixed at 0 before any division. This also
    // means the saturation denominator is never zero below.
    if (max == min) {
        h = 0f
        s = 0f
    } else {
        h = when (max) {
            // The + 6 and % 6 keep red-dominant hues positive. For example, (255, 0, 128) gives (0
            // - 0.502) + 6 = 5.498, which becomes about 329.9 degrees.
            rf -> ((gf - bf) / delta + 6f) % 6f
            gf -> (bf - rf) / delta + 2f
            else -> (rf - gf) / delta + 4f
        }

        // Example: pure red (255, 0, 0) gives l = 0.5 and s = 1 / (1 - 0) = 1.
        s = delta / (1f - abs(2f * l - 1f))
    }

    h *= 60f
    hsl[0] = h % 360f
    hsl[1] = s
    hsl[2] = l
}

/**
 * HSL -> RGB
 */
fun hslToColor(hsl: FloatArray): Int {
    // Reads hue in degrees with saturation and lightness in [0, 1] from hsl[0..2] and returns an
    // opaque colour int.
    val h = hsl[0]
    val s = hsl[1]
    val l = hsl[2]

    // c is the chroma, x the second-largest component and m the amount added to all three
    // channels.
    val c = (1f - abs(2f * l - 1f)) * s
    val x = c * (1f - abs((h / 60f) % 2f - 1f))
    val m = l - 0.5f * c

    var r = 0
    var g = 0
    var b = 0

    // Picks the 60-degree sector. Example: h = 120, s = 1, l = 0.5 gives c = 1, x = 0 and m = 0,
    // so sector 2 yields (0, 255, 0).
    when (h.toInt() / 60) {
        0 -> {
            r = Math.round((c + m) * 255f)
            g = Math.round((x + m) * 255f)
            b = Math.round(m * 255f)
        }
        1 -> {
            r = Math.round((x + m) * 255f)
            g = Math.round((c + m) * 255f)
            b = Math.round(m * 255f)
        }
        2 -> {
            r = Math.round(m * 255f)
            g = Math.round((c + m) * 255f)
            b = Math.round((x + m) * 255f)
        }
        3 -> {
            r = Math.round(m * 255f)
            g = Math.round((x + m) * 255f)
            b = Math.round((c + m) * 255f)
        }
        4 -> {
            r = Math.round((x + m) * 255f)
            g = Math.round(m * 255f)
            b = Math.round((c + m) * 255f)
        }
        // Sector 6 only occurs for hues from 360 up to 420. A sector number above 6 matches
        // nothing, so r, g and b stay 0 (black).
        5, 6 -> {
            r = Math.round((c + m) * 255f)
            g = Math.round(m * 255f)
            b = Math.round((x + m) * 255f)
        }
    }

    // Clamps values that rounding or out-of-range inputs push past 0..255.
    r = r.coerceIn(0, 255)
    g = g.coerceIn(0, 255)
    b = b.coerceIn(0, 255)

    return Color.rgb(r, g, b)
}

/**
 * Values below 1024, including negatives, print as "<n>byte". Examples: 512 gives "512byte" and -1
 * gives "-1byte".
 */
fun Long.formatFileSize(): String {
    if (this < 1024) return "${this}byte"
    // shr 10 divides before formatting, so 1536 gives 1 and then "1.0KB".
    if (this < 1024 * 1024) return DecimalFormat("####.0").format((this shr 10).toFloat()) + "KB"
    // Needs strictly more than 1024^3. For example, 1.5 GiB gives "1.5GB", while exactly
    // 1073741824 falls through to "1024MB".
    if (this > 1024 * 1024 * 1024) return DecimalFormat("####.0").format(this / 1024.0 / 1024.0 / 1024.0) + "GB"
    return DecimalFormat("####").format((this shr 20).toFloat()) + "MB"
}

/**
 * Builds "<millis>  (<yyyy-MM-dd HH:mm:ss>)  <tag>  <level>", adding "  <pid>" only when pid is
 * positive, and always ending with a newline. The time uses the device's default time zone.
 */
fun formatLogLine(level: Int, tag: String?, timeStamp: Long, pid: Long): String {
    return if (pid > 0L) {
        val builder = StringBuilder().append(timeStamp).append("  (")
builder.append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(timeStamp))).append(")  ")
            .append(tag).append("  ").append(level).append("  ").append(pid).append("\n").toString()
    } else timeStamp.toString() + "  (" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(timeStamp)) + ")" + "  " + tag + "  " + level + "\n"
}

/**
 * GETs the URL with this Bundle's strings as the query and returns the body with line breaks
 * removed, so "a\nb" becomes "ab". It returns "" when no stream comes back.
 */
fun Bundle.fetchUrlText(url: String) : String? {
    var text = ""
    var bReader: BufferedReader? = null
    var iStream: InputStream? = null

    try {

        iStream = openQueryStream(url)
        if (iStream != null) {
            bReader = BufferedReader(InputStreamReader(iStream,"UTF-8"))
            val sb = StringBuffer()
            // readLine returns null at the end of the stream, which triggers break.
            while (true){
                bReader.readLine()?.let {
                    sb.append(it)
                } ?: break
            }
            text = sb.toString()
        }
    } catch (e: Throwable) {
        // On failure, both readers are closed and then the original Throwable is rethrown
        // unchanged.
        ResultUtils.closeQuietly(iStream)
        if (bReader != null) {
            try {
                bReader.close()
            } catch (ioe: IOException) { }
        }

        throw e
    }

    ResultUtils.closeQuietly(iStream)
    if (bReader != null) {
        try {
            bReader.close()
        } catch (ioe: IOException) { }
    }

    return text
}

/**
 * True only when the current system wallpaper is a live wallpaper from this package whose service
 * class name equals className.
 */
fun isWallpaperServiceActive(context: Context, className: String?): Boolean {
    return try {
        val wallpaperManager = WallpaperManager.getInstance(context)
        // wallpaperInfo is null for a static image wallpaper, which gives false.
        val wallpaperInfo = wallpaperManager.wallpaperInfo ?: return false
        val packageName = wallpaperInfo.packageName
        val serviceName = wallpaperInfo.serviceName
        packageName == context.packageName && serviceName == className
    } catch (_: Exception) {
        false
    }
}

/**
 * Appends every Bundle key as "key=value" in keySet order to url and returns the response stream
 * of a GET with 30-second timeouts and no-cache headers.
 */
@Throws(IOException::class)
fun Bundle.openQueryStream(url: String):InputStream? {
    var iStream: InputStream? = null

    val urlBuffer = StringBuffer()
    urlBuffer.append(url)

    // A "?" is added only when there is at least one key. Keys are appended without encoding.
    val iterator = keySet().iterator()
    if (iterator.hasNext()) urlBuffer.append("?")
    while(iterator.hasNext()) {
        val key = iterator.next()
        urlBuffer.append(key).append("=")
        // getString gives null for a missing or non-String value, and then only "key=" is written.
        val value = getString(key)

        // URLEncoder output is changed to percent style: '*' becomes %2A, '+' becomes %20 and %7E
        // becomes '~'. For example, "a b*~" becomes "a+b*%7E" and then "a%20b%2A~".
        value?.let {
            urlBuffer.append(
                URLEncoder.encode(value, "UTF-8").let { enodeStr ->
                    StringBuffer(enodeStr.length).run {
                        val chars = enodeStr.toCharArray()
                        var i = 0
                        while (i < enodeStr.length) {
                            when (val chat = chars[i]) {
                                '*' -> this.append("%2A")
                                '+' -> this.append("%20")
                                '%' ->  { //%7E 变成 ~和 URLDecoder 里的实现恢复
                                    if (i+1 < enodeStr.length && chars[i+1] == '7' && chars[i+2] == 'E') {
                                        this.append('~')
                                        i+=2
                                    } else this.append(chat)
                                }
                                else -> this.append(chat)
                            }
                            i++
                        }
                        this.toString()
                    }
                }
            )
        }

        if (iterator.hasNext()) urlBuffer.append("&")
    }

    val conn = URL(urlBuffer.toString()).openConnection() as HttpURLConnection
    conn.connectTimeout = 30000
    conn.readTimeout = 30000
    conn.addRequestProperty("Cache-Control", "no-cache,max-age=0")
    conn.addRequestProperty("Pragma", "no-cache")
    conn.requestMethod = "GET"
    conn.connect()

    // For an HTTP error status, HttpURLConnection throws IOException here instead of returning a
    // stream.
    iStream = conn.inputStream
    return iStream
}

/**
 * Maps Java TLS protocol names to OkHttp's TlsVersion. Any other name throws
 * IllegalArgumentException.
 */
fun String.parseTlsVersion(): TlsVersion = when (this) {
    "SSLv3" -> TlsVersion.SSL_3_0
    "TLSv1" -> TlsVersion.TLS_1_0
    "TLSv1.1" -> TlsVersion.TLS_1_1
    "TLSv1.2" -> TlsVersion.TLS_1_2
    "TLSv1.3" -> TlsVersion.TLS_1_3
    else -> throw IllegalArgumentException("Unexpected TLS version: $this")
}

/**
 * Parses the font preference "name;style;type;package;component;" and returns a Typeface style
 * constant.
 */
fun getTypefaceStyleFromPref(context: Context): Int {
    val value: String? = LauncherPrefs.getStringCustomDefault(context,
            "pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;")
    if (value != null && !value.isEmpty()) {
        // Trailing empty fields are dropped, so the default value still yields exactly 5 fields.
        val vector = value.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (vector.size < 5) {
            Typeface.NORMAL
        } else {
            // A third field of "system" always gives NORMAL, whatever the style field says.
            // Otherwise, "F;BOLD;T;P;C" gives BOLD.
            if (vector[2] == "system") {
                return Typeface.NORMAL   // 默认系统字体
            }
            if (vector[1] == "BOLD") {
                Typeface.BOLD
            } else if (vector[1] == "ITALIC") {
                Typeface.ITALIC
            } else if (vector[1] == "BOLD_ITALIC") {
                Typeface.BOLD_ITALIC
            } else {
                Typeface.NORMAL
            }
        }
    } else {
        return Typeface.NORMAL
    }
}

/**
 * Returns the text before the first '.', or "-1" if there are fewer than two parts. For example,
 * "1.2.3" gives "1" and "12" gives "-1". "1." also gives "-1" because the trailing empty part is
 * dropped.
 */
fun String.firstSegment():String{
    val resultFirstSegments = split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
    return if (resultFirstSegments.size > 1)
        resultFirstSegments[0]
    else "-1"
}

/**
 * Returns null for a missing or empty preference, fewer than 5 fields, or DEFAULT with NORMAL.
 * Otherwise, getTypefaceFromSelect rereads the same preference to build the typeface.
 */
fun Context.getTypefaceFromPref(): Typeface? {
    val value: String? = LauncherPrefs.getStringCustomDefault(this,
            "pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;")
    if (value != null && !value.isEmpty()) {
        val vector = value.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (vector.size < 5) {
            null
        } else {
            val fontName = vector[0]
            val fontStyle = vector[1]
            val fontStyleType = vector[2]
            val fontStylePackageName = vector[3]
            val fontStyleComponentName = vector[4]
            if (fontName == "DEFAULT" && fontStyle == "NORMAL") {  // 默认字体
                null
            } else this.getTypefaceFromSelect()
        }
    } else {
        return null
    }
}

/**
 * Creates the typeface from the first field of the font preference, with the style that
 * getTypefaceStyleFromPref reads from that same value.
 */
fun Context.getTypefaceFromSelect(): Typeface? {
    val pm = packageManager
    // The font's family name is the preference's first field; its style comes from the second.
    val fontName = LauncherPrefs.getStringCustomDefault(this,
            "pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;")?.substringBefore(';')
    return Typeface.create(fontName, getTypefaceStyleFromPref(this))
}

/**
 * Finds the half-open interval [first_i, first_i+1) that holds the hue, adds that interval's
 * rotation, and wraps the result into [0, 360). Starting points are truncated to whole degrees.
 */
fun interpolateHue(degree: Float, hueAndRotations: List<Pair<Number, Number>>): Double {
    var hueDegree = degree
    // A degree outside [0, 360) is looked up as 0, but if no interval matches, the fallback return
    // still gives back the original degree.
    if (hueDegree < 0f || hueDegree >= 360f) hueDegree = 0f
    // Find the interval containing the hue and shift the hue by that interval's rotation
    for (i in 0 .. hueAndRotations.size - 2) {
        val begin = hueAndRotations[i].first.toInt().toFloat()
        val end = hueAndRotations[i + 1].first.toInt().toFloat()
        if (begin <= hueDegree && hueDegree < end) {
            var hue = hueAndRotations[i].second.toDouble() + hueDegree
            // Example: with pairs (0, -10), (180, 0), degree 5 becomes -5, and -5 % 360 + 360 =
            // 355.
            if (hue < 0.0) hue = hue % 360.0 + 360.0 else if (hue >= 360.0) hue %= 360.0
            return hue
        }
    }
    // No interval matched: the input degree is returned unchanged
    return degree.toDouble()
}

/**
 * For Kotlin primitives such as Int::class this returns the primitive class int, not the Integer
 * wrapper.
 */
fun <T : Any> javaClassOf(kClass: KClass<T>): Class<T> {
    return kClass.java
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> javaObjectTypeOf(kClass: KClass<T>): Class<T> {
    val c = kClass.java
    if (!c.isPrimitive) {
        return c
    }
    // Maps each primitive name to its boxed class, so Int::class gives java.lang.Integer. Classes
    // that are not primitive were already returned above unchanged.
    return when (c.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> c
    } as Class<T>
}
