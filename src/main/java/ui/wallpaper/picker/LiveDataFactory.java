package ui.wallpaper.picker;

import androidx.lifecycle.MutableLiveData;

import callback.NoArgFunction;

/**
 * Each call returns a new, empty MutableLiveData; it serves as a lazy initializer.
 */
public final class LiveDataFactory implements NoArgFunction {

    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }
}
