/*
 * Consumer handed to Optional.ifPresent by WallpaperSizeCallback.finish, so it runs only when an
 * orientation was saved.
 */
package app.network;

import android.app.Activity;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Gives the activity back the orientation it had before a wallpaper was set, and clears the
 * saved value so it is restored only once.
 */
public final class OrientationRestorer implements Consumer<Object> {
    public final NetworkStateHolder holder;
    public final Activity activity;

    public OrientationRestorer(NetworkStateHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void accept(Object orientation) {
        // ifPresent never passes null, so the unboxing cannot meet a null, but the stored value
        // must be an Integer.
        activity.setRequestedOrientation((Integer) orientation);
        holder.orientation = Optional.empty();
    }
}
