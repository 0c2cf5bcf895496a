/*
 * Touch listener that lets the touched view handle each event first, then moves that same event to
 * the center of a second view and passes it on there, always reporting the event as consumed.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

public final class CenterTouchListener implements View.OnTouchListener {
    public final View touchListener;

    public CenterTouchListener(View touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // This must run before setLocation, because the event object is changed in place.
        view.onTouchEvent(event);
        // Replays the event on the target view, moved to its center
        int centerX = touchListener.getWidth() / 2;
        int centerY = touchListener.getHeight() / 2;
        event.setLocation((float) centerX, (float) centerY);
        touchListener.onTouchEvent(event);
        return true;
    }
}
