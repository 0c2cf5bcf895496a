/*
 * Gives each thread one reusable Paint and resets it on every get to an antialiased, filtered,
 * solid white fill with no shader and no transfer mode. Other properties, such as stroke width,
 * keep whatever the last caller on that thread set.
 */
package drawing;

import android.graphics.Color;
import android.graphics.Paint;

public final class PaintThreadLocal extends ThreadLocal {
    @Override
    public final Paint get() {
        Paint copyPaint = (Paint) super.get();
        copyPaint.setAntiAlias(true);
        copyPaint.setFilterBitmap(true);
        copyPaint.setColor(Color.WHITE);
        copyPaint.setShader(null);
        copyPaint.setStyle(Paint.Style.FILL);
        copyPaint.setXfermode(null);

        return copyPaint;
    }

    @Override
    public final Object initialValue() {
        return new Paint();
    }
}
