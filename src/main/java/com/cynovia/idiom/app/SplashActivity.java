package com.cynovia.idiom.app;

import android.app.Activity;
import android.os.Bundle;

import com.cynovia.idiom.global.JsCall;

/**
 * The launcher: sets up the JS bridge before any JS call, asks JS on the back key, and releases the
 * ads when it goes.
 */
public class SplashActivity extends Activity {
    private JsCall jsCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsCall = new JsCall(this);
    }

    @Override
    public void onBackPressed() {
        jsCall.callJsExitApplication();
    }

    @Override
    protected void onDestroy() {
        JsCall.destroy();
        super.onDestroy();
    }
}
