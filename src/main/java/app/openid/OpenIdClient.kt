/*
 * Fetches an identifier string from a remote OpenID binder service for a package, or, when built
 * from a ComponentSet, holds that set's handlers, mappings, keys, factories and decoders. getOuid
 * resolves the package name and a signing-certificate hash and caches both in fields. It then
 * sends them in one blocking binder transaction with code 1 and returns the reply string, or ""
 * when the reply is empty. The fields are untyped and hold strings or lists depending on the
 * constructor, so getOuid needs service to hold an OpenIdProxy and packageName a String, while
 * addRecord needs packageName to be a list.
 */
package app.openid

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import app.common.TypedPair
import app.fetch.FetchHandler
import app.mapping.Mapper
import app.openid.binder.OpenIdProxy
import app.registry.ComponentSet
import app.registry.DecoderProvider
import app.registry.FactoryProvider
import app.registry.TypedFactoryProvider
import app.wallpaper.util.CollectionExtensions
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList

class OpenIdClient {
    var service: Any?
    var packageName: Serializable?
    var signatureHash: Serializable?
    val entries: Any
    val extraEntries: Any

    /**
     * Needs entries to be the ArrayList set by the ComponentSet constructor.
     */
    fun addEntry(handler: FetchHandler?, type: kotlin.jvm.internal.f_2?) {
        (entries as ArrayList<Any?>).add(TypedFactoryProvider(handler, type))
    }

    fun addRecord(mapper: Mapper?, type: kotlin.jvm.internal.f_2?) {
        (packageName as ArrayList<Any?>).add(TypedPair(mapper, type))
    }

    @Throws(RemoteException::class)
    fun getOuid(context: Context): String {
        // Null or empty falls back to the caller's own package, which is kept in the field for
        // later calls.
        if (TextUtils.isEmpty(packageName as String?)) {
            packageName = context.packageName
        }
        if (TextUtils.isEmpty(signatureHash as String?)) {
            // Stays null when the lookup fails, so each later call retries it.
            signatureHash = getSignatureHash(context, packageName as String?)
        }
        // 通过 Binder 调用 OpenID 服务获取 OUID
        val proxy = service as OpenIdProxy
        // Both parcels come from the pool and go back in finally, even when transact or
        // readException throws.
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        val result: String?
        try {
            // The service reads these values in this order: token, package, hash, then the literal
            // "OUID".
            data.writeInterfaceToken("com.heytap.openid.IOpenID")
            data.writeString(packageName as String?)
            data.writeString(signatureHash as String?)
            data.writeString("OUID")
            proxy.remote.transact(1, data, reply, 0)
            reply.readException()
            result = reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
        return if (TextUtils.isEmpty(result)) "" else result!!
    }

    /**
     * Returns the lowercase hex SHA1 of the first signature, or null if the package is unknown,
     * has no signatures or SHA1 is unavailable.
     */
    private fun getSignatureHash(context: Context, packageName: String?): String? {
        val signature: Array<Signature>?
        signature = try {
            context.packageManager.getPackageInfo(packageName!!, PackageManager.GET_SIGNATURES).signatures
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        if (signature != null && signature.isNotEmpty()) {
            val sign = signature[0].toByteArray()
            try {
                val digest = MessageDigest.getInstance("SHA1")
                if (digest != null) {
                    val result = digest.digest(sign)
                    val sb = StringBuilder()
                    for (b in result) {
                        // ORing with 0x100 forces three hex digits and the substring keeps the
                        // last two, so zero padding survives: 0x0A gives "10a" then "0a", and -1
                        // gives "1ff" then "ff".
                        sb.append(Integer.toHexString(b.toInt() and 0xFF or 0x100).substring(1, 3))
                    }
                    return sb.toString()
                }
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }
        return null
    }

    constructor() {
        service = null
        packageName = null
        signatureHash = null
        entries = Any()
        extraEntries = OpenIdConnection(this)
    }

    /**
     * Wraps each lazy pair and each decoder in a provider, with 0 as its second argument.
     */
    constructor(source: ComponentSet) {
        service = CollectionExtensions.toMutableList(source.handlers)
        packageName = CollectionExtensions.toMutableList(source.mappings)
        signatureHash = CollectionExtensions.toMutableList(source.keys)
        val factories = ArrayList<Any?>()
        for (pair in source.lazyPairs.value) {
            factories.add(FactoryProvider(pair, 0))
        }
        entries = factories
        val decoders = ArrayList<Any?>()
        for (decoder in source.lazyDecoders.value) {
            decoders.add(DecoderProvider(decoder, 0))
        }
        extraEntries = decoders
    }
}
