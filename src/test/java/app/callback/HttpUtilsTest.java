/*
 * Covers HttpUtils.appendQuery, NetworkUtils.detectNetworkType and the NetworkUtils change
 * listeners. The network tests call NetworkUtils.init with the test application first. They then
 * drive either the shadowed ConnectivityManager or the static receiver directly. The listener test
 * removes its recorder in a finally block because the listener list is static and would otherwise
 * carry over into later tests.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void appendQueryJoinsAnExistingQueryWithAmpersandAndEncodesValues() {
        // A URL that already has "?x=1" gets "&y=2" appended rather than a second "?".
        assertEquals("http://h/p?x=1&y=2", HttpUtils.appendQuery("http://h/p?x=1", Collections.singletonMap("y", "2")));
        // The space, ampersand and equals sign are percent-encoded as %20, %26 and %3D, so the
        // value cannot split into extra pairs.
        assertEquals("http://h/p?q=a%20b%26c%3Dd", HttpUtils.appendQuery("http://h/p", Collections.singletonMap("q", "a b&c=d")));
    }

    @Test
    public void mobileNetworkTypeFollowsItsSubtype() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkUtils.init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is mobile with an LTE subtype and is connected, and detectNetworkType
        // maps that subtype to MOBILE_4G.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkUtils.NetworkType.MOBILE_4G, NetworkUtils.detectNetworkType());
        // Removing the Wi-Fi entry must not change the answer, because the type comes from the
        // active mobile network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null); // a device with no Wi-Fi
        assertEquals(NetworkUtils.NetworkType.MOBILE_4G, NetworkUtils.detectNetworkType());
    }

    @Test
    public void aListenerMayRemoveItselfWhenTheNetworkChanges() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkUtils.init(app);
        List<NetworkUtils.NetworkType> heard = new ArrayList<>();
        NetworkUtils.NetworkChangeListener once = new NetworkUtils.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(NetworkUtils.NetworkType oldNetwork, NetworkUtils.NetworkType newNetwork) {
                // Removing itself during dispatch must neither throw nor stop the recorder added
                // after it from being called.
                NetworkUtils.removeListener(this);
            }
        };
        NetworkUtils.NetworkChangeListener recorder = (oldNetwork, newNetwork) -> heard.add(newNetwork);
        NetworkUtils.addListener(once);
        NetworkUtils.addListener(recorder);
        try {
            NetworkUtils.receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The recorder hears exactly one change, and the new type it receives equals the type
            // NetworkUtils cached after the broadcast.
            assertEquals(Collections.singletonList(NetworkUtils.getCachedNetworkType()), heard);
            assertFalse(NetworkUtils.listeners.contains(once));
        } finally {
            NetworkUtils.removeListener(recorder);
        }
    }
}
