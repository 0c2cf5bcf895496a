package androidx.constraintlayout.core;

/**
 * The app's small helpers (floats, string joins, free-style view setup), kept under this library
 * package name.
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

    /** Sets up a free-style slot: click listener, id = slot position, size width x height. */
    public static void w(int width, int height, android.view.View view,
            android.view.View.OnClickListener listener, int position) {
        view.setOnClickListener(listener);
        view.setId(position);
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
    }

    /** Sets up a free-style app item: horizontal scale, click listener, size width x height. */
    public static void x(android.view.View view, float scale, int width, int height,
            android.view.View.OnClickListener listener) {
        view.setScaleX(scale);
        view.setOnClickListener(listener);
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
    }

    /** One step of a field hash: (base + s.hashCode()) * factor. */
    public static int f(int base, int factor, String s) {
        return (base + s.hashCode()) * factor;
    }
}
