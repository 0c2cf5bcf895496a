/*
 * Holds one immutable set of settings: a file system, three coroutine contexts, three cache
 * policies, three factories, a size resolver, scale, precision and extras.
 */
package app.defaults

import coroutine.i_2
import app.callback.l
import app.defaults.a_2
import cache.f_2
import streams.n_2

data class Defaults(
    val fileSystem: n_2,

    val interceptorCoroutineContext: e8.h_2,

    val fetcherCoroutineContext: e8.h_2,

    val decoderCoroutineContext: e8.h_2,

    val memoryCachePolicy: a_2,

    val diskCachePolicy: a_2,

    val networkCachePolicy: a_2,

    val placeholderFactory: l,
    val errorFactory: l,
    val fallbackFactory: l,

    val sizeResolver: q.c_2,

    val scale: q.d,

    val precision: q.b,

    val extras: h.h_2,
) {
    companion object {
        /**
         * This shared instance sets the fetcher and decoder to the same context and all three
         * cache policies to ENABLED. All three factories get the same value, and scale and
         * precision start at FIT and EXACT.
         */
        val DEFAULTS = Defaults(
            fileSystem = n_2.a,
            interceptorCoroutineContext = i_2.a,
            fetcherCoroutineContext = f9.d.a,
            decoderCoroutineContext = f9.d.a,
            memoryCachePolicy = a_2.ENABLED,
            diskCachePolicy = a_2.ENABLED,
            networkCachePolicy = a_2.ENABLED,
            placeholderFactory = f_2.a,
            errorFactory = f_2.a,
            fallbackFactory = f_2.a,
            sizeResolver = q.c_2.a,
            scale = q.d.FIT,
            precision = q.b.EXACT,
            extras = h.h_2.b
        )
    }
}
