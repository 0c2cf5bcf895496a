/*
 * Wraps SharedPreferences with per-file caches. Reads go to a SharedPreferences fetched once per
 * file. Put methods stage a value in a cached Editor and then commit it: directly when called off
 * the main thread, or through a PrefsHandler on its own HandlerThread when called on it.
 * getInstance builds one shared object. The Context constructor builds a separate wallpaper
 * persister that runs the same initFacade setup and also wires wallpaper objects, a shared
 * SingletonRegistry and, once, a DisplayHelper. Because each file reuses one Editor, edits staged
 * by stagePutInt, removeKey or putAppValue are written by the next commit of that file's editor.
 */
package app.prefs

import android.app.WallpaperManager
import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import android.hardware.display.DisplayManager
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.view.Display
import helper.DisplayHelper
import app.network.AppUtils
import app.network.SingletonRegistry
import com.android.billingclient.api.o0_2
import com.android.billingclient.api.w_2

/**
 * Caches SharedPreferences and their editors per file and writes values,
 * handing the write to a background handler when called on the main thread.
 */
class PrefsManager constructor() {
    /**
     * Later methods cast these fields to HashMap and PrefsHandler; initFacade sets them up for
     * both getInstance and the persister constructor.
     */
    private lateinit var context: Context
    /**
     * SharedPreferences per file name, filled on first use by getEditor and the get methods, so
     * each file is fetched from the Context only once.
     */
    private lateinit var prefMaps: Any
    // Editors cached per preferences file
    private lateinit var editorMaps: Any
    /**
     * Per-file counts; every put method and removeKeyLater stores 0 for its file here.
     */
    private lateinit var pendingCounts: Any
    /**
     * PrefsHandler bound to the prefs_thread looper; writes made on the main thread are posted to
     * it.
     */
    private lateinit var handler: Any
    // The wallpaper persister's parts, set only by the secondary constructor.
    var wallpaperManager: WallpaperManager? = null
    var wallpaperService: Any? = null
    var wallpaperPreferences: Any? = null
    var changeNotifier: SingletonRegistry? = null

    /**
     * The wallpaper persister: keeps the wallpaper manager and service, the picker's preferences and the
     * shared change registry. Its own preference maps and prefs thread are set up as in
     * getInstance, so the façade's methods work on it too.
     */
    constructor(context: Context) : this() {
        // This runs the same setup as getInstance, so the persister gets its own caches and starts
        // its own prefs_thread, apart from the shared instance.
        initFacade(this, context)
        // Here display names the AppUtils instance, which supplies the service, the helper and the
        // displayHelper slot filled below.
        val display = AppUtils.getInstance()
        wallpaperManager = context.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager
        wallpaperService = display.createService(context)
        wallpaperPreferences = display.createHelper(context)
        // Lazily create the shared registry
        val registry = synchronized(SingletonRegistry.lock) {
            if (SingletonRegistry.instance == null) {
                val newRegistry = SingletonRegistry()
                newRegistry.items = ArrayList()
                SingletonRegistry.instance = newRegistry
            }
            SingletonRegistry.instance
        }
        changeNotifier = registry
        // The DisplayHelper is built only while the AppUtils instance has none; later persisters
        // reuse it.
        if (display.displayHelper == null) {
            val displayUtils = DisplayHelper()
            val appContext: Context = context.applicationContext
            val realContext: Context = appContext.applicationContext
            val displayManager: DisplayManager
            displayManager = realContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            var displays: Array<Display> = displayManager.displays
            // With no displays at all the constructor fails with a RuntimeException rather than
            // storing an empty list.
            if (displays.isEmpty()) {
                Log.e("DisplayUtils", "No displays found on context $realContext")
                throw RuntimeException("No displays found!")
            }
            val validDisplays: MutableList<Display> = java.util.ArrayList()
            // Inside the loop display is each Display and hides the AppUtils variable; after the
            // loop display again means AppUtils.
            for (display in displays) {
                // Read each display's type through reflection; 1 is a built-in display
                val getTypeMethod =
                    display.javaClass.getMethod("getType", *arrayOfNulls<Class<*>>(0))
                getTypeMethod.isAccessible = true
                val displayTypeObject = getTypeMethod.invoke(display, *arrayOfNulls<Any>(0))
                val type = displayTypeObject as Int
                if (type == 1) {
                    validDisplays.add(display)
                }
            }
            // Only displays whose getType returned 1 are kept, so this list can be empty even when
            // displays exist.
            displayUtils.displays = validDisplays
            display.displayHelper = displayUtils
        }
    }

    companion object {
        private var instance: PrefsManager? = null

        /**
         * Sets up the four lateinit fields that the other methods cast. thread.start() must come
         * before thread.looper, because a HandlerThread that has not started has no looper to
         * return.
         */
        private fun initFacade(prefsManager: PrefsManager, context: Context) {
            val thread: HandlerThread
            thread = HandlerThread("prefs_thread")
            prefsManager.prefMaps = HashMap<String?, SharedPreferences?>()
            prefsManager.editorMaps = HashMap<String?, Editor?>()
            prefsManager.pendingCounts = HashMap<String?, Int?>()
            prefsManager.context = context.applicationContext
            thread.start()
            val handler: PrefsHandler
            handler = PrefsHandler(thread.looper)
            prefsManager.handler = handler
        }

        @JvmStatic
        fun getPreferencesName(context: Context): String {
            // For package a.b this gives a.b_preferences.
            return context.packageName + "_preferences"
        }

        @JvmStatic
        @Synchronized
        fun getInstance(pContext: Context): PrefsManager {
            if (instance == null) {
                val prefsManager = PrefsManager()
                initFacade(prefsManager, pContext)
                instance = prefsManager
            }
            return instance!!
        }


        @JvmStatic
        fun putValue(editor: Editor, value: Any?, key: String) {
            if (value is Int) {
                editor.putInt(key, (value as Int?)!!.toInt())
            } else if (value is String) {
                editor.putString(key, value as String?)
            } else if (value is Long) {
                editor.putLong(key, (value as Long?)!!.toLong())
            } else if (value is Float) {
                editor.putFloat(key, (value as Float?)!!.toFloat())
            } else if (value is Set<*>) {
                @Suppress("UNCHECKED_CAST")
                editor.putStringSet(key, value as Set<String>?)
            } else if (value is Boolean) {
                editor.putBoolean(key, (value as Boolean?)!!)
            }
        }
    }

    /**
     * Commits the file's pending edits, through the handler when called on the main thread.
     */
    fun commit(fileName: String) {
        val editor = getEditor(fileName)
        Looper.getMainLooper()
        // Off the main thread the commit blocks the caller. On the main thread the same cached
        // editor is committed later on prefs_thread, so the call returns before the write.
        if (Thread.currentThread() !== Looper.getMainLooper().thread) {
            editor.commit()
            return
        }
        (handler as PrefsHandler).post { editor.commit() }
    }

    /**
     * Stages the value first, so the editor already holds it. It then commits directly off the
     * main thread or, on the main thread, posts an o0_2 built from the editor, value and key to
     * the prefs handler.
     */
    private fun saveValue(editor: Editor, value: Any?, key: String) {
        putValue(editor, value, key)
        if (Thread.currentThread() !== Looper.getMainLooper().thread) {
            try {
                editor.commit()
            } catch (e: Exception) {
            }
        } else {
            (handler as PrefsHandler).post(o0_2(editor, value, key))
        }
    }

    /**
     * Returns the file's one cached Editor, creating the SharedPreferences and Editor on first
     * use. The same Editor comes back every time, so changes staged by different callers for one
     * file build up until a commit.
     */
    private fun getEditor(fileName: String): Editor {
        val maps =editorMaps as HashMap<String?, Editor?>
        var editor = maps[fileName]
        if (editor == null) {
            val prefFiles = prefMaps as HashMap<String?, SharedPreferences?>
            var prefs = prefFiles[fileName]
            if (prefs == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                prefs = context.getSharedPreferences(fileName, 0)
                prefFiles[fileName] = prefs
            }
            editor = prefs.edit()
            maps[fileName] = editor
        }
        return editor
    }

    /**
     * Uses the cached SharedPreferences, fetching and caching it on first use, and returns
     * nDefaultValue when the key is absent.
     */
    fun getInt(nDefaultValue: Int, fileName: String, key: String): Int {
        val prefFiles = prefMaps as HashMap<String?, SharedPreferences?>
        var prefs = prefFiles[fileName]
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, 0)
            prefFiles[fileName] = prefs
        }
        return prefs.getInt(key, nDefaultValue)
    }

    /**
     * The third argument is the default returned when the key is missing.
     */
    fun getString(fileName: String, key: String, value: String): String? {
        val prefFiles = prefMaps as HashMap<String?, SharedPreferences?>
        var prefs = prefFiles[fileName]
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, 0)
            prefFiles[fileName] = prefs
        }
        return prefs.getString(key, value)
    }

    fun getBoolean(fileName: String, key: String, value: Boolean): Boolean {
        val prefFiles =prefMaps as HashMap<String?, SharedPreferences?>
        var prefs = prefFiles[fileName]
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, 0)
            prefFiles[fileName] = prefs
        }
        return prefs.getBoolean(key, value)
    }

    /**
     * Stages a value in the file's editor without committing it.
     */
    fun stagePutInt(nValue: Int, fileName: String, key: String) {
        // Nothing is written until something commits this file's editor, such as commit(fileName)
        // or a later put on the same file.
        putValue(getEditor(fileName), nValue, key)
    }

    /**
     * Each put method resets the file's pendingCounts entry and hands the value to saveValue; the
     * put methods below differ only in the value type.
     */
    fun putLong(value: Long, fileName: String, key: String) {
        val editor = getEditor(fileName)
        (pendingCounts as HashMap<String?, Int?>)[fileName] = 0
        saveValue(editor, value, key)
    }

    fun putInt(nValue: Int, fileName: String, key: String) {
        val editor = getEditor(fileName)
        (pendingCounts as HashMap<String?, Int?>)[fileName] = 0
        saveValue(editor, nValue, key)
    }

    fun putFloat(fileName: String, key: String, value: Float) {
        val editor = getEditor(fileName)
        (pendingCounts as HashMap<String?, Int?>)[fileName] = 0
        saveValue(editor, value, key)
    }

    fun putString(fileName: String, key: String, value: String) {
        val editor = getEditor(fileName)
        (pendingCounts as HashMap<String?, Int?>)[fileName] = 0
        saveValue(editor, value, key)
    }

    fun putBoolean(fileName: String, key: String, bValue: Boolean) {
        val editor = getEditor(fileName)
        (pendingCounts as HashMap<String?, Int?>)[fileName] = 0
        saveValue(editor, bValue, key)
    }

    /**
     * putValue stores the set with putStringSet through an unchecked cast to Set<String>, so its
     * elements are treated as Strings.
     */
    fun putStringSet(fileName: String, key: String, value: HashSet<*>) {
        val editor = getEditor(fileName)
        (pendingCounts as HashMap<String?, Int?>)[fileName] = 0
        saveValue(editor, value, key)
    }

    /**
     * Unlike removeKey, this posts to the prefs handler whatever thread calls it.
     */
    fun removeKeyLater(fileName: String, key: String) {
        val editor = getEditor(fileName)
        (pendingCounts as HashMap<String?, Int?>)[fileName] = 0
        (handler as PrefsHandler).post(w_2(4, editor, key))
    }

    /**
     * Only stages the removal in the cached editor; it takes effect on the file's next commit.
     */
    fun removeKey(fileName: String, key: String) {
        getEditor(fileName).remove(key)
    }

    /**
     * Stages the string in a fixed preferences file without committing it.
     */
    fun putAppValue(key: String, value: String) {
        val appPrefFile = "com.welrovan.oreo_preferences"
        putValue(getEditor(appPrefFile), value, key)
    }
}
