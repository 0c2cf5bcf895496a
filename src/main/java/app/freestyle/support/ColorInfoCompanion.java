/*
 * Gives pressed feedback by changing only the view's alpha, so it works on any slot view without
 * drawable states.
 */
package app.freestyle.support;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch feedback of a free-style slot: the slot dims while pressed and comes back on release or
 * cancel. It never consumes the event, so the slot's click (ActionClickListener kind 1) still runs.
 */
public final class ColorInfoCompanion implements View.OnTouchListener {
    public final FreeStyleBaseAdapter adapter;

    public ColorInfoCompanion(FreeStyleBaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The masked action ignores pointer-index bits, so extra fingers do not hide DOWN or UP.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1.0f);
                break;
            default:
                // Moves leave the alpha alone, so a finger dragged off the slot keeps it dimmed
                // until UP or CANCEL.
                break;
        }
        return false;
    }
}
