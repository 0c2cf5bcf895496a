/*
 * All state lives in the companion: getInstance has to run first, since it sets the lateinit
 * context and isSupported once, and queryId reads that context. oaid is volatile, so a value
 * written by one thread is seen by others. A later getInstance with another context keeps the
 * first one.
 */
package oaid

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri

/**
 * Reads the device's advertising identifier (OAID) from the system identifier provider, where the
 * system reports one (property persist.sys.identifierid.supported = 1).
 */
class IdentifierClient private constructor() {
    companion object {
        @JvmField
        var instance: IdentifierClient? = null

        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var context: Context

        @JvmField
        var isSupported = false

        @JvmField
        @Volatile
        var oaid: String? = null

        @JvmField
        var oaidObserver: IdentifierObserver? = null

        @JvmStatic
        @Synchronized
        fun getInstance(ctx: Context): IdentifierClient {
            if (instance == null) {
                // The application context is stored, not ctx, so the static field keeps no
                // activity alive.
                context = ctx.applicationContext
                isSupported = "1" == systemProperty("persist.sys.identifierid.supported")
                instance = IdentifierClient()
            }
            return instance!!
        }

        /**
         * Calls SystemProperties.get(name, "0") by reflection; any failure gives null, and the "1"
         * == comparison treats null as unsupported.
         */
        private fun systemProperty(name: String): String? = try {
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java, String::class.java)
                .invoke(null, name, "0") as String?
        } catch (e: Exception) {
            null
        }

        /** Type 0 reads the OAID; the value lands in [oaid]. */
        @JvmStatic
        fun queryId(type: Int) {
            // Only type 0 is handled; other types return without touching oaid.
            if (type != 0) return
            val uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID")
            // A null cursor leaves oaid unchanged, and use closes the cursor; only the first row's
            // value column is read, and a missing column throws.
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToNext()) {
                    oaid = cursor.getString(cursor.getColumnIndexOrThrow("value"))
                }
            }
        }
    }
}
