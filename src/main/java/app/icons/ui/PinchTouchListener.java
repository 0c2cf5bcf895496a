package app.icons.ui;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.galnerel.edit.studio.MainActivity;

public final class PinchTouchListener implements View.OnTouchListener {
    public final ScaleGestureDetector detector;

    public PinchTouchListener(ScaleGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = MainActivity.clinitTrigger;
        detector.onTouchEvent(motionEvent);
        return true;
    }
}
