/*
 * Offers a decrypt that ignores its input and returns null for every array, empty or not;
 * @JvmStatic lets Java call it without INSTANCE.
 */
package com.lib.request

/**
 * Decrypts the text bodies the resource server sends (DecryptInterceptor). The server's cipher is
 * not known, and this project writes no decoder for hidden content, so nothing is decrypted here:
 * decrypt answers null, and DecryptInterceptor then keeps the body as received. Plain-text
 * answers (the node lists and icon-pack JSON the callers parse) pass through unchanged.
 */
object TestSecConverter {
    @JvmStatic
    fun decrypt(bytes: ByteArray): ByteArray? = null
}
