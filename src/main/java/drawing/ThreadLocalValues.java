/*
 * Per-thread holder whose kind picks the lazily created value: 0 gives a Matrix, 1 a strict GMT
 * date format, 2 a Random, and any other kind a z9.c_2. Each thread gets its own instance, which
 * matters for SimpleDateFormat because it is not thread-safe.
 */
package drawing;

import android.graphics.Matrix;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalValues extends ThreadLocal {
    public final int kind;

    public ThreadLocalValues(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                return new Matrix();
            case 1:
                DateFormat dateFormat =
                        new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                dateFormat.setLenient(false);
                dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
                return dateFormat;
            case 2:
                return new Random();
            default:
                return new z9.c_2();
        }
    }
}
