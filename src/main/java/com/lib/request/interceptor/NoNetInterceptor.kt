package com.lib.request.interceptor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

open class NoNetInterceptor : Interceptor {
    lateinit var context: Context
    final override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val manager: ConnectivityManager? =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        var info: NetworkInfo? = null
        if (manager != null) {
            info = manager.activeNetworkInfo
        }
        // A null ConnectivityManager leaves info null, so that case is treated as offline as well.
        if (!(info != null && info.isConnected)) {
            request = request.newBuilder()
                .cacheControl(CacheControl.FORCE_CACHE)
                .build()
            var cachedResponse: Response = chain.proceed(request)

            cachedResponse = cachedResponse.newBuilder()
                .header(
                    "Cache-Control",  //Cache for 30 days
                    "public, only-if-cached, max-stale=2592000"
                )
                .removeHeader("Pragma")
                .build()
            return cachedResponse
        }
        return chain.proceed(request)
    }
}
