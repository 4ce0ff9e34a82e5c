/*
 * Initialises Umeng in the constructor, so analytics is configured before any of its event methods
 * can run. Every event method then reports against the activity given at construction: track sends
 * a bare event, trackMap adds key-value attributes, and the three level methods send fixed event
 * names.
 */
package com.cynovia.idiom.utils;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * Umeng analytics: initialised once with the app key; level events go through MobclickAgent with
 * the level id as their label.
 */
public class UMSdk {
    private static final String APP_KEY = "UMENG_APP_KEY_PLACEHOLDER";
    private static final String CHANNEL = "default";
    private final Activity mActivity;

    public UMSdk(Activity activity) {
        mActivity = activity;
        UMConfigure.init(activity, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public void track(String event) {
        MobclickAgent.onEvent(mActivity, event);
    }

    public void trackMap(String event, Map<String, String> map) {
        MobclickAgent.onEvent(mActivity, event, map);
    }

    /**
     * The level id goes as the event label, so startLevel("L3") records an event named startLevel
     * with the label L3.
     */
    public void startLevel(String levelId) {
        MobclickAgent.onEvent(mActivity, "startLevel", levelId);
    }

    public void finishLevel(String levelId) {
        MobclickAgent.onEvent(mActivity, "finishLevel", levelId);
    }

    public void failLevel(String levelId) {
        MobclickAgent.onEvent(mActivity, "failLevel", levelId);
    }
}
