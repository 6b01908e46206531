// Stand-in for the Bmob SDK, which no registry serves: calls a cloud function on the local server stand-in.
package cn.bmob.v3;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AsyncCustomEndpoints {

    /** POSTs the params to functions/<name>; the listener gets the function's result as JSON text. */
    public void callEndpoint(String cloudCodeName, JSONObject params, final CloudCodeListener listener) {
        String body = params == null ? "{}" : params.toString();
        Request request = new Request.Builder().url(Bmob.domain + "functions/" + cloudCodeName)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        Bmob.call(request, new Bmob.Answer() {
            @Override
            public void done(JsonObject json, BmobException e) {
                listener.done(e == null ? String.valueOf(json.get("result")) : null, e);
            }
        });
    }
}
