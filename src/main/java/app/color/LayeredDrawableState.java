/*
 * Holds the shared state of a layered drawable so copies can be made: newDrawable stacks the
 * per-layer drawables into a LayerDrawable, canApplyTheme reports whether any layer needs theming,
 * and getChangingConfigurations merges the state's own and its children's flags. Each layer is a
 * PageIndicatorListener whose pageIndicator field holds the drawable and whose owner field holds
 * an int array.
 */
package app.color;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.android.customization.model.color.PageIndicatorListener;

public final class LayeredDrawableState extends Drawable.ConstantState {

    /**
     * Must be non-null, since both canApplyTheme and newDrawable read its length directly.
     */
    public PageIndicatorListener[] mLayers;
    public int mDensity;
    public int mChangingConfigurations;
    public int mChildrenChangingConfigurations;
    public boolean mHasOpacity;
    public int mOpacity;
    public boolean mHasStateful;
    public boolean mIsStateful;
    public boolean mAutoMirrored;

    @Override
    public final boolean canApplyTheme() {
        if (super.canApplyTheme()) {
            return true;
        }
        // Every layer in mLayers is checked. A non-null owner array or a themeable drawable is
        // enough.
        for (int i = 0; i < mLayers.length; i++) {
            final PageIndicatorListener currLayer = mLayers[i];
            if (((int[]) currLayer.owner) != null) {
                return true;
            }
            final Drawable d = (Drawable) currLayer.pageIndicator;
            if (d != null && d.canApplyTheme()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Drawable newDrawable() {
        return newDrawable(null);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        // A new drawable stacking a fresh copy of each layer's drawable, in layer order.
        Drawable[] layers = new Drawable[mLayers.length];
        for (int i = 0; i < mLayers.length; i++) {
            Drawable d = (Drawable) mLayers[i].pageIndicator;
            Drawable.ConstantState state = d == null ? null : d.getConstantState();
            // A drawable without a constant state is reused as the same instance rather than
            // copied, and a null drawable stays null.
            layers[i] = state == null ? d : state.newDrawable(res);
        }
        return new LayerDrawable(layers);
    }

    @Override
    public final int getChangingConfigurations() {
        return mChangingConfigurations | mChildrenChangingConfigurations;
    }
}
