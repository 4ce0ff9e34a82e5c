/*
 * Base class of every app test. Before each test it puts JsCall's static fields back to the values
 * they had at the first start, resets the ad library's switches, and launches SplashActivity
 * through the launcher intent. Helpers then read the JS calls from the bridge's log and search the
 * view tree for a visible ad placeholder.
 */
package com.cynovia.idiom;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.adlibrary.util.Constants;
import com.android.adlibrary.util.GetAdHelper;
import com.cynovia.idiom.app.SplashActivity;
import com.cynovia.idiom.global.JsCall;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Starts the app as its launcher does; the JS part is played by calling JsCall after the start,
 * and what JS got is read from the Cocos stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static field to value, captured on the first startApp call, before any activity has been
     * built.
     */
    private static Map<Field, Object> initialJsCallState;
    protected ActivityController<SplashActivity> controller;
    protected SplashActivity activity;

    /** JsCall's state is static and outlives a test's activity: each test begins from the first one. */
    @Before
    public void startApp() throws Exception {
        // Only static fields are captured, because JsCall's shared state lives in them.
        if (initialJsCallState == null) {
            initialJsCallState = new HashMap<>();
            for (Field field : JsCall.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    initialJsCallState.put(field, field.get(null));
                }
            }
        }
        // Restoring happens before the activity is built, so values left by an earlier test's
        // activity are gone when the new activity creates its JsCall.
        for (Map.Entry<Field, Object> entry : initialJsCallState.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        // Every test starts with successful ad loads and the CSJ provider; a test that changes
        // them does not affect the next one.
        GetAdHelper.failLoads = false;
        Constants.adName = "CSJ";
        // The intent is resolved from the manifest's launcher entry, so the activity started is
        // the one a user would start.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cynovia.idiom");
        // setup takes the activity through create, start and resume, so it is fully on screen when
        // the test body runs.
        controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        activity = controller.get();
    }

    protected static List<String> js() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    protected static List<String> logs(String tag) {
        // ShadowLog keeps every message by tag, in order, for the whole test.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    protected static String androidsdk(String answer) {
        // For example, androidsdk("t,true") gives
        // cc.find('gameStart').getComponent('androidsdk').androidsdk('t,true');
        return "cc.find('gameStart').getComponent('androidsdk').androidsdk('" + answer + "');";
    }

    /** The ad placeholder labelled label on screen, or null. */
    protected TextView shownAd(String label) {
        return find(activity.findViewById(android.R.id.content), label);
    }

    /**
     * Searches depth-first for the first TextView whose text equals label. isShown is false if the
     * view or any ancestor is not visible, so an ad whose container is GONE counts as absent.
     */
    private static TextView find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
