/*
 * ImageView that clips its drawable to a rounded rectangle when DeviceCheck.supported is set, and
 * otherwise draws like a plain ImageView. The corner radius comes from R.dimen.preview_corner. The
 * clip path is built at the first draw from the view's size at that moment.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrovan.oreo.R;

import color.model.DeviceCheck;

public class RoundRectImageView extends ImageView {
    public final int defaultCorner1;
    public final int defaultCorner2;
    public final int defaultCorner3;
    public Path clipPath;
    public int cornerRadius;

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = 14;
        defaultCorner1 = 14;
        defaultCorner2 = 14;
        defaultCorner3 = 14;
        // getDimension returns pixels as a float, and the cast truncates, so 14.7 becomes 14. A
        // result of 0 makes onDraw use the 14-pixel defaults.
        cornerRadius = (int) context.getResources().getDimension(R.dimen.preview_corner);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int corner2;
        int corner3;
        if (!DeviceCheck.supported) {
            super.onDraw(canvas);
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // A drawable reporting 0 for either intrinsic size draws nothing at all, while sizes of -1
        // still pass this check.
        if (w != 0 && h != 0) {
            Matrix m = getImageMatrix();
            if (m == null && getPaddingTop() == 0 && getPaddingTop() == 0) {
                drawable.draw(canvas);
                return;
            }
            int sc = canvas.getSaveCount();
            canvas.save();
            // The rounded clip path is built once and reused on later draws
            if (clipPath == null) {
                clipPath = new Path();
                int corner1 = cornerRadius;
                // corner1, corner2 and corner3 end up equal in both branches.
                if (corner1 != 0) {
                    corner2 = corner1;
                    corner3 = corner1;
                } else {
                    corner1 = defaultCorner1;
                    corner2 = defaultCorner2;
                    corner3 = defaultCorner3;
                }
                int width = getWidth();
                int height = getHeight();
                // Traced for a 200 by 100 view with corner 14: the path starts at (14,0), curves
                // through control (0,0) to (0,14), runs down to (0,86), curves to (14,100), right
                // to (186,100), curves to (200,86), up to (200,14), curves to (186,0) and back to
                // (14,0).
                clipPath.reset();
                clipPath.moveTo((float) corner1, 0.0f);
                clipPath.quadTo(0.0f, 0.0f, 0.0f, (float) corner1);
                clipPath.lineTo(0.0f, (float) (height - corner3));
                clipPath.quadTo(0.0f, (float) height, (float) corner3, (float) height);
                clipPath.lineTo((float) (width - corner3), (float) height);
                clipPath.quadTo((float) width, (float) height, (float) width, (float) (height - corner3));
                clipPath.lineTo((float) width, (float) corner2);
                clipPath.quadTo((float) width, 0.0f, (float) (width - corner2), 0.0f);
                clipPath.lineTo((float) corner1, 0.0f);
                clipPath.close();
            }
            // The clip is applied before the padding translate and the image matrix, so it follows
            // the view bounds rather than the image.
            canvas.clipPath(clipPath);
            canvas.translate((float) getPaddingLeft(), (float) getPaddingTop());
            if (m != null) {
                canvas.concat(m);
            }
            drawable.draw(canvas);
            // Restoring to the saved count undoes the clip, translate and concat, so later drawing
            // on this canvas is not clipped.
            canvas.restoreToCount(sc);
        }
    }
}
