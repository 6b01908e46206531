// Stand-in for Umeng push, which no registry serves: aliases are kept in memory, nothing is sent.
package com.umeng.message;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import com.umeng.message.api.UPushAliasCallback;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();
    private final Set<String> aliases = new HashSet<>();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Calls back at once on the caller's thread and always reports success, unlike Umeng, which
     * answers later, after a call to its servers.
     */
    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        aliases.add(type + ":" + alias);
        callback.onMessage(true, "");
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        boolean removed = aliases.remove(type + ":" + alias);
        callback.onMessage(removed, removed ? "" : "alias not set");
    }
}
