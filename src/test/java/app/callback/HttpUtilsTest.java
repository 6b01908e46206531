package app.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void appendQueryJoinsAnExistingQueryWithAmpersand() {
        assertEquals("http://h/p?x=1&y=2", HttpUtils.appendQuery("http://h/p?x=1", Collections.singletonMap("y", "2")));
    }

    @Test
    public void mobileNetworkTypeFollowsItsSubtype() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkUtils.init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkUtils.NetworkType.MOBILE_4G, NetworkUtils.detectNetworkType());
    }
}
