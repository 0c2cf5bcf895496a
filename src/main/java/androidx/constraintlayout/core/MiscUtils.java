/*
 * Static helpers with no shared state. Each works only on its arguments and changes the passed
 * views or builder in place.
 */
package androidx.constraintlayout.core;

/**
 * The app's small helpers (floats, string joins, free-style view setup), kept under this library
 * package name.
 */
public final class MiscUtils {
    private MiscUtils() {
    }

    /** The bottom edge for a frame of the given width and ratio: (right - left) / ratio + top. */
    public static float bottomForRatio(float right, float left, float ratio, float top) {
        // Example: right 300, left 100, ratio 2 and top 50 give 200 / 2 + 50 = 150. A zero ratio
        // gives an infinite or NaN result rather than throwing.
        return (right - left) / ratio + top;
    }

    /** Joins five strings in order. */
    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** Appends three strings to the builder and returns its text. */
    public static String append(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        // The builder keeps what it held before, so the returned text includes any earlier
        // contents.
        return sb.toString();
    }

    /** Sets up a free-style slot: click listener, id = slot position, size width x height. */
    public static void setUpSlot(int width, int height, android.view.View view,
            android.view.View.OnClickListener listener, int position) {
        view.setOnClickListener(listener);
        // The view id is the slot position, so two slots set up with the same position share an
        // id.
        view.setId(position);
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
    }

    /** Sets up a free-style app item: horizontal scale, click listener, size width x height. */
    public static void setUpAppItem(android.view.View view, float scale, int width, int height,
            android.view.View.OnClickListener listener) {
        view.setScaleX(scale);
        view.setOnClickListener(listener);
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
    }

    /** One step of a field hash: (base + s.hashCode()) * factor. */
    public static int hashStep(int base, int factor, String s) {
        // A null s throws, and the sum and the product wrap silently on int overflow.
        return (base + s.hashCode()) * factor;
    }

    /**
     * Previews a free-style shape that has no style images of its own: one dot per slot, in rows
     * of ceil(sqrt(count)) as ShapeView lays a grid shape out, drawn into the image view.
     */
    public static void drawShapePreview(app.freestyle.support.FreeStyleShape shape, android.widget.ImageView imageView) {
        // An item count of zero or less still draws one dot.
        int count = Math.max(1, shape.getItemCount());
        int columns = (int) Math.ceil(Math.sqrt(count));
        // Rows round up: 5 items give 3 columns and (5 + 2) / 3 = 2 rows, so the bitmap is 144 x
        // 96 and the last row holds two dots.
        int rows = (count + columns - 1) / columns;
        int cell = 48;
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(columns * cell, rows * cell,
                android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF546E7A);
        for (int i = 0; i < count; i++) {
            // Dot i is centred in cell (i % columns, i / columns), and its radius of 0.35 of a
            // cell leaves a gap between neighbours.
            canvas.drawCircle((i % columns + 0.5f) * cell, (i / columns + 0.5f) * cell, cell * 0.35f, paint);
        }
        imageView.setImageBitmap(bitmap);
    }
}
