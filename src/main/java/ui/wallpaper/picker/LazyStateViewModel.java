package ui.wallpaper.picker;

import androidx.lifecycle.ViewModel;

import lazy.Lazy2;

import app.image.IconShapePrefs;

import loader.LazyFactory;

public final class LazyStateViewModel extends ViewModel {

    /**
     * The lazy value lives as long as the ViewModel, so it survives configuration changes.
     */
    public final Lazy2 valueLazy = IconShapePrefs.createLazy(new LazyFactory(3));
}
