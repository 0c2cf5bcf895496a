package androidx.constraintlayout.core;

/**
 * The app's float helpers (the app's code, kept under this library package name).
 */
public final class a_2 {
    private a_2() {
    }

    /** The bottom edge for a frame of the given width and ratio: (right - left) / ratio + top. */
    public static float A(float right, float left, float ratio, float top) {
        return (right - left) / ratio + top;
    }

    /** Joins five strings in order. */
    public static String p(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** Appends three strings to the builder and returns its text. */
    public static String r(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }
}
