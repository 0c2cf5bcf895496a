package app.prefs

import android.os.Handler
import android.os.Looper

/**
 * Runs PrefsManager's commits on the prefs thread's looper.
 */
class PrefsHandler(looper: Looper) : Handler(looper)
