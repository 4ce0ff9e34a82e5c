// Stand-in for the ad library's GetAdHelper: loads succeed at once, a video's on the main
// looper's next turn as it takes a while to fetch, and each ad shows as a ToutiaoAdHub
// placeholder; no ad network is asked.
package com.android.adlibrary.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.android.adlibrary.csj.ToutiaoAdHub;
import com.android.adlibrary.csj.ToutiaoHubCallback;
import com.android.adlibrary.csj.ToutiaoSplashHub;

public class GetAdHelper {
    /** Set only by a test: every load then fails, so the error paths run. */
    public static boolean failLoads = false;

    public static ToutiaoAdHub toutiaoNativeExpressHub;
    public static ToutiaoAdHub toutiaoinformationHub;
    public static ToutiaoAdHub toutiaoinformationHub2;
    public static ToutiaoAdHub toutiaoInteractionExpressHub;
    private static ToutiaoAdHub fullScreenHub;
    private static ToutiaoAdHub rewardHub;

    public static void getSplashAd(String adName, Activity activity, Class<?> next, FrameLayout container,
                                   String codeId, ToutiaoSplashHub.OnAdSkipListener listener) {
        if (failLoads) {
            listener.onError();
        } else {
            new ToutiaoAdHub(null).show(container, "Splash", 0xFF1565C0, true, listener::onItemClick);
        }
    }

    public static void getBannerAd(String adName, Activity activity, FrameLayout container, String codeId,
                                   ToutiaoHubCallback callback) {
        toutiaoNativeExpressHub = new ToutiaoAdHub(callback);
        toutiaoNativeExpressHub.load();
        toutiaoNativeExpressHub.show(container, "Banner", 0xFF2E7D32);
    }

    public static void loadFullScreenAd(String adName, Activity activity, String codeId, ToutiaoHubCallback callback) {
        fullScreenHub = new ToutiaoAdHub(callback);
        new Handler(Looper.getMainLooper()).post(fullScreenHub::load);
    }

    public static void getFullScreenAd(String adName, Activity activity) {
        fullScreenHub.playVideo();
    }

    public static void getRewardViewAd(String adName, Activity activity, ToutiaoHubCallback callback, String codeId) {
        rewardHub = new ToutiaoAdHub(callback);
        new Handler(Looper.getMainLooper()).post(rewardHub::load);
    }

    public static void showRewardVideoAd(String adName) {
        rewardHub.playVideo();
    }

    /** slot "AD1" fills toutiaoinformationHub, any other toutiaoinformationHub2. */
    public static void getNativeAd(String slot, String adName, Activity activity, FrameLayout container, int width,
                                   int height, String codeId, ToutiaoHubCallback callback) {
        ToutiaoAdHub hub = new ToutiaoAdHub(callback);
        if (slot.equals("AD1")) {
            toutiaoinformationHub = hub;
        } else {
            toutiaoinformationHub2 = hub;
        }
        hub.load();
    }

    public static void showNativeAd(String slot, String adName, FrameLayout container) {
        if (slot.equals("AD1")) {
            toutiaoinformationHub.show(container, slot, 0xFF6A1B9A);
        } else {
            toutiaoinformationHub2.show(container, slot, 0xFFEF6C00);
        }
    }

    /** Loads an interstitial and shows it over the game; a click removes it, then onAdClose. */
    public static void loadInterstitialAd(String adName, Activity activity, String codeId, ToutiaoHubCallback callback) {
        ToutiaoAdHub hub = new ToutiaoAdHub(callback);
        toutiaoInteractionExpressHub = hub;
        if (hub.load()) {
            hub.show(activity.findViewById(android.R.id.content), "Interstitial", 0xFFC62828, true, () -> {
                hub.destoryAd();
                callback.onAdClose();
            });
        }
    }
}
