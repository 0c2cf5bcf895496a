/*
 * Handles touch gestures on a TransformSetImageView. Horizontal drags pan its image matrix within
 * a bounded range, and fast horizontal flings animate its fraction through the view's
 * progressProperty. A left fling moves fraction toward a target from StringUtils.scaleOffset and a
 * right fling shrinks it toward zero; each cancels and replaces any animator the view is running.
 * Double taps are consumed and do nothing.
 */
package app.theme3;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import app.util.StringUtils;
import ui.wallpaper.picker.ResettingAnimatorListener;

import com.welrovan.theme.store.TransformSetImageView;

public final class ImageFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final TransformSetImageView imageView;
    /**
     * Minimum horizontal travel, in pixels, between the down and up events for a fling to count.
     */
    public final int minFlingDistance;
    /**
     * Minimum horizontal speed in pixels per second, the unit GestureDetector uses for fling
     * velocity.
     */
    public final int minFlingVelocity;

    public ImageFlingListener(TransformSetImageView transformSetImageView) {
        this.imageView = transformSetImageView;
        this.minFlingDistance = 40;
        this.minFlingVelocity = 2000;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        float x = motionEvent.getX() - motionEvent2.getX();
        int i = this.minFlingDistance;
        float f3 = (float) i;
        int i2 = this.minFlingVelocity;
        // Left fling: the finger ended left of where it started. The step grows with speed and
        // caps at 1, e.g. velocityX 3000 gives min(1, 1.5 / 2) = 0.75, while 4000 or more gives 1.
        if (x > f3 && Math.abs(f) > ((float) i2)) {
            float min = Math.min(1.0f, (Math.abs(f) / ((float) i2)) / 2.0f);
            TransformSetImageView transformSetImageView = this.imageView;
            float f4 = transformSetImageView.fraction;
            float scaleOffset = StringUtils.scaleOffset(1.0f, f4, min, f4);
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(transformSetImageView, TransformSetImageView.progressProperty, f4, scaleOffset);
            ofFloat.setDuration(400L);
            ofFloat.setInterpolator(new DecelerateInterpolator());
            // The running animation is cancelled before the new one is stored and started, so two
            // animators never drive fraction at once.
            Animator animator = transformSetImageView.animator;
            if (animator != null) {
                animator.cancel();
            }
            transformSetImageView.animator = ofFloat;
            ofFloat.addListener(new ResettingAnimatorListener(transformSetImageView, 1));
            transformSetImageView.animator.start();
        } else if (motionEvent2.getX() - motionEvent.getX() > ((float) i) && Math.abs(f) > ((float) i2)) {
            float min2 = Math.min(1.0f, (Math.abs(f) / ((float) i2)) / 2.0f);
            TransformSetImageView transformSetImageView2 = this.imageView;
            float f5 = transformSetImageView2.fraction;
            // A right fling shrinks fraction by the same speed-based share, e.g. fraction 0.8 and
            // velocityX 3000 animate to 0.8 - 0.75 * 0.8 = 0.2; 4000 or more reaches 0.
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(transformSetImageView2, TransformSetImageView.progressProperty, f5, f5 - (min2 * f5));
            ofFloat2.setDuration(400L);
            ofFloat2.setInterpolator(new DecelerateInterpolator());
            Animator animator2 = transformSetImageView2.animator;
            if (animator2 != null) {
                animator2.cancel();
            }
            transformSetImageView2.animator = ofFloat2;
            ofFloat2.addListener(new ResettingAnimatorListener(transformSetImageView2, 1));
            transformSetImageView2.animator.start();
        }
        // Flings that are too short or too slow, or vertical, change nothing; the superclass
        // result is returned in every case.
        return super.onFling(motionEvent, motionEvent2, f, f2);
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        float[] fArr = new float[9];
        TransformSetImageView transformSetImageView = this.imageView;
        // Matrix values 2 and 5 are the x and y translation.
        transformSetImageView.matrix.getValues(fArr);
        StringBuilder sb = new StringBuilder();
        sb.append("onScroll: tanslateX = ");
        sb.append(fArr[2]);
        Log.e("TransformSetImageView", sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("onScroll: tanslateY = ");
        sb2.append(fArr[5]);
        Log.e("TransformSetImageView", sb2.toString());
        // distanceX is old minus new position, so its negation moves the image with the finger;
        // e.g. translateX -100 and distanceX 30 give -130, applied only if it lies between
        // horizontalSlack and 0. Vertical movement is ignored.
        float f3 = -f;
        float f4 = fArr[2] + f3;
        if (f4 <= 0.0f && f4 >= transformSetImageView.horizontalSlack) {
            transformSetImageView.matrix.postTranslate(f3, 0.0f);
        }
        // The matrix is reapplied and the view redrawn even when no pan happened, and the scroll
        // is always consumed.
        transformSetImageView.setImageMatrix(transformSetImageView.matrix);
        transformSetImageView.invalidate();
        return true;
    }
}
