/*
 * As a SizeCallback it waits for the source's size. It then decodes the full image at that size on
 * EXECUTOR2 with FullDecodeTask, clips the stored rect to the decoded bounds and passes the crop
 * to the callback; every failure passes null. As an animation keeper, addState wraps each
 * animation in an AnimationHolder and reports its end through an AnimationEndListener on this
 * object. The no-argument constructor leaves source, callback and rect null.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.animation.Animation;

import java.util.ArrayList;

import app.fab.animation.AnimationEndListener;
import app.fab.animation.AnimationHolder;
import app.fab.animation.FabAnimation;
import app.image.BitmapCallback;
import app.image.FullDecodeTask;
import app.image.ImageDecoder;
import app.image.SizeCallback;
import app.image.StreamableImageSource;

/**
 * Two helpers under one name.
 * <p>
 * Built with no arguments it keeps a floating action button's state animations: the tracked view
 * (a WeakReference in viewRef) and one AnimationHolder per added state.
 * <p>
 * Built with a source, a callback and a region it receives the source's size, decodes the whole
 * image and hands the region cut out of it to the callback (for formats that the region decoder
 * cannot read).
 */
public final class StateAnimatorHelper implements SizeCallback {
    public Object viewRef;
    /**
     * Starts as an empty list; addState casts it back to ArrayList, so it must stay one.
     */
    public Object animationHolders = new ArrayList<AnimationHolder>();

    public final StreamableImageSource source;
    public final BitmapCallback callback;
    public final Rect rect;

    public StateAnimatorHelper() {
        this(null, null, null);
    }

    public StateAnimatorHelper(StreamableImageSource source, BitmapCallback callback, Rect rect) {
        this.source = source;
        this.callback = callback;
        this.rect = rect;
    }

    @SuppressWarnings("unchecked")
    public final void addState(int[] stateSet, Animation animation) {
        // The animation must be a FabAnimation, or the cast on the next line throws
        // ClassCastException.
        animation.setAnimationListener(new AnimationEndListener(this));
        ((ArrayList<AnimationHolder>) this.animationHolders).add(new AnimationHolder((FabAnimation) animation));
    }

    @Override
    public final void onSizeReady(Point point) {
        // A null size skips decoding and delivers null straight away.
        if (point == null) {
            ImageDecoder.deliverBitmap(this.callback, null);
            return;
        }
        StreamableImageSource.EXECUTOR2.execute(new FullDecodeTask(this.source, point.x, point.y, full -> {
            if (full == null) {
                this.callback.onBitmapLoaded(null);
                return;
            }
            // The region is clipped to the decoded image.
            Rect region = new Rect(this.rect);
            // intersect narrows region in place. For example, rect (50,50,300,300) on a 200x200
            // image becomes (50,50,200,200), a 150x150 crop; a rect wholly outside the image gives
            // null.
            if (!region.intersect(0, 0, full.getWidth(), full.getHeight())) {
                this.callback.onBitmapLoaded(null);
                return;
            }
            // The clipped offsets and size keep createBitmap inside full's bounds, as it requires.
            this.callback.onBitmapLoaded(Bitmap.createBitmap(full, region.left, region.top, region.width(), region.height()));
        }));
    }
}
