/*
 * Implements Kotlin's Function0, so it can be passed where a no-argument lambda is expected;
 * invoke ignores kind and always builds a fresh MutableLiveData.
 */
package provider;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer for a view model's state holder: each call gives a new, empty
 * MutableLiveData. The kind is the one its caller names; WallpaperViewModel asks for kind 1.
 */
public final class StateFactory implements Function0 {
    public final int kind;

    public StateFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }
}
