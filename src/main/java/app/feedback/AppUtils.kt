/*
 * Static helpers used across the app: converting ThemeSummary message lists to and from JSON,
 * reporting analytics events, storing widget preferences, checking RSA signatures, writing
 * nullable Parcelables and small stream, coroutine and device queries. Every helper sits in the
 * companion object as @JvmStatic, so Java callers reach them as static methods, while the abstract
 * class only adds a page-change listener contract and an abstract process hook. The only mutable
 * shared state is typedValue, which getThemeColor reuses. readUrlAsString and downloadConfig both
 * call openUrlConnection, which builds the query string and returns the open response stream, and
 * each of them closes that stream in a finally block.
 */
package app.feedback

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import app.feedback.model.ThemeSummary
import streams.StreamUtils
import app.prefs.PrefsManager
import com.torrovex.launcher.slidingmenu.lib.CustomViewAbove
import com.umeng.analytics.MobclickAgent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import okhttp3.MediaType
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class AppUtils : CustomViewAbove.OnPageChangeListener {
    /**
     * Subclasses turn clip into a new list based on blocks; beyond this signature, no behaviour is
     * defined here.
     */
    abstract fun process(clip: String, blocks: MutableList<Any>): MutableList<Any>

    companion object {
        // Scratch value reused by getThemeColor; it is created on first use, and each
        // resolveAttribute call overwrites it.
        @JvmField
        var typedValue: TypedValue? = null

        /** Starts block on receiver without interception; COROUTINE_SUSPENDED when it suspends. */
        @JvmStatic
        fun startSuspendBlock(block: suspend Any?.() -> Any?, receiver: Any?, completion: Continuation<Any?>): Any? {
            return block.startCoroutineUninterceptedOrReturn(receiver, completion)
        }

        @JvmStatic
        fun Continuation<Any?>.unwrapContinuation(): Continuation<Any?> {
            // Returns the continuation wrapped by the dispatcher from its context, so resuming it
            // runs on that dispatcher instead of the caller's thread.
            return intercepted()
        }

        @JvmStatic
        fun parseMessages(dataClip: String): ArrayList<ThemeSummary> {
            val items = ArrayList<ThemeSummary>()
            try {
                // The input must be a JSON array of objects with string "content", numeric-string
                // "source", string "time" and boolean "read". A JSONException stops the loop at
                // the failing element but keeps the items already added. A non-numeric "source"
                // throws NumberFormatException, which is not caught here.
                val list = JSONArray(dataClip)
                for (i in 0 until list.length()) {
                    val j = list.getJSONObject(i)
                    val item = ThemeSummary()
                    item.title = j.getString("content")
                    item.count = j.getString("source").toInt()
                    item.label = j.getString("time")
                    item.enabled = j.getBoolean("read")
                    items.add(item)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return items
        }

        @JvmStatic
        fun parseMessagesWithDate(dataClip: String): ArrayList<ThemeSummary> {
            // The pattern uses the default locale and time zone, so the same timestamp can give
            // different labels on different devices.
            val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val items = ArrayList<ThemeSummary>()
            try {
                val list = JSONArray(dataClip)
                for (i in 0 until list.length()) {
                    val j = list.getJSONObject(i)
                    val item = ThemeSummary()
                    item.title = j.getString("content")
                    item.count = j.getString("source").toInt()
                    // Here "time" holds epoch milliseconds as a string. For example, "0" formats
                    // as 1970-01-01 00:00:00 in a UTC zone. Every item is marked unread, whatever
                    // the input says.
                    val ts = j.getString("time").toLong()
                    item.timestamp = ts
                    item.label = f.format(Date(ts))
                    val dateStr = Date(ts).toString()
                    item.enabled = false
                    items.add(item)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return items
        }

        @JvmStatic
        fun toJsonArray(data: ArrayList<ThemeSummary>): JSONArray {
            // Writes the same keys that parseMessages reads, with label going back to "time". An
            // element whose put fails is skipped, and the rest are still added.
            val list = JSONArray()
            for (i in data.indices) {
                val r = JSONObject()
                try {
                    r.put("content", data[i].title)
                    r.put("time", data[i].label)
                    r.put("source", data[i].count)
                    r.put("read", data[i].enabled)
                    list.put(r)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return list
        }

        @JvmStatic
        fun reportEvent(context: Context?, eventId: String) {
            // A null context is ignored. Any Exception or Error from the analytics SDK is
            // swallowed, so reporting can never crash the caller.
            if (context == null) {
                return
            }
            try {
                MobclickAgent.onEvent(context, eventId)
            } catch (e: Exception) {
            } catch (e: Error) {
            }
        }

        @JvmStatic
        fun reportEventWithType(context: Context, eventId: String, value: String) {
            val map = HashMap<String, String>()
            // The extra value travels under the fixed attribute key "type".
            map["type"] = value
            try {
                MobclickAgent.onEvent(context, eventId, map)
            } catch (e: Exception) {
            } catch (e: Error) {
            }
        }

        @JvmStatic
        fun String.parseMediaTypeOrNull(): MediaType? {
            return toMediaTypeOrNull()
        }

        @JvmStatic
        fun roundFloat(value: Float): Int {
            // NaN is rejected explicitly. Otherwise, ties round toward positive infinity (2.5
            // gives 3, -2.5 gives -2), and values outside the Int range clamp to Int.MAX_VALUE or
            // Int.MIN_VALUE.
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return value.roundToInt()
        }

        @JvmStatic
        fun saveWidgetCategory(context: Context, appWidgetId: Int, text: String) {
            // The same text is written twice in the "widget_cfg_pref_name" file: once through
            // PrefsManager under the shared key "pref_widget_type", and once under a per-widget
            // category key.
            PrefsManager.getInstance(context).putString("widget_cfg_pref_name", "pref_widget_type", text)
            context.getSharedPreferences("widget_cfg_pref_name", 0).edit().putString("pref_widget_category_$appWidgetId", text).commit()
        }

        @JvmStatic
        fun saveWidgetType(context: Context, appWidgetId: Int, type: String) {
            // The key is the prefix with the id appended and no separator, so widget 7 uses
            // "pref_widget_type7". loadWidgetType reads this same key. Mode 0 is private, and
            // commit writes synchronously.
            context.getSharedPreferences("widget_cfg_pref_name", 0).edit().putString("pref_widget_type$appWidgetId", type).commit()
        }

        @JvmStatic
        fun loadWidgetType(context: Context, appWidgetId: Int): String {
            // Returns an empty string when this widget has never had a type saved.
            return context.getSharedPreferences("widget_cfg_pref_name", 0).getString("pref_widget_type$appWidgetId", "")!!
        }

        @JvmStatic
        fun formatColorHex(color: Int): String {
            // Masking drops the alpha byte and %06X zero-pads to six upper-case digits, so
            // 0xFF0A0B0C becomes "0A0B0C".
            return String.format("%06X", 0xFFFFFF and color)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun verifySignature(clip: String?, signature: String?): Boolean {
            val base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhkdp2IFe6yAnoByG+NggrqHrfL8/WVsNPOTi6sPitkthKntFIlwzfBJev5GhkdPt/P1CcwuNnRLvVgOMoe23Hc9MNjt29IgPPb4mc6/NTOOwGA0oaYZreGOVCn9pUba587fhUl5tDSeEwluQsWJ7iUZgv119cmDD2NogMOtnPU61h8JkNdSY4ITTHmZsqII4FrPpPBnu3u5Nzb9t28e+7yY93x/xSXK7ko4hzoDY3lkDostIe/Su6+z6EPse02tmkgrUMclpV9dFzAWZIIZem2HLeJkRhr25RrafMzibdYNhIQdswFWi/VfXWmieVhjy2ToXVbilnw6TBneNUacMkQIDAQAB"
            // Returns false without touching the key when the data or the signature is empty.
            if (TextUtils.isEmpty(clip) || TextUtils.isEmpty(base64EncodedPublicKey)) {
                return false
            }
            if (TextUtils.isEmpty(signature)) {
                return false
            }
            val key: PublicKey
            try {
                // The embedded key is Base64 (DEFAULT flags) of an X.509-encoded RSA public key. A
                // malformed key spec surfaces as an IOException, and a missing RSA provider
                // surfaces as a RuntimeException.
                val publicKey = Base64.decode(base64EncodedPublicKey, 0)
                val kf = KeyFactory.getInstance("RSA")
                key = kf.generatePublic(X509EncodedKeySpec(publicKey))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                throw IOException("Invalid key specification: $e")
            }
            val sigBytes: ByteArray
            try {
                // A signature that is not valid Base64 counts as a failed check, not an error.
                sigBytes = Base64.decode(signature, 0)
            } catch (e: IllegalArgumentException) {
                return false
            }
            try {
                // The check is SHA1withRSA over the UTF-8 bytes of clip. An invalid key or a
                // SignatureException falls through and returns false; only a missing algorithm is
                // rethrown.
                val sig = Signature.getInstance("SHA1withRSA")
                sig.initVerify(key)
                sig.update(clip!!.toByteArray())
                if (!sig.verify(sigBytes)) {
                    return false
                }
                return true
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeyException) {
            } catch (e: SignatureException) {
            }
            return false
        }

        @JvmStatic
        fun writeParcelable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
            // A 1 or 0 presence flag comes before the payload, so readParcelable can tell null
            // apart from a value. Both sides must run in the same position of the parcel and use
            // the matching creator.
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        @JvmStatic
        fun <T> readParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
            // Reads the flag written by writeParcelable; a 0 flag returns null and consumes no
            // payload.
            return if ((parcel.readInt() != 0)) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        fun logRecord(task: Task, queue: TaskQueue, header: String) {
            // The timestamp comes from the task runner backend's nanoTime, and the header is
            // left-justified to 22 characters so task names line up. The message only appears when
            // the logger's level allows FINE.
            val ts = TaskRunner.INSTANCE.backend.nanoTime()
            val message = "$ts ${String.format("%-22s", header)}: ${task.name}"
            TaskRunner.logger.fine(message)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendTo(sb: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
            // The branch order matters: a transform always wins, so an element is formatted by it
            // even when it is already text. A null element is appended as the text "null", and a
            // Char is appended as a character rather than its code.
            when {
                transform != null -> sb.append(transform(element))
                element == null || element is CharSequence -> sb.append(element as CharSequence?)
                element is Char -> sb.append(element)
                else -> sb.append(element.toString())
            }
        }

        @JvmStatic
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            // The range is half-open, so fromIndex equal to toIndex is a valid empty range. Bounds
            // are checked first: (2, 5, 4) throws IndexOutOfBoundsException, while (3, 2, 5)
            // throws IllegalArgumentException.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun closeReader(reader: BufferedReader?) {
            // A close failure is ignored, so this can sit in a finally block without hiding an
            // earlier exception. The two stream variants below work the same way.
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun closeInputStream(`is`: InputStream?) {
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun closeOutputStream(os: OutputStream?) {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun compareNullable(first: Comparable<Any>?, second: Comparable<Any>?): Int {
            @Suppress("IMPLICIT_CAST_TO_ANY")
            return when {
                // Identical references, including two nulls, compare equal. Otherwise null sorts
                // before any value.
                first === second -> 0
                first == null -> -1
                second == null -> 1
                else -> first.compareTo(second)
            }
        }

        @JvmStatic
        fun createCoroutine(
                receiver: Any?,
                completion: Continuation<Any?>,
                block: suspend Any?.() -> Any?
        ): Continuation<Unit> {
            // The returned continuation has not started yet; resuming it with Unit runs block on
            // the resuming thread, because no interceptor is applied.
            return block.createCoroutineUnintercepted(receiver, completion)
        }

        @JvmStatic
        fun dpToPx(context: Context, dpVal: Int): Int {
            // The 0.5 rounds to the nearest pixel. For example, 3 dp at density 1.5 gives 4.5 +
            // 0.5 = 5.
            return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal.toFloat(), context.resources.displayMetrics) + 0.5f).toInt()
        }

        // Clears the input method manager's references to views of this activity so it can be collected
        @JvmStatic
        fun fixInputMethodLeak(activity: AppCompatActivity) {
            val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
            // These are private field names of the input method manager, read by reflection. A
            // name absent on this platform version throws, and the exception is only printed, so
            // the other names are still tried.
            val filedName = arrayOf("mLastSrvView", "mCurRootView", "mServedView", "mNextServedView")
            for (f in filedName) {
                try {
                    val field = imm.javaClass.getDeclaredField(f)
                    if (!field.isAccessible) {
                        field.isAccessible = true
                    }
                    val o = field[imm]
                    if (o != null && o is View) {
                        // Only views whose context is this very activity are cleared, so a view
                        // served for another window stays referenced.
                        if ((o as View).context === activity) {
                            field[imm] = null
                        }
                    }
                } catch (thr: Throwable) {
                    thr.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun formatDuration(ns: Long): String {
            val text = when {
                // Values are rounded half away from zero into the largest fitting unit. The
                // thresholds sit at 999.5 so a value rounds up into the next unit rather than
                // printing "1000 µs".
                ns <= -999_500_000L -> "${(ns - 500_000_000) / 1_000_000_000} s "
                ns <= -999_500L -> "${(ns - 500_000) / 1_000_000} ms"
                ns <= 0L -> "${(ns - 500) / 1000} \u00b5s"
                // For example, 999_499 ns gives (999_499 + 500) / 1000 = 999 µs, while 999_500 ns
                // falls to the next branch and gives 1 ms.
                ns < 999_500L -> "${(ns + 500) / 1000} \u00b5s"
                ns < 999_500_000L -> "${(ns + 500_000) / 1_000_000} ms"
                else -> "${(ns + 500_000_000) / 1_000_000_000} s "
            }
            // The text is right-aligned in six characters; the trailing space after "s" keeps the
            // seconds output as wide as the two-letter units.
            return String.format("%6s", text)
        }

        /** Throws IllegalArgumentException for text that is not a media type. */
        @JvmStatic
        fun String.parseMediaType(): MediaType {
            return toMediaType()
        }


        @JvmStatic
        @Throws(IOException::class)
        fun readUrlAsString(params: Bundle, url: String?): String {
            var result = ""
            var connection: InputStream? = null
            var reader: BufferedReader? = null
            try {
                connection = openUrlConnection(params, url)
                if (null == connection) {
                    return ""
                }
                // readLine drops line terminators, so a multi-line body comes back joined with no
                // separators.
                reader = BufferedReader(InputStreamReader(connection, "UTF-8"))
                val sb = StringBuffer()
                var tempLine: String?
                while (reader.readLine().also { tempLine = it } != null) {
                    sb.append(tempLine)
                }
                result = sb.toString()
            } finally {
                // Both the raw stream and its reader are closed, and either close may fail without
                // masking an exception from the try block.
                StreamUtils.closeQuietly(connection)
                if (null != reader) {
                    try {
                        reader.close()
                    } catch (e: IOException) {
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun getAvailableMemory(context: Context): Long {
            // "activity" is the activity-manager service name, and availMem is in bytes.
            val systemService = context.getSystemService("activity") as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            systemService.getMemoryInfo(memoryInfo)
            return memoryInfo.availMem
        }

        @JvmStatic
        @Throws(IOException::class)
        fun downloadConfig(params: Bundle): ByteArray? {
            var result: ByteArray? = null
            var connection: InputStream? = null
            try {
                connection = openUrlConnection(params, "https://launcher-config.example/personal/config.php")
                if (null != connection) {
                    // Copies the body in 8 KB chunks until read returns -1 at end of stream. A
                    // null stream leaves the result null instead of an empty array.
                    val buffer = ByteArray(8192)
                    val stream = ByteArrayOutputStream()
                    while (true) {
                        val count = connection.read(buffer, 0, buffer.size)
                        if (count <= 0) {
                            break
                        }
                        stream.write(buffer, 0, count)
                    }
                    result = stream.toByteArray()
                }
            } finally {
                StreamUtils.closeQuietly(connection)
            }
            return result
        }

        @JvmStatic
        fun ensureCoroutineInit() {
            // Only reads the suspension marker and changes no state.
            val unused = COROUTINE_SUSPENDED
        }

        @JvmStatic
        fun getThemeColor(context: Context, attr: Int, defValue: Int): Int {
            if (typedValue == null) {
                typedValue = TypedValue()
            }
            return try {
                val theme = context.theme
                // The result depends on the attribute's type. Types 16 to 31 are integer data,
                // which includes literal colors, so data is returned directly. Type 3 is a string
                // value such as a color-list file path, so it is resolved through its resource id.
                // Any other type, an unresolved attribute or an exception returns defValue.
                if (theme != null && theme.resolveAttribute(attr, typedValue, true)) {
                    val value = typedValue!!
                    val d = value.type
                    if (d >= 16 && d <= 31) {
                        value.data
                    } else if (d == 3) {
                        val id = typedValue!!.resourceId
                        context.resources.getColor(id)
                    } else {
                        defValue
                    }
                } else {
                    defValue
                }
            } catch (e: Exception) {
                defValue
            }
        }

        // Sends a GET request with the bundle's string values as percent-encoded query parameters
        @JvmStatic
        @Throws(IOException::class)
        fun openUrlConnection(params: Bundle, url: String?): InputStream? {
            val sb = StringBuffer()
            sb.append(url)
            // Keys are appended unencoded, in whatever order the bundle's key set yields. A key
            // whose value is null or not a string still appears, as "key=" with nothing after it.
            val iterator = params.keySet().iterator()
            if (iterator.hasNext()) {
                sb.append("?")
            }
            while (iterator.hasNext()) {
                val key = iterator.next()
                sb.append(key)
                sb.append("=")
                val value = params.getString(key)
                if (value != null) {
                    var encoded: String? = null
                    try {
                        encoded = URLEncoder.encode(value, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                    }
                    // URLEncoder produces form encoding, and this loop rewrites it to
                    // percent-encoding. "a b*~" encodes to "a+b*%7E" and then becomes "a%20b%2A~".
                    val escaped = StringBuffer(encoded!!.length)
                    var i = 0
                    while (i < encoded.length) {
                        val c = encoded[i]
                        if (c == '*') {
                            escaped.append("%2A")
                        } else if (c == '+') {
                            escaped.append("%20")
                        } else if (c == '%' && i + 1 < encoded.length && encoded[i + 1] == '7' && encoded[i + 2] == 'E') {
                            escaped.append('~')
                            i += 2
                        } else {
                            escaped.append(c)
                        }
                        i++
                    }
                    sb.append(escaped.toString())
                }
                if (iterator.hasNext()) {
                    sb.append("&")
                }
            }
            val connection = URL(sb.toString()).openConnection() as HttpURLConnection
            // Connect and read each time out after 30 seconds. The two cache headers ask
            // intermediaries not to serve a stored copy.
            connection.connectTimeout = 30000
            connection.readTimeout = 30000
            connection.addRequestProperty("Cache-Control", "no-cache,max-age=0")
            connection.addRequestProperty("Pragma", "no-cache")
            connection.requestMethod = "GET"
            connection.connect()
            // Returns the live response stream, and the caller must close it. For HTTP error
            // statuses, getInputStream throws an IOException.
            return connection.inputStream
        }

        @JvmStatic
        fun getMiuiVersionCode(): Int {
            var version = ""
            var int = -1
            try {
                // The system property is read through the hidden SystemProperties.get by
                // reflection, and any failure leaves an empty string.
                val systemProperties = Class.forName("android.os.SystemProperties")
                val getMethod = systemProperties.getDeclaredMethod("get", String::class.java)
                version = getMethod.invoke(null, "ro.miui.ui.version.name") as String? ?: ""
                if (TextUtils.isEmpty(version)) {
                    version = ""
                }
            } catch (e: Exception) {
                version = ""
            }
            if (version != null) {
                try {
                    // The first character is dropped and the rest is parsed, so "V125" gives 125.
                    // An empty or non-numeric value throws, gets logged and returns -1.
                    val subSr = version.substring(1)
                    int = Integer.parseInt(subSr)
                } catch (e: Exception) {
                    Log.e("MiuiUtil", "get miui version code error, version : $version")
                    Log.e("MiuiUtil", Log.getStackTraceString(e))
                    int = -1
                }
            }
            return int
        }

        @JvmStatic
        fun generateRandomId(): String {
            val uids = mutableListOf<String>()
            val uid = StringBuffer("")
            // Builds 20 independent decimal digits, each from 0 to 9, so the id can start with
            // zero and is never parsed as a number here.
            for (i in 0..19) {
                uid.append((Math.random() * 10.0).toInt())
            }
            val ran = uid.toString()
            if (uids.contains(ran)) {
                generateRandomId()
                return ""
            } else {
                uids.add(ran)
            }
            return ran
        }

        @JvmStatic
        fun currentTimeMillis(): Long {
            // Same epoch-millisecond value as System.currentTimeMillis.
            return Date().time
        }

        @JvmStatic
        fun getTotalMemory(): Long {
            var size: Long = 0
            try {
                val reader = BufferedReader(FileReader("/proc/meminfo"), 8192)
                // Only the first line is read. For "MemTotal:  3867864 kB", the whitespace split
                // gives the kB figure at index 1, which times 1024 gives bytes. Only IOException
                // is caught, and it leaves 0.
                val data = reader.readLine()
                val mems = data.split("\\s+".toRegex())
                for (n in mems) {
                }
                size = mems[1].toInt() * 1024L
                reader.close()
            } catch (e: IOException) {
            }
            return size
        }

        @JvmStatic
        fun getOrCreateUid(context: Context): String {
            val cachedir = app.network.AppUtils.getFeedbackDir(context)
            // When .uid.txt is absent from the feedback directory, a fresh id is generated,
            // written there and returned. Once the file exists, later calls return its content, or
            // "" when reading yields null.
            return if (!File(app.network.AppUtils.getFeedbackDir(context), ".uid.txt").exists()) {
                app.network.AppUtils.createFileIfMissing(cachedir, ".uid.txt")
                val uid = generateRandomId()
                if (!TextUtils.isEmpty(uid)) {
                    app.network.AppUtils.writeFileText(uid, cachedir, ".uid.txt")
                }
                uid
            } else {
                app.network.AppUtils.readFileText(cachedir, ".uid.txt").orEmpty()
            }
        }

    }
}
