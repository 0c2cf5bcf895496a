/*
 * Checks that the compose widget view tracks the active media session. A controller with title,
 * artist and a playing state is added to the shadow MediaSessionManager after the view is
 * attached. The view must then show the song and mark its play button as selected, and a later
 * playback change on the same controller, delivered through that controller's callback, must clear
 * the selection.
 */
package com.welrovan.cmnwidgetsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J21: the compose widget follows the active media session through its listeners. */
@RunWith(RobolectricTestRunner.class)
public class ComposeWidgetViewTest {

    @Test
    public void showsTheActiveSessionsSongAndPlayState() {
        // A plain activity hosts the view so it can be attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeWidgetView view = new ComposeWidgetView(activity, null);
        // The view is attached before any session exists, so it must pick the session up when the
        // session manager reports a new one.
        activity.setContentView(view);

        // The controller wraps a new session's token, and its metadata and state are set on its
        // shadow.
        MediaController controller = new MediaController(activity,
                new MediaSession(activity, "player").getSessionToken());
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "X")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Y").build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        // A new session appears: SessionsListener binds it and MediaCallback shows it.
        shadowOf(activity.getSystemService(MediaSessionManager.class)).addController(controller);

        // The title and artist come from the metadata set on the controller before it was added.
        assertEquals("X", view.songTitleView.getText().toString());
        assertEquals("Y", view.songArtistView.getText().toString());
        // The play button's selected state means the player is playing.
        assertTrue(view.musicPlayButton.isSelected());

        // Later changes of the bound session arrive through its callback.
        shadowOf(controller).executeOnPlaybackStateChanged(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PAUSED, 0, 0f).build());
        // Idling the main looper lets the state change posted to the view's callback run before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.musicPlayButton.isSelected());
    }
}
