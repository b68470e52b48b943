// Stand-in for the ad SDK: only the members this app calls.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String posId);

    void loadAndShow(String posId);

    boolean isReady();

    void show();

    void recycle();
}
