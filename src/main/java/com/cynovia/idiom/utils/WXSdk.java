package com.cynovia.idiom.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cynovia.idiom.global.JsCall;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * WeChat login: login() asks WeChat for an auth code; WeChat's answer comes back through
 * WXEntryActivity, and an OK code is exchanged for access_token and openid, which go to JS.
 */
public class WXSdk implements IWXAPIEventHandler {
    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    private static final String APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";
    /** The system property that points the token exchange at another OAuth endpoint. */
    public static final String TOKEN_URL_PROPERTY = "wechat.tokenUrl";
    private static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private final IWXAPI api;

    public WXSdk(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        api.registerApp(APP_ID);
    }

    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "idiom_login";
        api.sendReq(req);
    }

    public void handleIntent(Intent intent) {
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /** Only an OK auth answer goes on; a cancelled or refused one sends JS nothing. */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) resp).code;
            new Thread(() -> requestToken(code)).start();
        }
    }

    private void requestToken(String code) {
        try {
            String url = System.getProperty(TOKEN_URL_PROPERTY, TOKEN_URL) + "?appid=" + APP_ID + "&secret=" + APP_SECRET
                    + "&code=" + URLEncoder.encode(code, "UTF-8") + "&grant_type=authorization_code";
            String body;
            try (InputStream in = new URL(url).openStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject json = new JSONObject(body);
            JsCall.sendUserInfo(json.getString("access_token"), json.getString("openid"));
        } catch (IOException | JSONException e) {
            Log.e("WXSdk", "access_token request failed", e);
        }
    }
}
