/*
 * Fetches an InputStream over the network for an image loader. f builds a request from
 * glideUrl.d() and glideUrl's header pairs, keeps the callback, and starts an i_2 call on client
 * with this object as its listener. The listener methods c and e then pass an error or the wrapped
 * response stream to that callback, and b later closes the stream and the body. f must run first,
 * because c and e dereference callback with !!.
 */
package app.network.okhttp

import android.util.Log
import com.android.billingclient.api.j_2
import com.bumptech.glide.f_2
import f1.d
import f1.e
import i9.l
import i9.n0_2
import i9.p0
import i9.v0_2
import i9.z0_2
import java.io.IOException
import java.io.InputStream
import l1.s_2
import app.task.i_2

class OkHttpFetcher(
    val client: n0_2,
    val glideUrl: s_2
) : e<InputStream>, l {

    var callback: d<in InputStream>? = null

    @Volatile
    var call: i_2? = null
    var responseBody: z0_2? = null
    var responseStream: b2.e? = null

    override fun a(): Class<InputStream> = InputStream::class.java

    override fun d(): Int = 2

    override fun f(priority: f_2, callback: d<in InputStream>) {
        val builder = p0(0)
        builder.e(glideUrl.d())
        // Copy the URL's headers onto the request
        for ((key, value) in glideUrl.b.b()) {
            (builder.c as j_2).a(key as String, value as String)
        }
        val build = builder.a()
        this.callback = callback
        val call = i_2(client, build)
        this.call = call
        // d(this) registers this object, so the result arrives later through c on failure or
        // through e on a response.
        call.d(this)
    }

    override fun b() {
        try {
            val responseStream2 = responseStream
            // Any IOException from closing the stream is ignored, so the body is still closed
            // after it.
            responseStream2?.close()
        } catch (ignored: IOException) {
        }
        responseBody?.close()
        callback = null
    }

    override fun cancel() {
        this.call?.cancel()
    }

    override fun c(e: IOException) {
        Log.isLoggable("OkHttpFetcher", Log.DEBUG)
        callback!!.c(e)
    }

    override fun e(response: v0_2) {
        responseBody = response.g
        if (response.h()) {
            val body = responseBody
            c8.l.h(body, "Argument must not be null")
            val contentLength = body!!.contentLength()
            val byteStream = responseBody!!.byteStream()
            val stream = b2.e(byteStream, contentLength)
            responseStream = stream
            callback!!.e(stream)
        } else {
            callback!!.c(e1.c_2(response.c, null))
        }
    }
}
