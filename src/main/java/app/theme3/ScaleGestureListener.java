/*
 * Applies pinch zoom to the image view's own matrix, which the view builds and this listener only
 * changes in place.
 */
package app.theme3;

import android.view.ScaleGestureDetector;

import com.welrovan.theme.store.TransformSetImageView;

/**
 * Pinch on the preview image: scales the image's matrix about the fingers' focus point and shows
 * the result. Does nothing until the view has built its matrix.
 */
public final class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final TransformSetImageView imageView;

    public ScaleGestureListener(TransformSetImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (imageView.matrix == null) {
            return false;
        }
        final float factor = detector.getScaleFactor();
        // The factor is relative to the last handled event, so scales compound: 1.1 then 1.1 gives
        // 1.21 overall, with the focus point fixed on screen.
        imageView.matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        return true;
    }
}
