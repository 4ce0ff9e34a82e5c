package com.cynovia.idiom.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.cynovia.idiom.global.JsCall;

/**
 * Where WeChat answers: the answer goes to JsCall's WXSdk, and this activity ends.
 */
public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsCall.mWXSdk.handleIntent(getIntent());
        finish();
    }
}
