package androidx.core.app;

import app.billing.PrimeItemAdapter;
import app.util3.WallpaperChangeListener;
import com.torrovex.ad.billing.PrimeActivityNew;

/**
 * The app's posted callback (the app's code, kept under this library package name). Kind 23:
 * tells one WallpaperChangeListener that the wallpaper changed; kind 27: the prime screen's
 * feature pager gets its adapter once the screen is laid out.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 23) {
            ((WallpaperChangeListener) target).onWallpaperChange();
        } else if (kind == 27) {
            PrimeActivityNew activity = (PrimeActivityNew) target;
            activity.binding.recyclerView.setAdapter(new PrimeItemAdapter(activity));
        }
    }
}
