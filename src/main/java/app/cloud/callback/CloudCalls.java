/*
 * Static helpers that start Bmob custom-endpoint calls with a CloudCallback as the listener, and
 * build a request body of shared app metadata. callEndpoint sends only commonParams().
 * callEndpointWithParams sends the caller's JSONObject as given, so the common fields are present
 * only if the caller built it with commonParams.
 */
package app.cloud.callback;

import bin.mt.annotations.MTProtector;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.BmobInstallationManager;

import org.json.JSONObject;

import androidx.annotation.NonNull;

import app.util.AppUtils;
import app.util.JsonUtils;

/**
 * 云端调用
 */
@MTProtector
public class CloudCalls {

    /**
     * 调用没有参数的server
     * @param endPoint
     * @param callback
     * @param <T>
     */
    public static <T> void callEndpoint(@NonNull String endPoint, CloudCallback<T> callback){
        new AsyncCustomEndpoints().callEndpoint(endPoint ,
                commonParams(),
                callback);
    }

    /**
     * 调用带有参数的server
     *
     * @param endPoint
     * @param cloudCodeVO cloud-code中的Vo
     * @param callback
     * @param <T>
     */
    public static <T> void callEndpointWithParams(@NonNull String endPoint,
                                                  JSONObject cloudCodeVO,
                                                  CloudCallback<T> callback){
        new AsyncCustomEndpoints().callEndpoint(endPoint , cloudCodeVO, callback);
    }

    /**
     * 公共参数，params 按 key、value 成对追加
     */
    public static JSONObject commonParams(String... params){

        // The six fixed fields come first; the version code is turned into a string by appending
        // "".
        JSONObject jsonObject =
                JsonUtils.toJsonObject("install_id", BmobInstallationManager.getInstallationId(),
                "version_code",AppUtils.getVersionCode() + "",
                "version_name",AppUtils.getVersionName(),
                "package_name",AppUtils.getPackageName(),
                "app_name",AppUtils.getAppName(),
                "next",AppUtils.getSignatureMd5());

        if (params == null) {
            return jsonObject;
        }

        // An empty or odd-length list adds nothing: ("a","1","b") returns only the common fields
        // rather than pairing part of it.
        if (params.length <= 0 || params.length % 2 != 0) {
            return jsonObject;
        }

        String key;
        String value;
        // Steps by two, so ("uid","7","lang","zh") adds uid=7 and lang=zh. A key that repeats a
        // common field replaces it. A pair that put rejects is skipped, and the loop goes on with
        // the rest.
        for (int i = 0; i < params.length; i+=2) {
            key = params[i];
            value = params[i+1];
            try {
                jsonObject.put(key, value);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }
}
