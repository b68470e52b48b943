// Stand-in for the ad SDK: one worker for every kind of ad. An ad loads only with a position id and a network;
// shown, it is a placeholder, one solid shape with the word 广告, or, for a reward video, its callbacks at once.
// A recycled worker is released and loads no more.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

class AdWorker implements IAdWorker, IRewardVideoAdWorker {
    // one colour a kind, in the order of AdType: splash, interstitial, banner
    private static final int[] COLORS = {Color.rgb(0x1E, 0x4E, 0x9A), Color.rgb(0xB0, 0x40, 0x10), Color.rgb(0x20, 0x70, 0x30)};
    private final Context context;
    private final ViewGroup container;
    private final AdType type;
    private MimoAdListener listener;
    private String posId;
    private boolean ready;
    private boolean released;
    private View shown;

    AdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type, String posId) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.type = type;
        this.posId = posId;
    }

    @Override
    public void setListener(MimoRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void load(String posId) {
        this.posId = posId;
        load();
    }

    @Override
    public void load() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (released) {
            listener.onAdFailed("released worker");
        } else if (TextUtils.isEmpty(posId)) {
            listener.onAdFailed("empty position id");
        } else if (network == null || !network.isConnected()) {
            listener.onAdFailed("no network");
        } else {
            ready = true;
            listener.onAdLoaded(1);
        }
    }

    @Override
    public void loadAndShow(String posId) {
        load(posId);
        show();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        // In this stub the whole reward video runs inside show(): the four callbacks fire back to
        // back and no video plays, unlike the real SDK, where they arrive as a video is actually
        // shown and watched.
        if (type == AdType.AD_REWARDED_VIDEO) {
            MimoRewardVideoListener video = (MimoRewardVideoListener) listener;
            video.onAdPresent();
            video.onVideoStart();
            video.onVideoComplete();
            video.onAdDismissed();
            return;
        }
        final TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(COLORS[type.ordinal()]);
        float dp = context.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (type == AdType.AD_BANNER) {
            params = new FrameLayout.LayoutParams((int) (320 * dp), (int) (50 * dp));
        } else if (type == AdType.AD_INTERSTITIAL) {
            params = new FrameLayout.LayoutParams((int) (300 * dp), (int) (250 * dp), Gravity.CENTER);
            ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recycle();
                    listener.onAdDismissed();
                }
            });
        }
        container.addView(ad, params);
        shown = ad;
        listener.onAdPresent();
    }

    @Override
    public void recycle() {
        if (shown != null) {
            container.removeView(shown);
            shown = null;
        }
        ready = false;
        released = true;
    }
}
