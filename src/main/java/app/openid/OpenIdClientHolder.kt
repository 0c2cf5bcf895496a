/*
 * Holds the process's one binder to the OpenID service and asks it for the app's OUID through a
 * raw Parcel transaction. OpenIdServiceConnection fills service when binding completes and
 * notifies lock. queryOpenId needs service to be set before it is called.
 */
package app.openid

import android.content.Context
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Parcel
import java.security.MessageDigest

/**
 * The process's client of the OpenID identity service: the bound binder, its connection, the lock
 * a caller waits on while binding, and the OUID query.
 */
class OpenIdClientHolder {
    /**
     * Volatile, so a value the connection writes is seen by a thread that was waiting on lock.
     */
    @Volatile
    var service: IBinder? = null
    val lock = Any()
    val connection: Any = OpenIdServiceConnection(this)

    /** Asks the service for this package's OUID; "" when it gives none. */
    fun queryOpenId(context: Context): String {
        val packageName = context.packageName
        @Suppress("DEPRECATION")
        val signatures = try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // Lower-case hex SHA1 of the first signing certificate, two digits per byte; the 0xFF mask
        // turns a byte of -1 into "ff". It is null when the package or its signatures are missing,
        // and that null is written as it is.
        val hash = signatures?.firstOrNull()?.let { sig ->
            MessageDigest.getInstance("SHA1").digest(sig.toByteArray())
                .joinToString("") { String.format("%02x", it.toInt() and 0xFF) }
        }
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken("com.heytap.openid.IOpenID")
            data.writeString(packageName)
            data.writeString(hash)
            data.writeString("OUID")
            // The !! throws when the service is not bound or has disconnected.
            service!!.transact(1, data, reply, 0)
            // readException rethrows any exception the service reported, before the result is
            // read.
            reply.readException()
            return reply.readString() ?: ""
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    companion object {
        @JvmField
        val instance = OpenIdClientHolder()
    }
}
