// Stand-in for Umeng push, which no registry serves: the answer of an alias call.
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
