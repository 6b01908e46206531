/*
 * Runs each NetRequestUtil request style against the local test server: signed form posts, GET
 * with and without signing, text posts, the Kotlin companion's signed post and an encrypted JSON
 * post. Each test stores server data with put, starts a request that reports into a Result, and
 * awaits it. The tests cover how a body becomes a String, JSONObject, bean or list, and how each
 * failure arrives. An error envelope passes on its own code and message, while a non-200 status
 * gives the status with the body's message. An unparseable body and a read timeout each give -1.
 */
package app.cloud.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syravia.common.base.bean.DialogNoticeData;
import com.syravia.common.base.bean.TextConfigData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.callback.RetrofitClient;
import localserver.LocalServer;
import localserver.ServerTestBase;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class NetRequestUtilTest extends ServerTestBase {

    /**
     * Wraps the one-entry map in a HashMap so each call gets its own mutable map.
     */
    private static Map<String, String> params(String key, String value) {
        return new HashMap<>(Collections.singletonMap(key, value));
    }

    @Test
    public void signedFormPostGivesStringJsonObjectAndList() throws Exception {
        put("config/greeting", "hello");
        put("config/limits", "{\"max\":3}");
        Result<String> text = new Result<>();
        // All three requests are started before the first await.
        NetRequestUtil.postFormDefault(server.url() + "/v1/config/queryConfig", params("config_key", "greeting"), String.class, text);
        Result<JSONObject> object = new Result<>();
        NetRequestUtil.postFormDefault(server.url() + "/v1/config/queryConfig", params("config_key", "limits"), JSONObject.class, object);
        Result<List<TextConfigData>> list = new Result<>();
        NetRequestUtil.getList(server.url() + "/v1/config/configList/toClient", null, TextConfigData.class, list);
        assertEquals("hello", text.await().data);
        assertEquals(3, object.await().data.getInt("max"));
        // The list endpoint reports the two configs stored above, with greeting first.
        assertEquals(2, list.await().data.size());
        assertEquals("greeting", list.data.get(0).configKey);
    }

    @Test
    public void signedGetGivesBean() throws Exception {
        put("notice/home.json", "{\"key\":\"n1\",\"title\":\"New\"}");
        Result<DialogNoticeData> notice = new Result<>();
        // The scenario value home selects the notice/home.json stored above.
        NetRequestUtil.getRequest(server.url() + "/tietie/api/config/popup", params("scenario", "home"), DialogNoticeData.class, notice);
        assertEquals("New", notice.await().data.getTitle());
    }

    @Test
    public void getAndTextPostSendTheirMethods() throws Exception {
        put("config/greeting", "hey");
        Result<String> get = new Result<>();
        NetRequestUtil.get(server.url() + "/v1/config/queryConfig", params("config_key", "greeting"), String.class, get);
        Result<String> text = new Result<>();
        NetRequestUtil.postText(server.url() + "/v1/config/queryConfig", params("config_key", "greeting"), String.class, text);
        assertEquals("hey", get.await().data);
        assertEquals("hey", text.await().data);
    }

    @Test
    public void kotlinSignedPostGivesString() throws Exception {
        put("config/greeting", "hi");
        Result<String> text = new Result<>();
        NetRequestUtilKt.Companion.postAsyncWithSign(server.url() + "/v1/config/queryConfig", params("config_key", "greeting"), String.class, text);
        assertEquals("hi", text.await().data);
    }

    @Test
    public void encryptedJsonPostGetsEncryptedAnswer() throws Exception {
        // The stored server.properties switches on encryption on the server, and the client is
        // given the server's DEFAULT_KEY with the flag true so both sides use the same key.
        put("server.properties", "encrypt=true");
        put("config/secret", "s3");
        NetRequestUtil.init(LocalServer.DEFAULT_KEY, true);
        Result<String> text = new Result<>();
        NetRequestUtil.postJson(server.url() + "/v1/config/queryConfig", new HashMap<>(params("config_key", "secret")), String.class, text);
        assertEquals("s3", text.await().data);
    }

    @Test
    public void errorEnvelopeGivesItsCodeAndMessage() {
        Result<String> text = new Result<>();
        NetRequestUtil.postFormDefault(server.url() + "/v1/config/queryConfig", params("config_key", "absent"), String.class, text);
        // No config is stored under "absent", so the 404 and the message come from the server's
        // error envelope.
        assertEquals(404, text.await().code);
        assertEquals("no config absent", text.message);
    }

    @Test
    public void non200GivesStatusAndBodyMessage() {
        Result<String> text = new Result<>();
        // An unknown path gives HTTP 404, and the message is taken from the response body.
        NetRequestUtil.postFormDefault(server.url() + "/nowhere", null, String.class, text);
        assertEquals(404, text.await().code);
        assertEquals("no such path /nowhere", text.message);
    }

    @Test
    public void bodyThatIsNotJsonFailsForJsonObject() throws Exception {
        put("uploads/page.txt", "<html>");
        Result<JSONObject> object = new Result<>();
        // The body "<html>" cannot be parsed into a JSONObject, so it is reported as code -1 with
        // a message that starts with a fixed service-error text.
        NetRequestUtil.getWithParams(server.url() + "/uploads/page.txt", null, null, JSONObject.class, object);
        assertEquals(-1, object.await().code);
        assertTrue(object.message.startsWith("服务异常"));
    }

    @Test
    public void silentServerTimesOut() throws Exception {
        OkHttpClient client = RetrofitClient.getClient();
        // Swaps the shared static client for one with a 300 ms read timeout, and restores the
        // original in finally so other tests keep the normal timeout.
        RetrofitClient.client = client.newBuilder().readTimeout(300, TimeUnit.MILLISECONDS).build();
        // A loopback socket with a backlog of 1 that is never accepted or read from, so only the
        // read timeout can end the request.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Result<String> text = new Result<>();
            NetRequestUtil.postFormDefault("http://127.0.0.1:" + silent.getLocalPort() + "/timeStamp", null, String.class, text);
            assertEquals(-1, text.await().code);
            assertNotNull(text.message);
        } finally {
            RetrofitClient.client = client;
        }
    }
}
