package ui.wallpaper.picker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.image.IconShapePrefs;
import lazy.Lazy2;

public final class WallpaperPreviewViewModel extends ViewModel {

    /**
     * Created lazily. getPreviewData() casts whatever the factory yields to MutableLiveData.
     */
    public final Lazy2 previewState =
            IconShapePrefs.lazy(new supplier.LazyFactory(4));

    public final MutableLiveData getPreviewData() {
        return (MutableLiveData) previewState.getValue();
    }
}
