/*
 * Contract for a picker section: createView builds its view, and there are also start, stop,
 * state-saving and release hooks.
 */
package ui.wallpaper.picker;

import android.content.Context;
import android.os.Bundle;

import com.android.wallpaper.picker.SectionView;

public interface WallpaperSection {
    SectionView createView(Context context);

    void onStart2();

    void onStop2();

    void onSaveInstanceState(Bundle outBundle);

    void release();
}
