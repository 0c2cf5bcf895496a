/*
 * Each call to start builds a new alpha animator on the host's content view and hands this object
 * to AnimatorStateListener, which reacts when the animator ends.
 */
package app.pagedview;

import android.animation.ObjectAnimator;
import android.view.View;

import app.fab.animation.AnimatorStateListener;

/**
 * Fades a paged host's content out; when the fade ends, AnimatorStateListener (any mode other than
 * 0 and 1) hides the content (INVISIBLE).
 */
public final class PageIndicatorAnimation {
    /** The paged view whose content is faded out. */
    public static final class Host {
        public final View contentView;

        public Host(View contentView) {
            this.contentView = contentView;
        }
    }

    public final Host host;

    public PageIndicatorAnimation(Host host) {
        this.host = host;
    }

    public void start(long durationMs) {
        // The fade always starts from fully opaque, whatever alpha the view has now, so calling
        // start again restarts it from 1.
        ObjectAnimator fade = ObjectAnimator.ofFloat(host.contentView, View.ALPHA, 1f, 0f);
        fade.setDuration(durationMs);
        fade.addListener(new AnimatorStateListener(this, 2));
        fade.start();
    }
}
