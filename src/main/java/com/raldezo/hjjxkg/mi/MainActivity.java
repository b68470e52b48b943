/*
 * Bridges a Unity game to the Mi game-center SDK for login, payment and exit, to the Mimo SDK for
 * splash, interstitial, rewarded-video and banner ads, and to Umeng for session analytics.
 * onCreate stores the activity in static fields, starts login and asks for runtime permissions;
 * most other members read those statics, so they only work after onCreate has run. Results go back
 * to the game through UnityPlayer.UnitySendMessage: purchase success goes to the "Game" object,
 * and video outcomes go to the object named by VideoType or to "Wevemob". Ad workers are held in
 * fields that each load replaces, and they are recycled on dismissal, in closeBannerAD or in
 * onDestroy.
 */
package com.raldezo.hjjxkg.mi;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.common.pojo.AdType;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MainActivity extends UnityPlayerActivity {

    public static final String TAG = "MISDK-MainActivity";
    public static final String TOAST_PREFIX = "【DEMO】";
    /**
     * Set to this activity in onCreate and read by the static helpers (Toast, QuiteGame) and by
     * the ad methods; until then both stay null.
     */
    public static Activity mActivity = null;
    public static Context mContext = null;
    /**
     * Millisecond timestamps that throttle interstitial creation in MainADinit; a startTime of 0
     * means no interstitial has been created yet.
     */
    public static long startTime = 0L;
    public static long endTime = 0L;
    /**
     * One-based index of the product being bought: StartPay sets it, pay subtracts one to index
     * mPayMoneyInfo, and the payment callback reads it again when it fires.
     */
    public static int mPayId = 1;
    /**
     * Both are filled only by a successful login callback; QuiteGame uses an empty session to
     * choose between the SDK exit flow and its own dialog.
     */
    private static String session;
    private static MiAccountInfo accountInfo;
    public Handler handler = new Handler();
    public static String videoType;
    public String VideoType;
    private int mPayType = 1;

    private String[] mPayBillingInfo = new String[]{"购买100金币", "购买588金币", "购买1288金币", "购买4288金币", "购买7388金币", "购买18888金币", "解锁关卡城市"};
    /**
     * Product codes sent to the payment SDK, indexed by mPayId - 1, so pay IDs 1 to 7 map to these
     * entries in order; any other ID throws ArrayIndexOutOfBoundsException in pay.
     */
    private String[] mPayMoneyInfo = new String[]{
            "J01",
            "J02",
            "J03",
            "J04",
            "J05",
            "J06",
            "G01"
    };

    private OnLoginProcessListener OnLoginListener = new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo account) {
            // Code 0 is treated as success and stores the account and its session ID; any other
            // code leaves both unchanged, so they stay null after a failed login.
            if (code == 0) {
                accountInfo = account;
                session = account.getSessionId();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reported to Umeng alongside onPause so the analytics session follows the activity's
        // foreground time.
        UMGameAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // BuildConfig.DEBUG is the constant true, so this branch always runs and switches Umeng's
        // log output off.
        if(BuildConfig.DEBUG) {
            UMConfigure.setLogEnabled(false);

        }

        UMGameAgent.init(mContext);
        // The login result arrives asynchronously in OnLoginListener, so session can still be null
        // if QuiteGame runs soon after launch.
        MiCommplatform.getInstance().miLogin(this, OnLoginListener);

        // Runtime permissions exist only from API 23 (M); if any one of the three is missing, all
        // three are requested together with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    !=
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.INTERNET)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET}, 0);
            }
        }
    }

    /**
     * Uses the static context, so it needs onCreate to have set mContext first.
     */
    public static void Toast(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    protected static IAdWorker mBannerAd;
    private static FrameLayout mBannerTopContainer;
    private static FrameLayout mBannerBottomContainer;
    /**
     * These are copied from Constans when this class is initialised, so later changes to the
     * Constans fields do not reach them.
     */
    private static final String POSITION_ID = Constans.MI_SplashL_ID;
    protected static final String INTERSTITIAL_POS_ID = Constans.MI_INTERSTIAL_ID;
    static final String VIDEO_POS_ID = Constans.MI_VIDEO_ID;
    private static final String BANNER_POS_ID = Constans.BANNER_POS_ID;

    public void showSplashAd() {
        // A full-screen FrameLayout added over the current content serves as the splash container.
        FrameLayout layout = new FrameLayout(mActivity);
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        l.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mActivity.addContentView(layout, l);

        // Kept in a field so the catch block below can hide it; if getting or loading the worker
        // throws, the container becomes GONE and does not cover the game.
        mContainer = layout;

        try {
            mWorker = AdWorkerFactory.getAdWorker(this, mContainer, new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Log.d(TAG, "onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.d(TAG, "onAdDismissed");
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG, "ad fail message : " + s);
                }

                @Override
                public void onAdLoaded(int i) {
                }

                @Override
                public void onStimulateSuccess() {
                }
            }, AdType.AD_SPLASH);
            // Loads and displays in one step, unlike the interstitial, which is loaded in
            // MainADinit and shown later in showInters.
            mWorker.loadAndShow(POSITION_ID);
        } catch (Exception e) {
            e.printStackTrace();
            mContainer.setVisibility(View.GONE);
        }
    }

    private ViewGroup mContainer;
    protected static IAdWorker mInterstitialAd;
    private IAdWorker mWorker;
    protected static IRewardVideoAdWorker mVideoAdWorker;
    /**
     * Static listener shared by both banner placements; it only logs loads and failures, so a
     * failed banner simply leaves its container empty.
     */
    private static MimoAdListener mMimoBannerAdListener = new MimoAdListener() {
        @Override
        public void onAdLoaded(int i) {
            Log.e("GTR","加载");
        }

        @Override
        public void onStimulateSuccess() {
        }

        @Override
        public void onAdPresent() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdFailed(String s) {
            Log.e("GTR","CuoWu"+s);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the interstitial, banner and splash workers; the rewarded-video worker is
        // recycled by its own listener on dismissal. All three calls share one try, so an
        // exception from one skips the ones after it.
        try {
            if (mInterstitialAd != null) {
                mInterstitialAd.recycle();
            }
            if (mBannerAd != null) {
                mBannerAd.recycle();
            }
            if (mWorker != null) {
                mWorker.recycle();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Purchase entry point; PayID is one-based, so for example StartPay(3) buys product "J03".
     */
    public void StartPay(int PayID) {
        mPayId = PayID;
        pay();
    }

    private void pay() {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());// 订单号应保证平台唯一
        miBuyInfo.setProductCode(mPayMoneyInfo[mPayId - 1]);
        miBuyInfo.setCount(1);
        // The result comes back asynchronously; only code 0 notifies the game, and every other
        // code ends without any message to Unity.
        MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo,
                new OnPayProcessListener() {
                    @Override
                    public void finishPayProcess(int code) {
                        switch (code) {
                            case 0: // 支付成功

                                String SdkObject = "Game";//接收对象
                                String SdkMethod = "BuySuccess";//接受方法
                                // mPayId is read when this callback runs, not when pay was called,
                                // so if StartPay is called again before it fires, the newer ID is
                                // reported; for example, StartPay(2) alone yields the message "2".
                                UnityPlayer.UnitySendMessage(SdkObject, SdkMethod, "" + mPayId);

                                break;
                            default:

                                break;
                        }
                    }
                });
    }

    public static void QuiteGame() {
        // A non-empty session means login succeeded, so the SDK's exit flow is used; otherwise a
        // local confirm dialog is built inside runOnUiThread, because this static method may run
        // off the UI thread.
        if (!TextUtils.isEmpty(session)) {
            MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    // 10001: 用户确认退出
                    if (code == 10001) {
                        // System.exit ends the whole process at once, so onDestroy does not run
                        // and the ad workers are not recycled.
                        System.exit(0);
                    }
                }
            });
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.setMessage("是否退出游戏？");
                    // Exit sits on the neutral button; the negative button only dismisses the
                    // dialog and leaves the game running.
                    builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
                    builder.create().show();
                }
            });
        }
    }




    /**
     * Prepares both full-screen ad types. showInters depends on this running first, because its
     * worker is only created in MainADinit.
     */
    public void GameADprestrain() {
        MainADinit();
        preLoadVideo();
    }

    /**
     * Hides the navigation and status bars; the interstitial listener calls this when an ad is
     * dismissed to return the game to fullscreen.
     */
    public void Decor() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    //插屏广告
    private void MainADinit() {
        // endTime is taken now, but the comparison runs later on the UI thread. A new interstitial
        // is created only on the first call (startTime 0) or once at least 60,000 ms have passed
        // since the last creation: with startTime 10,000, a call at 50,000 is skipped (40,000
        // elapsed) and one at 75,000 reloads (65,000).
        endTime = System.currentTimeMillis();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (endTime - startTime >= (60 * 1000) || startTime == 0) {
                        startTime = System.currentTimeMillis();
                        // The worker is attached to the window's decor view so the interstitial
                        // draws over the whole screen; any exception is swallowed, leaving the
                        // previous worker, or null, in place.
                        mInterstitialAd = AdWorkerFactory.getAdWorker(mContext, (ViewGroup) mActivity.getWindow().getDecorView(), mMimoInterstialAdListener, AdType.AD_INTERSTITIAL);
                        mInterstitialAd.load(INTERSTITIAL_POS_ID);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Besides logging, its only effect is restoring fullscreen through Decor when the interstitial
     * closes.
     */
    private MimoAdListener mMimoInterstialAdListener = new MimoAdListener() {
        @Override
        public void onAdLoaded(int i) {
            Log.e("GTR", "插屏加载");
        }

        @Override
        public void onStimulateSuccess() {
        }

        @Override
        public void onAdPresent() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdDismissed() {
            Decor();
        }

        @Override
        public void onAdFailed(String s) {
            Log.e("GTR", "插屏错误" + s);
        }
    };

    public void showInters() {
        Log.e("GTR", "插屏");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Shows only when the SDK reports the ad as loaded. If MainADinit never ran,
                    // mInterstitialAd is null, and the exception is swallowed, so nothing appears
                    // and the game is not told.
                    if (mInterstitialAd.isReady()) {
                        mInterstitialAd.show();
                    }
                }catch (Exception e){
                }
            }
        });
    }

    public void preLoadVideo() {
        try {
            // Each call creates a new rewarded-video worker that replaces mVideoAdWorker, and
            // binds a listener holding its own reference to that worker; hasVideo becomes true
            // only when that listener's onAdLoaded fires.
            mVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(this, VIDEO_POS_ID, AdType.AD_REWARDED_VIDEO);
            mVideoAdWorker.setListener(new RewardVideoListener(mVideoAdWorker));
            if (!mVideoAdWorker.isReady()) {
                mVideoAdWorker.load();//调用此方法加载广告，加载结果在load接口的回调方法中获取
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showVideo() {
        Log.e("GTR", "视频");
        try {
            if (hasVideo) {
                mVideoAdWorker.show();//加载的时候我们已经对广告素材进行了缓存，在广告展示的时候，调用此方法直接渲染出广告，快速响应用户的操作，展示成功后会回调onAdPresent
                // The flag is cleared and the next ad is requested at once, so mVideoAdWorker
                // already points at a new worker while this one plays; the old worker's listener
                // still holds it and recycles it on dismissal.
                hasVideo = false;
                preLoadVideo();
            } else {
                // Without a loaded ad the user gets a toast, and the game receives no
                // Android_video message.
                Toast.makeText(mActivity, "暂无视频广告", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * True between a successful load and the next show or failure; RewardVideoListener sets it,
     * and showVideo and IsRewardVideo read it.
     */
    boolean hasVideo = false;

    public Boolean IsRewardVideo() {
        return hasVideo;
    }

    /**
     * Declared as an inner class so its callbacks can update hasVideo and read VideoType on the
     * activity.
     */
    private class RewardVideoListener implements MimoRewardVideoListener {

        private IRewardVideoAdWorker mAdWorker;

        public RewardVideoListener(IRewardVideoAdWorker adWorker) {
            mAdWorker = adWorker;
        }

        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            // Only the exact strings "Wevemob" and "Money" grant a reward, each by sending "1" to
            // the Unity object of the same name; any other value sends nothing.
            switch (VideoType) {
                case "Wevemob":
                    UnityPlayer.UnitySendMessage(VideoType, "Android_video", "1");
                    break;
                case "Money":
                    UnityPlayer.UnitySendMessage(VideoType, "Android_video", "1");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAdPresent() {
            Log.i(TAG, "onAdPresent");
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.i(TAG, "onAdDismissed");
            mAdWorker.recycle();//方法回调后，调用此方法来释放资源
        }

        @Override
        public void onAdFailed(String s) {
            Log.e("GTR", "onAdFailed : " + s);
            // Any failure clears hasVideo and sends "0" to the "Wevemob" object, whatever
            // VideoType holds.
            hasVideo = false;
            UnityPlayer.UnitySendMessage("Wevemob", "Android_video", "0");
        }

        @Override
        public void onAdLoaded(int i) {
            Log.e("GTR", "onAdLoaded : " + i);
            hasVideo = true;
        }

        @Override
        public void onStimulateSuccess() {
            Log.i(TAG, "onStimulateSuccess");
        }
    }

    /**
     * Clears the existing banners, then creates a fresh container for the requested edge.
     * Gravity.TOP fills mBannerTopContainer, and every other value, not only BOTTOM, fills
     * mBannerBottomContainer. The container wraps its content and is centred horizontally; for
     * example, BOTTOM gives BOTTOM | CENTER_HORIZONTAL.
     */
    private void addBannerViewToContentView(final Context context, final int gravity) {
        closeBannerAD();
        if (gravity == Gravity.TOP) {
            mBannerTopContainer = new FrameLayout(context);
        } else if (gravity == Gravity.BOTTOM) {
            mBannerBottomContainer = new FrameLayout(context);
        } else {
            mBannerBottomContainer = new FrameLayout(context);
        }
        ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        FrameLayout.LayoutParams framLayoutParamTmp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        framLayoutParamTmp.gravity = gravity | Gravity.CENTER_HORIZONTAL;
        // Views may only be added on the UI thread, so the container and its params are built
        // first and captured by this runnable.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gravity == Gravity.TOP) {
                    rootView.addView(mBannerTopContainer, framLayoutParamTmp);
                } else if (gravity == Gravity.BOTTOM) {
                    rootView.addView(mBannerBottomContainer, framLayoutParamTmp);
                } else {
                    rootView.addView(mBannerBottomContainer, framLayoutParamTmp);
                }
            }
        });
    }

    /**
     * Because closeBannerAD's runnable and the one below both go through runOnUiThread in order,
     * the old banner is recycled before mBannerAd is replaced with a new worker bound to the
     * bottom container.
     */
    private void BannerBottom() {
        addBannerViewToContentView(mContext, Gravity.BOTTOM);
        Log.e("GTR","横幅");
        endTime = System.currentTimeMillis();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    mBannerAd = AdWorkerFactory.getAdWorker(mContext, mBannerBottomContainer, mMimoBannerAdListener, AdType.AD_BANNER);
                    mBannerAd.loadAndShow(BANNER_POS_ID);
                }catch (Exception e){
                    Log.e("GTR","Cuo"+e);
                }
            }
        });
    }

    /**
     * Works like BannerBottom but targets the top container, and it drops exceptions without
     * logging.
     */
    private void BannerTop() {
        addBannerViewToContentView(mContext, Gravity.TOP);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mBannerAd = AdWorkerFactory.getAdWorker(mContext, mBannerTopContainer, mMimoBannerAdListener, AdType.AD_BANNER);
                    mBannerAd.loadAndShow(BANNER_POS_ID);
                }catch (Exception e){
                }
            }
        });
    }

    /**
     * Empties both banner containers and recycles the current banner worker, all on the UI thread;
     * the containers stay attached to the root view.
     */
    private void closeBannerAD() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerTopContainer != null) {
                    mBannerTopContainer.removeAllViews();
                }
                if (mBannerBottomContainer != null) {
                    mBannerBottomContainer.removeAllViews();
                }
                if (mBannerAd != null) {
                    try {
                        mBannerAd.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
