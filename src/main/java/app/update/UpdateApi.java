/*
 * Requests the update check by joining the current server host with a fixed path and passing it to
 * NetRequestUtil with empty parameters; the reply is parsed into NewAppUpdate for the callback.
 */
package app.update;

import app.cloud.callback.NetRequestUtil;
import app.cloud.callback.SimpleCallback;
import app.settings.ServerConfig;

import com.syravia.common.update.api.bean.NewAppUpdate;

import java.util.HashMap;

public class UpdateApi {

    public static final String PATH_CHECK_FOR_UPDATE = "/api/productVersion/common/checkForUpdate";

    public static void checkForUpdate(SimpleCallback<NewAppUpdate> callback){
        HashMap requestParams = new HashMap<>();
        NetRequestUtil.getRequest(ServerConfig.getCurrentHost() + PATH_CHECK_FOR_UPDATE, requestParams, NewAppUpdate.class, callback);
    }
}
