/*
 * Turns a Bmob cloud-code response into typed success or failure callbacks. done parses the raw
 * result as JSON with an integer "code". A code of 200 sends the "data" field to onSuccess,
 * converted by the subclass's type argument; any other code goes to onFailure with "error_msg".
 * Local failures use -1 for a null result and -2 for any Throwable in parsing, including one
 * thrown from onSuccess itself.
 */
package app.cloud.callback;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.annotation.NonNull;

import app.util.JsonUtils;
import app.base.rocket.BmobErrorMessages;

public abstract class CloudCallback<T> extends CloudCodeListener {

    public static final int CODE_OK = 200;

    @Override
    public void done(Object object, BmobException e) {

        if (e != null) {
            onFailure(e.getErrorCode(), BmobErrorMessages.getErrorMessage(e));
            return;
        }

        if (object == null) {
            onFailure(-1, "数据异常，请稍后重试");
            return;
        }

        try {
            String jsonString = object.toString();
            JSONObject jsonObject = new JSONObject(jsonString);

            int code = jsonObject.getInt("code");

            if (code == CODE_OK) {

                // 取子类声明的泛型参数，决定 data 的解析方式
                Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

                // This is true for JSONArray or any supertype of it, so T = Object also receives
                // the array.
                if (((Class) type).isAssignableFrom(JSONArray.class)) {

                    onSuccess((T) jsonObject.optJSONArray("data"));

                } else {

                    // If "data" is absent or not an object this is null, and the toString calls
                    // below throw and end as -2.
                    JSONObject jsonData = jsonObject.optJSONObject("data");

                    if (((Class) type).isAssignableFrom(String.class)) {

                        onSuccess((T) jsonData.toString());

                    } else if (((Class) type).isAssignableFrom(JSONObject.class)) {

                        onSuccess((T) jsonData);

                    } else {

                        // For any other class, the data object is re-serialized and handed to
                        // JsonUtils.fromJson with T's class.
                        onSuccess((T) JsonUtils.fromJson(jsonData.toString(), (Class) type));

                    }
                }
            } else {
                onFailure(code, jsonObject.getString("error_msg"));
            }

        } catch (Throwable e1) {
            onFailure(-2, "数据解析异常");
        }
    }

    /**
     * 调用成功
     * @param data
     */
    public abstract void onSuccess(@NonNull T data);

    /**
     * 调用失败
     * @param code (-1:返回异常 -2:解析失败)
     * @param msg
     */
    public abstract void onFailure(int code, String msg);
}
