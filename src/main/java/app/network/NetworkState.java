/*
 * Holds what a NetworkChangeCallback learns about networks: the set of available ids, a map from
 * each connected id to its type, and the listeners to notify.
 */
package app.network;

import android.net.ConnectivityManager;

import app.util3.ChangeListener;
import app.util3.NetworkChangeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Networks seen by its NetworkChangeCallback: every id made available, the connected ones with
 * their type ("mobile"/"wifi"), and the listeners told of each change.
 */
public class NetworkState {
    public final int kind;
    public final HashSet<String> networkIds = new HashSet<>();
    public final HashMap<String, String> networkTypes = new HashMap<>();
    public final ArrayList<ChangeListener> listeners = new ArrayList<>();
    public ConnectivityManager connectivityManager;
    public final Object callback;

    public NetworkState(int kind) {
        this.kind = kind;
        // Field initializers run before this body, so the collections already exist when the
        // callback is given this.
        this.callback = new NetworkChangeCallback(this);
    }
}
