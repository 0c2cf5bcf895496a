/*
 * Mutable record of a string value, an int code and a long expiry.
 */
package value;

public final class ValueData {
    public String value;
    public int code;
    public long expiry;

    public final String toString() {
        return "ValueData{value='" + value + "', code=" + code + ", expired=" + expiry + "}";
    }
}
