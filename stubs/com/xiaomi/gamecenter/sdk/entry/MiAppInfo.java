// Stand-in for the game-center SDK (sign-in, pay, exit): only the members this app calls.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    String appId;
    String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        return "appId=" + appId + " appKey=" + appKey;
    }
}
