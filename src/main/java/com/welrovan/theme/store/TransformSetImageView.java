package com.welrovan.theme.store;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.Arrays;

import app.theme3.ImageFlingListener;
import app.theme3.ImageScaleProperty;
import app.theme3.ScaleGestureListener;

/**
 * The type Transform set image view.
 */
public class TransformSetImageView extends ImageView {

    /**
     * The Progress.
     */
    public float fraction = 0.5f;

    /**
     * The Slack.
     */
    public float horizontalSlack = 0;

    /**
     * The Bitmap.
     */
    public Bitmap bitmap;

    /**
     * The Gesture detector.
     */
    public final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
    /**
     * The Matrix values.
     */
    public float[] matrixValues;
    /**
     * The Matrix.
     */
    public Matrix matrix;
    /**
     * The Initial scale.
     */
    public float initialScale;

    /**
     * The Wallpaper activity.
     */
    public WallpaperSetActivity wallpaperActivity;

    /**
     * The Animator.
     */
    public ObjectAnimator animator;
    /**
     * The Progress property.
     */
    public static final ImageScaleProperty progressProperty = new ImageScaleProperty(Float.class, "progress");

    /**
     * Instantiates a new Transform set image view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public TransformSetImageView(Context context, AttributeSet attrs) {
        // setScaleType(MATRIX) must be set, or ImageView ignores the matrices that setImageMatrix
        // passes in below.
        super(context, attrs);
        gestureDetector = new GestureDetector(getContext(), new ImageFlingListener(this));
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureListener(this));
        setScaleType(ScaleType.MATRIX);
        firstDraw = true;
    }

    /**
     * Compute fit matrix matrix.
     *
     * @return the matrix
     */
    public final Matrix computeFitMatrix() {
        // Center-crop fit. The larger scale makes the bitmap cover both axes, and the overflow on
        // the other axis is split evenly. Returns null until a bitmap is set, and creates
        // matrix if none exists yet. Example: a 1080x1920 view and a 2160x1920 bitmap give scale 1, dx -540 and
        // horizontalSlack -1080.
        if (bitmap == null) return null;
        if (matrix == null) matrix = new Matrix();
        matrix.reset();

        final float viewWidth = getWidth();
        final float viewHeight = getHeight();
        final float dataWidth = bitmap.getWidth();
        final float dataHeight = bitmap.getHeight();

        final float scaleWidth = viewWidth / dataWidth;
        final float scaleHeight = viewHeight / dataHeight;

        final float scale = Math.max(scaleWidth, scaleHeight);

        float dx = 0;
        float dy = 0;

        if (scaleWidth < scaleHeight) {
            dx = (viewWidth - dataWidth * scale) / 2;
        } else {
            dy = (viewHeight - dataHeight * scale) / 2;
        }

        this.horizontalSlack = viewWidth - (dataWidth * scale);
        matrix.postScale(scale, scale);
        matrix.postTranslate(dx, dy);

        return matrix;
    }

    /**
     * Sets progress.
     *
     * @param progress the progress
     */
    public final void setProgress(float progress) {
        this.fraction = progress;
        if (bitmap == null) return;
        if (matrix == null) return;
        matrix.reset();

        final float viewWidth = getWidth();
        final float viewHeight = getHeight();
        final float dataWidth = bitmap.getWidth();
        final float dataHeight = bitmap.getHeight();

        final float scaleWidth = viewWidth / dataWidth;
        final float scaleHeight = viewHeight / dataHeight;

        final float scale = Math.max(scaleWidth, scaleHeight);

        float dx = 0;
        float dy = 0;

        if (scaleWidth < scaleHeight) {
            dx = ((viewWidth - dataWidth * scale) * progress);
        } else {
            dy = ((viewHeight - dataHeight * scale) * progress);
        }

        this.horizontalSlack = viewWidth - (dataWidth * scale);
        matrix.postScale(scale, scale);
        matrix.postTranslate(dx, dy);

        // The redraw lets onDraw read fraction back from the new matrix and move the slide button.
        setImageMatrix(matrix);
        invalidate();
    }

    /**
     * The First draw.
     */
    public boolean firstDraw;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is the only place matrix is first assigned from the view. Before the first draw
        // the fit method creates its own matrix.
        matrix = getImageMatrix();
        final float[] values = new float[9];
        matrix.getValues(values);

        Log.e("TransformSetImageView", "TransformSetImageView: image view  =" + Arrays.toString(values));

        Log.e("TransformSetImageView", "onDraw: scaleX = " + values[Matrix.MSCALE_X]);
        Log.e("TransformSetImageView", "onDraw: scaleY = " + values[Matrix.MSCALE_Y]);
        Log.e("TransformSetImageView", "onDraw: translate Y = " + values[Matrix.MTRANS_Y]);
        Log.e("TransformSetImageView", "onDraw: translate X = " + values[Matrix.MTRANS_X]);

        if (bitmap != null) {
            // Derives fraction from translate X over the horizontal slack at height-fit scale,
            // then clamps it to [0, 1]. Example: translate -540 over slack -1080 gives 0.5. When
            // the scaled width equals the view width the divisor is 0. A 0/0 result is NaN, which
            // neither clamp catches.
            fraction = values[Matrix.MTRANS_X] / (getWidth() - bitmap.getWidth() * (float) getHeight() / bitmap.getHeight());
            if (fraction < 0) {
                fraction = 0;
            }
            if (fraction > 1.f) {
                fraction = 1.f;
            }
            if (wallpaperActivity != null) {
                SlideButton slideButton = wallpaperActivity.slideButton;
                // Offset runs from 0 to maxOffset, in step with the fraction.
                slideButton.offset = (int) (slideButton.maxOffset * fraction);
                slideButton.invalidate();
            }
        }
        // Only the first draw records initialScale. onTouchEvent compares against it to tell
        // whether the user has zoomed in.
        if (firstDraw) {
            firstDraw = false;
            initialScale = values[Matrix.MSCALE_X];
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Size is only known after layout. Every layout therefore refits, which resets any pan or
        // zoom to the centered fit.
        super.onLayout(changed, left, top, right, bottom);
        if (bitmap != null) {
            setImageMatrix(computeFitMatrix());
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        scaleGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            matrixValues = new float[9];
            if (matrix == null) {
                matrix = getImageMatrix();
            }
            matrix.getValues(matrixValues);
            // While zoomed past the initial scale, the parent may not intercept, so drags pan the
            // image. Once the right edge has moved inside the display width, the parent may take
            // the gesture again.
            if (matrixValues[Matrix.MSCALE_X] > initialScale) {
                getParent().requestDisallowInterceptTouchEvent(true);
                float imageWidth = matrixValues[Matrix.MSCALE_X] * getDrawable().getIntrinsicWidth();
                int viewWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                float diffWidth = viewWidth - imageWidth;
                if (diffWidth > matrixValues[Matrix.MTRANS_X]) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Always consumes the event, so the gesture detector keeps receiving the full stream.
        return true;
    }

    /**
     * 以下设置imageview 位图的主要目的是计算矩阵
     */
    @Override
    public final void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        // Before layout the width is 0, so this fit is not yet meaningful. onLayout fits again once
        // the size is known.
        setImageMatrix(computeFitMatrix());
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Drawables that are not BitmapDrawable leave bitmap and the current matrix unchanged.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            setImageMatrix(computeFitMatrix());
        }
    }
}
