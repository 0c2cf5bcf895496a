/*
 * Mirrors a media session onto a ComposeWidgetView. Metadata changes write the artist and title
 * into the view's text views, and playback changes toggle the play button's selected state. Null
 * view fields are skipped, and a null metadata or state leaves the widget as it was.
 */
package app.clicks.typed;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.cmnwidgetsdk.ComposeWidgetView;

public final class MediaCallback extends MediaController.Callback {

    public final ComposeWidgetView composeWidgetView;

    public MediaCallback(ComposeWidgetView composeWidgetView) {
        this.composeWidgetView = composeWidgetView;
    }

    @Override
    public final void onMetadataChanged(MediaMetadata mediaMetadata) {
        super.onMetadataChanged(mediaMetadata);
        ComposeWidgetView view = this.composeWidgetView;
        String str = view.TAG;
        // Title and artist are read by their standard metadata keys. A missing key yields null,
        // which leaves the matching text view empty.
        if (mediaMetadata != null) {
            String string = mediaMetadata.getString("android.media.metadata.TITLE");
            String str3 = mediaMetadata.getString("android.media.metadata.ARTIST");
            TextView textView = view.songArtistView;
            if (textView != null) {
                textView.setText(str3);
            }
            TextView textView2 = view.songTitleView;
            if (textView2 != null) {
                textView2.setText(string);
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState playbackState) {
        super.onPlaybackStateChanged(playbackState);
        ComposeWidgetView composeWidgetView = this.composeWidgetView;
        String str = composeWidgetView.TAG;
        if (playbackState != null) {
            // State 3 is PlaybackState.STATE_PLAYING. Every other state, including paused,
            // buffering and stopped, unselects the button, so the button is selected only while
            // playing.
            if (playbackState.getState() == 3) {
                ImageView imageView = composeWidgetView.musicPlayButton;
                if (imageView != null) {
                    imageView.setSelected(true);
                }
            }
            else {
                ImageView imageView2 = composeWidgetView.musicPlayButton;
                if (imageView2 != null) {
                    imageView2.setSelected(false);
                }
            }
        }
    }

}
