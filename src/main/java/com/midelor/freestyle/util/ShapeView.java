/*
 * Keeps the views of shape as children and places them itself in onLayout according to the shape's
 * kind, while onDraw paints the bitmaps of shapes. refresh rebuilds the children after a shape
 * change; refreshShapes only redraws.
 */
package com.midelor.freestyle.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.freestyle.support.FreeStyleGridAdapter;
import app.freestyle.support.FreeStyleShape;
import app.freestyle.support.FreeStyleShapeAdapter;
import freestyle.ShapePoint;
import shape.ShapeItem;

import java.util.ArrayList;

/**
 * Shows a free-style shape: one child per slot of the shape. A grid shape fills rows of
 * ceil(sqrt(count)) slots; an item-based shape centres each slot on its point (fractions of this
 * view's size). Offsets are scaled by scale. Behind the slots it draws the shape images of shapes, each fitted to the view.
 */
public class ShapeView extends FrameLayout {
    public FreeStyleShape shape;
    public float scale = 1.0f;
    public ArrayList shapes = new ArrayList();

    public ShapeView(Context context) {
        super(context);
        // FrameLayout skips onDraw unless this is cleared, and then the images of shapes would
        // never be painted.
        setWillNotDraw(false);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setShape(FreeStyleShape shape) {
        this.shape = shape;
        refresh();
    }

    /** Rebuilds the slot views from the shape and places them. */
    public void refresh() {
        removeAllViews();
        if (shape == null) {
            return;
        }
        for (int i = 0; i < shape.getItemCount(); i++) {
            View item = shape.getItem(i);
            // Slots without a view are skipped, so there can be fewer children than getItemCount.
            if (item == null) {
                continue;
            }
            // A view may have only one parent, so it is taken from its old one first; addView
            // would otherwise throw.
            if (item.getParent() != null) {
                ((android.view.ViewGroup) item.getParent()).removeView(item);
            }
            addView(item);
        }
        requestLayout();
        invalidate();
    }

    /** The shape images changed: draw them again. */
    public void refreshShapes() {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float x;
            float y;
            if (shape instanceof FreeStyleGridAdapter) {
                // Grid shapes fill rows of ceil(sqrt(count)) slots, one slot per child size.
                int columns = (int) Math.ceil(Math.sqrt(getChildCount()));
                // With 5 children there are 3 columns, so child 4 sits in column 1 of row 1: one
                // child width across and one child height down.
                x = (i % columns) * child.getMeasuredWidth();
                y = (i / columns) * child.getMeasuredHeight();
            } else if (shape instanceof FreeStyleShapeAdapter) {
                ShapePoint p = ((FreeStyleShapeAdapter) shape).getItemData(child.getId());
                // The point is a fraction of the view's size. At (0.5, 0.25) in a 400 by 400 view,
                // a 100 by 100 child gets x 150 and y 0.
                x = p.x * width - child.getMeasuredWidth() / 2f;
                y = p.y * height - child.getMeasuredHeight() / 2f;
            } else {
                continue;
            }
            // scale shifts the offset only, not the child's size: x 150 at scale 0.5 lands at 75.
            int l = Math.round(x * scale);
            int t = Math.round(y * scale);
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect dst = new Rect(0, 0, getWidth(), getHeight());
        for (Object o : shapes) {
            // Every entry of shapes must be a ShapeItem. Entries without an image are skipped, and
            // later images paint over earlier ones.
            Bitmap image = ((ShapeItem) o).image;
            if (image != null) {
                canvas.drawBitmap(image, null, dst, null);
            }
        }
    }
}
