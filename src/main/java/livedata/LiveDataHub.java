/*
 * Exposes one shared MutableLiveData under two static names, liveState and state, which refer to
 * the same object.
 */
package livedata;

import androidx.lifecycle.MutableLiveData;

public abstract class LiveDataHub {
    public static final MutableLiveData liveState;
    public static final MutableLiveData state;

    static {
        new MutableLiveData<>();
        liveState = new MutableLiveData<>();
        state = liveState;
    }
}
