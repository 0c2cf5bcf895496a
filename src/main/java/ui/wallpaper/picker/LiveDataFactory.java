/*
 * Lazy factory whose every invoke returns a new, empty MutableLiveData with no value set.
 */
package ui.wallpaper.picker;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

public final class LiveDataFactory implements Function0 {

    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }
}
