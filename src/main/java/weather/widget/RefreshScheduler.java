/*
 * Tracks one pending background refresh posted on a host view; cancel clears the refreshing flag
 * and removes that callback.
 */
package weather.widget;

import com.weather.widget.LauncherLOWidgetHostView;

import app.background.task.BackgroundTask;

public final class RefreshScheduler {
    public BackgroundTask pendingRunnable;
    public boolean refreshing;
    public LauncherLOWidgetHostView hostView;
    public final void cancel() {
        this.refreshing = false;
        BackgroundTask bgTask = this.pendingRunnable;
        // hostView must be set whenever pendingRunnable is, or removeCallbacks throws.
        if (bgTask != null) {
            this.hostView.removeCallbacks(bgTask);
            this.pendingRunnable = null;
        }
    }
}
