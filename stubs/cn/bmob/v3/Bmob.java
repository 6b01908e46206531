// Stand-in for the Bmob SDK, which no registry serves: it speaks Bmob's REST shape
// (functions/<name>, classes/<Table>) to the local server stand-in (localserver.LocalServer).
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.SocketTimeoutException;

import cn.bmob.v3.exception.BmobException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Bmob {

    /** Where the REST calls go; the local server stand-in on its default port unless reset. */
    public static String domain = "http://127.0.0.1:8090/1/";

    static final OkHttpClient client = new OkHttpClient();
    static final Handler main = new Handler(Looper.getMainLooper());

    public static void resetDomain(String url) {
        domain = url;
    }

    interface Answer {
        void done(JsonObject json, BmobException e);
    }

    /** Runs the request and hands the JSON answer, or the error the real SDK gives, to the main thread. */
    static void call(Request request, final Answer answer) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(answer, null, new BmobException(e instanceof SocketTimeoutException ? 9010 : 9016, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject json;
                try {
                    JsonElement element = JsonParser.parseString(response.body().string());
                    json = element.getAsJsonObject();
                } catch (RuntimeException e) {
                    post(answer, null, new BmobException(9002, "bad json: " + e.getMessage()));
                    return;
                }
                if (response.isSuccessful()) {
                    post(answer, json, null);
                } else {
                    post(answer, null, new BmobException(json.has("code") ? json.get("code").getAsInt() : response.code(),
                            json.has("error") ? json.get("error").getAsString() : response.message()));
                }
            }
        });
    }

    static void post(final Answer answer, final JsonObject json, final BmobException e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                answer.done(json, e);
            }
        });
    }
}
