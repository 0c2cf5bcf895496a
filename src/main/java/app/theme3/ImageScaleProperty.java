/*
 * Exposes a TransformSetImageView's fraction as an animatable Float property: get reads the field
 * and set passes the value to setProgress.
 */
package app.theme3;

import android.util.Property;

import com.welrovan.theme.store.TransformSetImageView;

public final class ImageScaleProperty extends Property<TransformSetImageView, Float> {
    @Override // android.util.Property
    public final Float get(TransformSetImageView transformSetImageView) {
        return Float.valueOf(transformSetImageView.fraction);
    }

    @Override // android.util.Property
    public final void set(TransformSetImageView transformSetImageView, Float f) {
        transformSetImageView.setProgress(f);
    }

    public ImageScaleProperty(Class<Float> type, String name) {
        super(type, name);
    }
}
