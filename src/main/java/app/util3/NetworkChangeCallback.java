/*
 * Keeps the shared NetworkState current as networks come and go. onAvailable adds the network's id
 * to networkIds and, when a cellular or Wi-Fi transport is found, records "mobile" or "wifi" under
 * that id in networkTypes. onLost removes the id's type entry. After either event, every non-null
 * ChangeListener in state.listeners is called in list order. All collections are keyed by
 * Network.toString().
 */
package app.util3;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import app.network.NetworkState;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkState state;

    public NetworkChangeCallback(NetworkState networkState) {
        this.state = networkState;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        NetworkState state = this.state;
        HashSet networks = (HashSet) state.networkIds;
        // The id is the Network's toString form, the same key used in networkTypes. A repeated
        // onAvailable for the same network leaves the set unchanged.
        networks.add(network.toString());
        NetworkInfo networkInfo = ((ConnectivityManager) state.connectivityManager).getNetworkInfo(network);
        NetworkCapabilities networkCapabilities = ((ConnectivityManager) state.connectivityManager).getNetworkCapabilities(network);
        // Either lookup can return null, for example once the network has gone; no type is then
        // recorded, but listeners are still notified.
        if (networkInfo != null && networkCapabilities != null) {
            try {
                HashMap map;
                // Transport 0 is tested before 1, so a network reporting both is labelled
                // "mobile". A network with neither gets no type entry.
                if (networkCapabilities.hasTransport(0)) {
                    map = (HashMap) state.networkTypes;
                    map.put(network.toString(), "mobile");
                } else if (networkCapabilities.hasTransport(1)) {
                    map = (HashMap) state.networkTypes;
                    map.put(network.toString(), "wifi");
                }
                networkCapabilities.hasTransport(0);
                networkCapabilities.hasTransport(1);
                network.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The size is re-read on each pass and null slots are skipped; each listener is called
        // once per event.
        for (int i = 0; i < ((ArrayList) state.listeners).size(); ++i) {
            ChangeListener listener = (ChangeListener) ((ArrayList) state.listeners).get(i);
            if (listener != null) {
                listener.onChange();
            }
        }
    }

    @Override
    public final void onLost(Network network) {
        NetworkState state = this.state;
        super.onLost(network);
        try {
            // Errors from the lookup or the removal are printed and do not stop the listeners from
            // being notified below.
            NetworkInfo info = ((ConnectivityManager) state.connectivityManager).getNetworkInfo(network);
            ((HashMap) state.networkTypes).remove(network.toString());
            network.toString();
            Objects.toString(info);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        for (int i = 0; i < ((ArrayList) state.listeners).size(); ++i) {
            ChangeListener listener = (ChangeListener) ((ArrayList) state.listeners).get(i);
            if (listener != null) {
                listener.onChange();
            }
        }
    }
}
