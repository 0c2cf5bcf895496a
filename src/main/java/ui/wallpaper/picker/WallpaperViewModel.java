/*
 * Three lazily built values kept for the ViewModel's life: two new MutableLiveData objects, one of
 * which holds the colours set by WallpaperColorExtractor, and a StateFactory(1) product.
 */
package ui.wallpaper.picker;

import androidx.lifecycle.ViewModel;

import app.image.IconShapePrefs;

import kotlin.Lazy;

import provider.StateFactory;

public final class WallpaperViewModel extends ViewModel {

    public final Lazy colorsLazy = IconShapePrefs.createLazy(new LiveDataFactory());
    public final Lazy liveDataLazy = IconShapePrefs.createLazy(new LiveDataFactory());
    public final Lazy stateLazy = IconShapePrefs.createLazy(new StateFactory(1));
}
