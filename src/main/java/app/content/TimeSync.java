package app.content;

import java.util.HashMap;

import app.diskcache.DiskCache;
import app.settings.ServerConfig;
import app.cloud.callback.NetRequestUtil;
import app.cloud.callback.SimpleCallback;

public class TimeSync {
    public static final String TIME_KEY = "oneLineTimeMillis";
    public static final String SYNCED_AT_KEY = "oneLineTimeSyncedAt";
    public static long getTimeMillis() {
        try {
            // Before the first successful sync, the default is the current device time. A stored
            // value that cannot be parsed also falls back to device time. The server time goes on
            // by the device time passed since the sync.
            long now = System.currentTimeMillis();
            String timeMillis = DiskCache.getString(TIME_KEY, now + "");
            return Long.parseLong(timeMillis) + now - Long.parseLong(DiskCache.getString(SYNCED_AT_KEY, now + ""));
        } catch (Exception e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }
    public static void syncTimeStamp() {
        NetRequestUtil.postFormDefault(ServerConfig.getCurrentHost() + "/timeStamp",
                new HashMap<String, String>(), String.class, new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String entity) {
                        // The server body is stored unparsed and is only validated when read by
                        // getTimeMillis.
                        DiskCache.putString(TIME_KEY, entity);
                        DiskCache.putString(SYNCED_AT_KEY, System.currentTimeMillis() + "");
                    }

                    // On failure the previously stored value is kept.
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        // ignore
                    }
                });
    }
}
