/*
 * Static entry points that let the Cocos game script drive ads, analytics, WeChat login,
 * vibration, picture saving and device queries on the Android side. Results go back to script the
 * same way each time: an evalString call is posted onto the GL thread, usually invoking
 * androidsdk('<id>,true') or androidsdk('<id>,false'). The constructor must run first, because it
 * stores the activity in a static field, records the screen size and creates the WXSdk and UMSdk
 * helpers that most statics use. Work that touches views is posted to the UI thread with
 * runOnUiThread. Ad state is kept in static fields: load flags for the full-screen and reward
 * videos, the splash and banner containers, and two native-ad slots chosen by nativeNum.
 */
package com.cynovia.idiom.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.adlibrary.csj.TTAdManagerHolder;
import com.android.adlibrary.csj.ToutiaoHubCallback;
import com.android.adlibrary.csj.ToutiaoSplashHub;
import com.android.adlibrary.util.Constants;
import com.android.adlibrary.util.GetAdHelper;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;
import com.cynovia.idiom.R;
import com.cynovia.idiom.app.H5Activity;
import com.cynovia.idiom.app.SplashActivity;
import com.cynovia.idiom.utils.DensityUtils;
import com.cynovia.idiom.utils.UMSdk;
import com.cynovia.idiom.utils.Util;
import com.cynovia.idiom.utils.WXSdk;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsCall {
    /**
     * Set only by the constructor and read by nearly every static method; only showSplash and
     * umTrack test it for null, so the others throw if no JsCall has been built yet.
     */
    private static Activity mActivity = null;
    public static WXSdk mWXSdk = null;
    public static UMSdk mUMSdk = null;
    /**
     * Default display size in pixels, captured at construction; showInformation scales its y
     * fraction by height, and loadInformation sizes native ads from both.
     */
    public static int width;
    public static int height;
    /**
     * 1 means the next showInformation uses mNativeFrameLayout ("AD1"), 2 means
     * mNativeFrameLayout2 ("AD2"); closeInformation flips it after a close when the other slot is
     * loaded.
     */
    private static int nativeNum = 1; //用来区分两个native

    /**
     * Kept after setVibrator so that destroy can cancel a pattern that is still running.
     */
    private static Vibrator vibrator;
    public static int netState = -1;

    /**
     * Must run before any static call: it stores the activity, caches the display size and creates
     * the SDK helpers through init.
     */
    public JsCall(Activity activity) {
        mActivity = activity;
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        init();
    }

    /**
     * Each helper is created only while its field is null, so repeated calls keep the instances
     * built with the first activity.
     */
    public static void init() {
        if (mWXSdk == null)
            mWXSdk = new WXSdk(mActivity);
        if (mUMSdk == null)
            mUMSdk = new UMSdk(mActivity);
    }

    /**
     * Splash ad container; it is non-null from showSplash until the skip callback removes it.
     */
    private static FrameLayout frameLayout;

    /**
     * Builds a full-screen container with the id splashFrameLayout and attaches it on the UI
     * thread before requesting the splash ad into it. The explicit width and height replace
     * MATCH_PARENT with the measured display size. Both the skip and the error callback report
     * "type,true", so the script continues the same way whether the splash was shown or failed.
     */
    public static void showSplash(String type) {
        Log.d("JsCall", "----开屏广告---" + type);
        if (mActivity != null) {
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.width = width;
            params.height = height;
            frameLayout = new FrameLayout(mActivity, null);
            frameLayout.setId(R.id.splashFrameLayout);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.addContentView(frameLayout, params);
                    GetAdHelper.getSplashAd(Constants.adName,
                            mActivity, SplashActivity.class
                            , frameLayout, "SPLASH_AD_ID_PLACEHOLDER", new ToutiaoSplashHub.OnAdSkipListener() {
                                @Override
                                public void onItemClick() {
                                    // The container is detached and cleared once; a second skip
                                    // finds it null and only reports back again.
                                    if (frameLayout != null) {
                                        ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
                                        frameLayout = null;

                                    }
                                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The id and the flag are one quoted argument, so the
                                            // script receives a single string such as
                                            // "splash,true" and must split it on the comma itself.
                                            String js = "cc.find('gameStart').getComponent('androidsdk').androidsdk('" + type + ",true');";
                                            Cocos2dxJavascriptJavaBridge.evalString(js);
                                        }
                                    });

                                }

                                @Override
                                public void onError() {
                                    // A failed splash is reported as success so the game start is
                                    // not blocked.
                                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String js = "cc.find('gameStart').getComponent('androidsdk').androidsdk('" + type + ",true');";
                                            Cocos2dxJavascriptJavaBridge.evalString(js);
                                        }
                                    });
                                }
                            });

                }
            });
        }
    }

    /**
     * Banner container; it stays non-null between shows when closeBanner only hides it.
     */
    private static FrameLayout mBannerFrameLayout;

    /**
     * Same behaviour as showBanner.
     */
    public static void showBanner100() {
        showBanner();
    }

    /**
     * The first call creates a container anchored at the bottom centre and requests a banner into
     * it. Later calls only make the existing container visible again. Together with closeBanner
     * this means that for CSJ the same banner is hidden and re-shown, while for other networks
     * closeBanner drops the container, so the next call loads a fresh ad.
     */
    public static void showBanner() {
        Log.d("JsCall", "banner广告id");

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerFrameLayout == null) {
                    mBannerFrameLayout = new FrameLayout(mActivity, null);
                    mActivity.addContentView(mBannerFrameLayout, params);
                    GetAdHelper.getBannerAd(Constants.adName, mActivity, mBannerFrameLayout, "BANNER_AD_ID_PLACEHOLDER", new ToutiaoHubCallback() {
                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdClose() {
                            // A close from the ad itself takes the same path as a close requested
                            // by script.
                            closeBanner();
                        }

                        @Override
                        public void onRenderSuccess() {

                        }

                        @Override
                        public void onRenderError() {

                        }
                    });
                } else {
                    mBannerFrameLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static void closeBanner() {
        Log.d("JsCall", "关闭banner");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerFrameLayout != null) {
                    // CSJ keeps the container and only hides it; other networks detach it and
                    // clear the field so that showBanner rebuilds it.
                    if (Constants.adName.equals("CSJ")) {
                        mBannerFrameLayout.setVisibility(View.GONE);
                    } else {
                        if (mBannerFrameLayout.getParent() != null) {

                            ((ViewGroup) mBannerFrameLayout.getParent()).removeView(mBannerFrameLayout);
                            mBannerFrameLayout = null;
                        }
                    }
                }
            }
        });

    }

    /**
     * The id from the latest showRewardVideo; the reward callbacks registered by loadRewardVideo
     * read this field, so the result always goes to the most recent caller.
     */
    public static String CallbackId;
    /**
     * Set to true by onRenderSuccess and back to false on error or close; showRewardVideo and
     * showFullVideo test these flags to choose between showing the ad and reporting a failure.
     */
    private static boolean isRewardLoad = false;
    private static boolean isFullVideoLoad = false;

    /**
     * Requests a full-screen video and registers callbacks that answer with FullVideoId, the id
     * from the most recent showFullVideo, not with the id argument. On close the script receives
     * true and a new load starts at once, so the next show usually finds an ad ready.
     */
    public static void loadFullVideo(final String id) {
        Log.d("JsCall", "全屏视频广告id" + id);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GetAdHelper.loadFullScreenAd(Constants.adName, mActivity, "FULL_VIDEO_AD_ID_PLACEHOLDER", new ToutiaoHubCallback() {
                    @Override
                    public void onError() {
                        isFullVideoLoad = false;
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClose() {
                        Log.d("JsCall", "全屏视频广告关闭");
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success is reported first, and then the next ad is loaded under
                                // the same id.
                                String js = "cc.find('gameStart').getComponent('androidsdk').androidsdk('" + FullVideoId + ",true');";
                                Cocos2dxJavascriptJavaBridge.evalString(js);
                                loadFullVideo(FullVideoId);
                            }
                        });
                        // The flag drops straight after the close; it returns to true only when
                        // the reload renders.
                        isFullVideoLoad = false;
                    }

                    @Override
                    public void onRenderSuccess() {
                        if (!isFullVideoLoad) {
                            isFullVideoLoad = true;
                        }
                    }

                    @Override
                    public void onRenderError() {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // A render failure reports false but leaves isFullVideoLoad
                                // unchanged.
                                String js = "cc.find('gameStart').getComponent('androidsdk').androidsdk('" + FullVideoId + ",false');";
                                Cocos2dxJavascriptJavaBridge.evalString(js);
                            }
                        });

                    }

                });
            }
        });
    }

    public static String FullVideoId;
    /**
     * FullVideoId is stored before anything else because the load callbacks read it. If no video
     * is ready, the script gets "id,false" at once and a load is started, so a later call can
     * succeed; for example, a first call made before any load reports false and starts the load.
     */
    public static void showFullVideo(final String id) {
        FullVideoId=id;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFullVideoLoad) {
                    GetAdHelper.getFullScreenAd(Constants.adName, mActivity);
                } else {
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            String js = "cc.find('gameStart').getComponent('androidsdk').androidsdk('" + id + ",false');";
                            Cocos2dxJavascriptJavaBridge.evalString(js);
                        }
                    });

                    loadFullVideo(id);
                }
            }
        });
    }

    /**
     * Requests a reward video. Its callbacks answer with CallbackId, and on close they report true
     * and reload with the same id, which keeps one ad queued for the next showRewardVideo.
     */
    public static void loadRewardVideo(final String id) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GetAdHelper.getRewardViewAd(Constants.adName, mActivity, new ToutiaoHubCallback() {
                    @Override
                    public void onError() {
                        Log.d("JsCall", "激励视频广告加载失败");
                        isRewardLoad = false;
                    }

                    @Override
                    public void onAdShow() {
                        Log.d("JsCall", "激励视频广告加载");


                    }

                    @Override
                    public void onAdClose() {
                        Log.d("JsCall", "激励视频广告关闭");
                        // The flag is cleared before the result is posted, so a show made during
                        // the reload gets an immediate false.
                        isRewardLoad = false;
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                String js = "cc.find('gameStart').getComponent('androidsdk').androidsdk('" + CallbackId + ",true');";
                                Cocos2dxJavascriptJavaBridge.evalString(js);
                                loadRewardVideo(id);
                            }
                        });

                    }

                    @Override
                    public void onRenderSuccess() {
                        if (!isRewardLoad) {
                            isRewardLoad = true;
                        }
                    }

                    @Override
                    public void onRenderError() {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                String js = "cc.find('gameStart').getComponent('androidsdk').androidsdk('" + CallbackId + ",false');";
                                Cocos2dxJavascriptJavaBridge.evalString(js);
                            }
                        });

                    }
                }, "REWARD_VIDEO_AD_ID_PLACEHOLDER");
            }
        });

    }


    /**
     * CallbackId is stored first so that both the failure path here and the later close callback
     * report to this caller. If no ad has rendered, the call answers "id,false" and starts a load
     * instead of waiting.
     */
    public static void showRewardVideo(final String id) {
        Log.d("JsCall", "激励视频广告" + isRewardLoad);
        CallbackId = id;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRewardLoad) {
                    GetAdHelper.showRewardVideoAd(Constants.adName);
                } else {

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            String js = "cc.find('gameStart').getComponent('androidsdk').androidsdk('" + CallbackId + ",false');";
                            Cocos2dxJavascriptJavaBridge.evalString(js);
                        }
                    });

                    loadRewardVideo(id);
                }
            }
        });
    }

    /**
     * Fills slot 1 when it is empty; otherwise it creates a new slot-2 container, replacing any
     * earlier one. The ad width is passed in raw pixels, while the height is height/2.7 run
     * through DensityUtils.px2dp and truncated; a 1920 px display, for example, gives 711.1 before
     * that conversion. The keys "AD1" and "AD2" must match the ones that showInformation passes to
     * showNativeAd.
     */
    public static void loadInformation() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeFrameLayout == null) {
                    Log.d("JsCall", "加载信息流广告mNativeFrameLayout");
                    mNativeFrameLayout = new FrameLayout(mActivity, null);
                    GetAdHelper.getNativeAd("AD1", Constants.adName, mActivity, mNativeFrameLayout, width, (int) DensityUtils.px2dp(mActivity, (float) (height / 2.7)), "NATIVE_AD_ID_PLACEHOLDER", new ToutiaoHubCallback() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onAdShow() {
                        }

                        // A close from the ad rotates the slots and reloads through
                        // closeInformation.
                        @Override
                        public void onAdClose() {
                            closeInformation();
                        }

                        @Override
                        public void onRenderSuccess() {

                        }

                        @Override
                        public void onRenderError() {

                        }
                    });
                } else {
                    Log.d("JsCall", "加载信息流广告mNativeFrameLayout2");
                    mNativeFrameLayout2 = new FrameLayout(mActivity, null);
                    GetAdHelper.getNativeAd("AD2", Constants.adName, mActivity, mNativeFrameLayout2, width, (int) DensityUtils.px2dp(mActivity, (float) (height / 2.7)), "NATIVE_AD_ID_PLACEHOLDER", new ToutiaoHubCallback() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onAdShow() {
                        }

                        // Same rotation for slot 2.
                        @Override
                        public void onAdClose() {
                            closeInformation();
                        }

                        @Override
                        public void onRenderSuccess() {

                        }

                        @Override
                        public void onRenderError() {

                        }
                    });
                }

            }
        });
    }

    /**
     * Two native-ad containers, so one can load while the other is on screen; nativeNum picks
     * which one showInformation attaches.
     */
    private static FrameLayout mNativeFrameLayout;
    private static FrameLayout mNativeFrameLayout2;

    /**
     * y is a fraction of the screen height: 0 anchors the ad to the bottom, and any other value
     * places its top at height*y, so y = 0.25 on a 1920 px display gives setY(480). Both slots are
     * detached first, which means at most one native container is ever attached. If the chosen
     * slot has not been loaded, nothing is shown.
     */
    public static void showInformation(final float y) {
        float informationY = height * y;
        Log.d("JsCall", "转换后的y坐标" + informationY);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (y == 0) {
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                } else {
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                }
                // The margins are layout-parameter pixels, not dp.
                params.leftMargin = 20;
                params.rightMargin = 20;
                if (mNativeFrameLayout != null) {
                    ViewGroup parent = (ViewGroup) mNativeFrameLayout.getParent();
                    if (parent != null) {
                        parent.removeView(mNativeFrameLayout);
                    }
                }
                if (mNativeFrameLayout2 != null) {
                    ViewGroup parent = (ViewGroup) mNativeFrameLayout2.getParent();
                    if (parent != null) {
                        parent.removeView(mNativeFrameLayout2);
                    }
                }
                if (nativeNum == 1) {
                    if (mNativeFrameLayout != null) {
                        if (y != 0) {
                            mNativeFrameLayout.setY(informationY);
                        }
                        mActivity.addContentView(mNativeFrameLayout, params);
                        GetAdHelper.showNativeAd("AD1", Constants.adName, mNativeFrameLayout);
                    }

                } else {
                    if (mNativeFrameLayout2 != null) {
                        if (y != 0) {
                            mNativeFrameLayout2.setY(informationY);
                        }
                        mActivity.addContentView(mNativeFrameLayout2, params);
                        GetAdHelper.showNativeAd("AD2", Constants.adName, mNativeFrameLayout2);
                    }
                }
            }
        });
    }

    /**
     * Removes the native ad in the current slot, switches nativeNum to the other slot when that
     * one is loaded and requests a replacement.
     */
    public static void closeInformation() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeNum == 1) {
                    if (mNativeFrameLayout != null && mNativeFrameLayout.getParent() != null) {
                        ((ViewGroup) mNativeFrameLayout.getParent()).removeView(mNativeFrameLayout);
                        // For CSJ the SDK-side ad object of slot 1 is released as well; other
                        // networks only lose the view.
                        if (Constants.adName.equals("CSJ")) {
                            GetAdHelper.toutiaoinformationHub.destoryAd();
                        }
                        mNativeFrameLayout = null;
                    }
                    // The slot is cleared only when its container was attached; the switch to slot 2
                    // happens only when slot 2 was loaded.
                    nativeNum = mNativeFrameLayout2 != null ? 2 : 1;
                } else {
                    if (mNativeFrameLayout2.getParent() != null) {
                        ((ViewGroup) mNativeFrameLayout2.getParent()).removeView(mNativeFrameLayout2);
                        if (Constants.adName.equals("CSJ")) {
                            GetAdHelper.toutiaoinformationHub2.destoryAd();
                        }
                        mNativeFrameLayout2 = null;
                    }
                    nativeNum = 1;
                }
                // A cleared slot 1 is refilled, and the next show uses slot 2 if it was loaded, else
                // slot 1; after a cleared slot 2, slot 1 still exists, so slot 2 is refilled.
                loadInformation();
            }
        });
    }


    public static void loadInterstitialAd() {
    }

    /**
     * Runs on the caller's thread, unlike the other ad methods, and loads a new interstitial on
     * every call; all of its callbacks are empty, so the script gets no result.
     */
    public static void showInterstitialAd() {
        GetAdHelper.loadInterstitialAd(Constants.adName, mActivity, "INTERSTITIAL_AD_ID_PLACEHOLDER", new ToutiaoHubCallback() {
            @Override
            public void onError() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderError() {

            }
        });
    }


    /**
     * Releases each SDK hub that exists and stops any vibration; attached views are left in place.
     */
    public static void destroy() {
        if (GetAdHelper.toutiaoNativeExpressHub != null)
            GetAdHelper.toutiaoNativeExpressHub.destoryAd();
        if (GetAdHelper.toutiaoinformationHub != null)
            GetAdHelper.toutiaoinformationHub.destoryAd();
        if (GetAdHelper.toutiaoinformationHub2 != null)
            GetAdHelper.toutiaoinformationHub2.destoryAd();
        if (GetAdHelper.toutiaoInteractionExpressHub != null)
            GetAdHelper.toutiaoInteractionExpressHub.destoryAd();
        if (vibrator != null) vibrator.cancel();
    }

    /**
     * When WeChat is not installed, a toast is shown on the UI thread and no login starts; mWXSdk
     * must already exist through the constructor.
     */
    public static void wechatLogin() {
        if (Util.isWeixinAvilible(mActivity)) {
            mWXSdk.login();

        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "请先安装微信客户端", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Passes the token and openId to the script's wechatLogin as two separate quoted arguments, on
     * the GL thread.
     */
    public static void sendUserInfo(final String accessToken, final String openId) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i("JsCall", "openId," + openId);
                String jsCallStr = "cc.find('gameStart').getComponent('androidsdk').wechatLogin('" + accessToken + "','" + openId + "');";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    /**
     * Each of the vibratorNum entries lasts 100 ms. Vibrator patterns alternate wait and vibrate,
     * starting with a wait, so 4 gives two 100 ms pulses and 3 gives one. Repeat index -1 plays
     * the pattern once, 0 gives an empty pattern, and a negative count throws
     * NegativeArraySizeException.
     */
    public static void setVibrator(boolean isVibrator, int vibratorNum) {
        if (isVibrator) {
            vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = new long[vibratorNum];
            for (int i = 0; i < vibratorNum; i++) {
                pattern[i] = 100;
            }
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * Sends the plain event name to both UMSdk and TCAgent.
     */
    public static void umTrack(String event) {
        mUMSdk.track(event);
        if (mActivity != null)
            TCAgent.onEvent(mActivity, event);
    }

    /**
     * UMSdk receives an "enterLevel" event with a levelId attribute, while TCAgent receives the
     * level id itself as the event name.
     */
    public static void enterLevel(String levelId) {
        Map<String, String> levelMap = new HashMap<>();
        levelMap.put("levelId", levelId);
        mUMSdk.trackMap("enterLevel", levelMap);
        TCAgent.onEvent(mActivity, levelId);
    }

    /**
     * Same split as enterLevel: a "clickEvent" map for UMSdk and the raw name for TCAgent.
     */
    public static void clickEvent(String eventName) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("eventName", eventName);
        mUMSdk.trackMap("clickEvent", eventMap);
        TCAgent.onEvent(mActivity, eventName);
    }

    /**
     * The level lifecycle calls go only to UMSdk, not to TCAgent.
     */
    public static void startLevel(String levelId) {
        mUMSdk.startLevel(levelId);
    }

    public static void finishLevel(String levelId) {
        mUMSdk.finishLevel(levelId);
    }

    public static void failLevel(String levelId) {
        mUMSdk.failLevel(levelId);
    }

    /**
     * Ends the process directly, without finishing the activity or calling destroy.
     */
    public static void exitGame() {
        //退出游戏
        System.exit(0);
    }

    /**
     * Opens H5Activity with the address in the "url" extra.
     */
    public static void showAgreement(final String url) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, H5Activity.class);
                mActivity.startActivity(intent.putExtra("url", url));
            }
        });
    }


    /**
     * The only instance method; it triggers sign() on the script's 'sign' node.
     */
    public void callJsExitApplication() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsCallStr = "cc.find('sign').getComponent('sign').sign();";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    /**
     * Tells the script's loadScene component that the splash finished by calling showtype(true).
     */
    public static void callJsSplashLoadSuccess() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String js = "cc.find('Canvas').getComponent('loadScene').showtype(true);";
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode() {
        PackageManager pm = mActivity.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(mActivity.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Decodes the image at path and saves it as a JPEG at quality 60 under Pictures/idiom in
     * external storage, naming it with the current time in milliseconds. The media-scan broadcast
     * and the success or failure toast depend on whether compression succeeded.
     */
    public static void savePicture(String path) {
        TTAdManagerHolder.get().requestPermissionIfNecessary(mActivity);
        Bitmap bitmap = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(path));
            // A missing or undecodable file leaves bitmap null. isSuccess then becomes false, so
            // the empty output file is deleted and the failure toast is shown.
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Pictures/idiom";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            final boolean isSuccess = bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The media scan broadcast makes the new file visible to gallery apps; a failed save
            // keeps no file.
            if (isSuccess) {
                mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } else {
                file.delete();
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the first element of UMConfigure.getTestDeviceInfo.
     */
    public static String getDeviceId() {
        return UMConfigure.getTestDeviceInfo(mActivity)[0];
    }

    /**
     * Returns -1 when there is no network or it is unavailable, 1 for mobile data, and 2 for any
     * other connection type such as Wi-Fi.
     */
    public static int isNetworkAvailable() {
        ConnectivityManager mgr = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {  // 当前网络不可用
            return -1;
        } else {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { //移动网络
                return 1;
            } else {
                return 2;
            }
        }
    }
    /**
     * The same name that selects the CSJ-specific branches in closeBanner and closeInformation.
     */
    public static String getAdName() {
        return Constants.adName;
    }
}
