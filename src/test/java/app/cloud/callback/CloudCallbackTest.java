/*
 * Calls cloud functions through CloudCalls against the local server from ServerTestBase, wrapping
 * each CloudCallback in a Result that the test awaits. Before each test, the app package is given
 * a fixed signature. One test checks that the update function returns the stored version only to a
 * caller on an older version. The other checks the error code and message for an unknown function
 * and for an unreachable server.
 */
package app.cloud.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.JsonUtils;
import cn.bmob.v3.Bmob;
import localserver.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class CloudCallbackTest extends ServerTestBase {

    /**
     * Public fields and the implicit no-argument constructor let the server's JSON be mapped onto
     * this class.
     */
    public static class Update {
        public int versionCode;
        public String apkUrl;
    }

    @Before
    public void signPackage() {
        // Gives the package exactly one signature in the shadow package manager before each test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
    }

    /**
     * Adapts a CloudCallback to a Result by forwarding both success and failure unchanged.
     */
    private static CloudCallback<Update> forward(final Result<Update> result) {
        return new CloudCallback<Update>() {
            @Override
            public void onSuccess(Update data) {
                result.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                result.onFailure(code, msg);
            }
        };
    }

    @Test
    public void cloudFunctionAnswersANewerVersionOnly() throws Exception {
        // The stored answer names version 5. A call without params gets it in full, while a call
        // sending version_code 5 gets a result with no apkUrl.
        put("cloud/checkappupdate.json", "{\"versionCode\":5,\"apkUrl\":\"http://127.0.0.1/a.apk\"}");
        Result<Update> older = new Result<>();
        CloudCalls.callEndpoint("checkappupdate", forward(older));
        Result<Update> same = new Result<>();
        CloudCalls.callEndpointWithParams("checkappupdate", JsonUtils.toJsonObject("version_code", "5"), forward(same));
        assertEquals(5, older.await().data.versionCode);
        assertNull(same.await().data.apkUrl);
    }

    @Test
    public void missingFunctionAndNoServerFail() {
        Result<Update> missing = new Result<>();
        CloudCalls.callEndpoint("nosuch", forward(missing));
        assertEquals(101, missing.await().code);
        assertEquals("no cloud function nosuch", missing.message);
        // Nothing listens on port 1 on loopback, so the call fails and is reported as code 9016
        // with the fixed network-error text.
        Bmob.resetDomain("http://127.0.0.1:1/1/");
        Result<Update> down = new Result<>();
        CloudCalls.callEndpoint("checkappupdate", forward(down));
        assertEquals(9016, down.await().code);
        assertEquals("网络错误，请检查您的手机网络", down.message);
    }
}
