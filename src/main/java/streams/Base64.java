/*
 * Holds the standard Base64 alphabet as a 64-byte array, converted once through
 * Encodings.encodeUtf8 when the class loads.
 */
package streams;

import byteutil.Encodings;

public abstract class Base64 {
    public static final byte[] BASE64_ALPHABET;

    static {
        WeatherInfo info = WeatherInfo.EMPTY;
        BASE64_ALPHABET = Encodings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        Encodings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
