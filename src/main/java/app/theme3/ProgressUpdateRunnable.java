/*
 * Sets the WallpaperSetActivity progress bar, reached through a WallpaperActivityRef, to a fixed
 * value and hides the bar once that value is exactly 100; any other value, higher ones included,
 * leaves it visible.
 */
package app.theme3;

import android.view.View;

import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.progress.MyProgressBar;

public final class ProgressUpdateRunnable implements Runnable {
    
    public final WallpaperActivityRef owner;
    public final int progress;

    @Override
    public final void run() {
        WallpaperSetActivity activity = this.owner.activity;
        MyProgressBar progress = activity.progressBar;
        progress.setProgress(this.progress);
        if (this.progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    public ProgressUpdateRunnable(WallpaperActivityRef ref, int progress) {
        this.owner = ref;
        this.progress = progress;
    }
}
