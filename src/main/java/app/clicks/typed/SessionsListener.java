/*
 * Reacts to changes in the set of active media sessions by binding the first controller in the new
 * list to the widget view. bindMediaController on the view does the actual wiring. A null list
 * makes no call on the view at all, so whatever controller was bound before stays in place as far
 * as this listener is concerned.
 */
package app.clicks.typed;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;

import com.welrovan.cmnwidgetsdk.ComposeWidgetView;

import java.util.Iterator;
import java.util.List;

public final class SessionsListener implements MediaSessionManager.OnActiveSessionsChangedListener {

    public final ComposeWidgetView view;

    public SessionsListener(ComposeWidgetView view) {
        this.view = view;
    }

    @Override
    public final void onActiveSessionsChanged(List list) {
        int i = ComposeWidgetView.DEFAULT_VALUE;
        ComposeWidgetView view = this.view;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Each list element is cast to MediaController, so an element of any other type
                // throws ClassCastException and stops the callback before the binding step.
                MediaController mediaController = (MediaController) it.next();
                String str = view.TAG;
                MediaMetadata metadata = mediaController.getMetadata();
                if (metadata != null) {
                    metadata.getString("android.media.metadata.TITLE");
                }
                PlaybackState playbackState = mediaController.getPlaybackState();
                if (playbackState != null) {
                    playbackState.getState();
                }
            }
        }
        if (list != null) {
            // Only the first controller is bound. When the list is empty, bindMediaController is
            // not called.
            MediaController mediaController2 = (MediaController) kotlin.collections.CollectionsKt.firstOrNull((List) list);
            if (mediaController2 != null) {
                view.bindMediaController(mediaController2);
            }
        }
    }

}
