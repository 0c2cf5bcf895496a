package ui.wallpaper.picker;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;

import app.image.IconShapePrefs;

public final class LazyStateViewModel extends ViewModel {

    /**
     * The lazy value lives as long as the ViewModel, so it survives configuration changes. Its
     * value is the MutableLiveData that the icon sections share.
     */
    public final Lazy sharedState = IconShapePrefs.createLazy(new LiveDataFactory());
}
