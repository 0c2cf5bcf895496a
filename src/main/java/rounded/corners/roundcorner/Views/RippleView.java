/*
 * Draws a translucent black circle that grows from the touch point towards the farthest corner
 * while fading, redrawn every animation frame until DURATION_MS has passed. startTime alone drives
 * it: -1 means idle, and any other value is the uptime the ripple began, so a new touch restarts
 * it. notifyClick lets the view forward clicks to an enclosing AdapterView's item listeners.
 */
package rounded.corners.roundcorner.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A view that answers a touch with a ripple: a circle spreading from the touch point and fading
 * out over DURATION_MS. Each invalidate draws the ripple at the time elapsed.
 */
public class RippleView extends View {
    private static final long DURATION_MS = 400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    /**
     * -1 means no ripple is running.
     */
    private long startTime = -1;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black at alpha 0x40, about a quarter opaque; onDraw scales this alpha down.
        paint.setColor(0x40000000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startRipple(event);
        }
        // The event still goes through View's own handling, so clicks and long clicks behave as
        // usual.
        return super.onTouchEvent(event);
    }

    /** Starts the ripple at the event's point. */
    public void startRipple(MotionEvent event) {
        centerX = event.getX();
        centerY = event.getY();
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Inside an AdapterView, hands the (long) click on to its item listener. */
    public void notifyClick(boolean longClick) {
        if (getParent() instanceof AdapterView) {
            AdapterView<?> parent = (AdapterView<?>) getParent();
            int position = parent.getPositionForView(this);
            long id = parent.getItemIdAtPosition(position);
            if (longClick && parent.getOnItemLongClickListener() != null) {
                parent.getOnItemLongClickListener().onItemLongClick(parent, this, position, id);
            } else if (!longClick && parent.getOnItemClickListener() != null) {
                parent.getOnItemClickListener().onItemClick(parent, this, position, id);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startTime < 0) {
            return;
        }
        // Elapsed fraction, e.g. 100 ms in gives 0.25.
        float progress = (SystemClock.uptimeMillis() - startTime) / (float) DURATION_MS;
        // Finished: back to idle, with nothing drawn and no further frame requested.
        if (progress >= 1f) {
            startTime = -1;
            return;
        }
        // Distance to the farthest corner, so the circle covers the whole view at the end; a touch
        // at (10, 10) in a 100 by 100 view gives about 127.
        float maxRadius = (float) Math.hypot(Math.max(centerX, getWidth() - centerX),
                Math.max(centerY, getHeight() - centerY));
        // Alpha falls from 64 to 0; at progress 0.25 it is 48.
        paint.setAlpha((int) (0x40 * (1f - progress)));
        canvas.drawCircle(centerX, centerY, maxRadius * progress, paint);
        // Asks for the next frame while the ripple is still running.
        postInvalidateOnAnimation();
    }
}
