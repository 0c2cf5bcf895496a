/*
 * Glide Resource wrapper for a Drawable; recycle has nothing to release.
 */
package app.image;

import android.graphics.drawable.Drawable;


public final class DrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<Drawable> {
    // approximate byte size at 4 bytes per pixel
    @Override
    public final int getSize(){
        Drawable.ConstantState widthState = this.drawable.getConstantState();
        // Each side is read from a new drawable of the constant state when one exists, otherwise
        // from the wrapped drawable. For example, 100 × 50 gives 20000, and a drawable with no
        // intrinsic size (−1 per side) gives 4.
        int width = (widthState==null?this.drawable:widthState.newDrawable()).getIntrinsicWidth();
        Drawable.ConstantState heightState = this.drawable.getConstantState();
        return (heightState==null?this.drawable:heightState.newDrawable()).getIntrinsicHeight() * width * 4;
    }

    @Override
    public final Class<Drawable> getResourceClass(){
        return Drawable.class;
    }

    public DrawableResource(Drawable drawable){
        super(drawable);
    }

    @Override
    public final void recycle(){
    }
}
