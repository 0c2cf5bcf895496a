package ui.wallpaper.picker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.image.IconShapePrefs;
import kotlin.Lazy;

/**
 * Holds the preview LiveData. It is created through a kotlin Lazy from a LiveDataFactory on the
 * first getPreviewData call, and the same instance is returned afterward.
 */
public final class WallpaperPreviewViewModel extends ViewModel {

    public final Lazy previewState =
            IconShapePrefs.lazy(new LiveDataFactory());

    public final MutableLiveData getPreviewData() {
        return (MutableLiveData) previewState.getValue();
    }
}
