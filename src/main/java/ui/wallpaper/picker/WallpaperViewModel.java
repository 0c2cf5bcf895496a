package ui.wallpaper.picker;

import androidx.lifecycle.ViewModel;

import com.ironsource.mediationsdk.b0_2;

import app.image.IconShapePrefs;

import lazy.Lazy2;

import provider.StateFactory;

public final class WallpaperViewModel extends ViewModel {

    /**
     * colorsLazy must yield a MutableLiveData, because the color extractor and the reattacher both
     * cast its value to it.
     */
    public final Lazy2 colorsLazy = IconShapePrefs.createLazy(new b0_2(3));
    public final Lazy2 liveDataLazy = IconShapePrefs.createLazy(new LiveDataFactory());
    public final Lazy2 stateLazy = IconShapePrefs.createLazy(new StateFactory(1));
}
