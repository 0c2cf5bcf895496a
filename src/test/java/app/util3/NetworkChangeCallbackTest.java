/*
 * Checks NetworkChangeCallback against a shadow ConnectivityManager holding one connected wifi
 * network with id 7 and the wifi transport. NetworkState is pointed at that manager, and the
 * callback is invoked directly instead of through the system. onAvailable must record "wifi" under
 * the network's string form and notify listeners once. onLost must drop that entry, keep the id in
 * networkIds, and notify a second time.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.atomic.AtomicInteger;

import app.network.NetworkState;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeCallbackTest {
    @Test
    public void tracksConnectedNetworkTypesAndNotifies() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Network wifi = ShadowNetwork.newInstance(7);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Registers the network with its NetworkInfo, so lookups by this Network object succeed on
        // the shadow manager.
        shadowOf(cm).addNetwork(wifi, info);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Sets the capabilities the manager returns for this network, with the wifi transport
        // added.
        shadowOf(cm).setNetworkCapabilities(wifi, caps);

        NetworkState state = new NetworkState(1);
        // Assigned after construction, so later lookups through this field reach the shadow
        // manager configured above.
        state.connectivityManager = cm;
        AtomicInteger changes = new AtomicInteger();
        // Each notification increments the counter, so the counts of 1 and then 2 show exactly one
        // notification per callback.
        state.listeners.add(changes::incrementAndGet);
        // The cast expects the state's callback to be a NetworkChangeCallback.
        NetworkChangeCallback callback = (NetworkChangeCallback) state.callback;

        callback.onAvailable(wifi);
        assertEquals("wifi", state.networkTypes.get(wifi.toString()));
        assertEquals(1, changes.get());

        callback.onLost(wifi);
        assertFalse(state.networkTypes.containsKey(wifi.toString()));
        // Ids of networks once seen are kept.
        assertTrue(state.networkIds.contains(wifi.toString()));
        assertEquals(2, changes.get());
    }
}
