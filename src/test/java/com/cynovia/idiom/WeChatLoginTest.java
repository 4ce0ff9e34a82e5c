/*
 * Follows the WeChat login path: the check for an installed client, the auth request sent to
 * WeChat, and WeChat's answer arriving through WXEntryActivity. An OK answer has its code
 * exchanged for a token by a local HTTP server, which the token URL property points to, and the
 * test waits for the token and openid to reach JS.
 */
package com.cynovia.idiom;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.cynovia.idiom.global.JsCall;
import com.cynovia.idiom.utils.WXSdk;
import com.cynovia.idiom.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WeChatLoginTest extends AppTest {
    @Test
    public void loginWithoutWeChatAsksToInstallIt() {
        // No com.tencent.mm package is installed, so login only shows the install toast and starts
        // no activity.
        JsCall.wechatLogin();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginSendsTheAuthRequestToWeChat() {
        // Registering the package makes the installed-client check pass, so the request is sent.
        installWeChat();
        JsCall.wechatLogin();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The request is rebuilt from the sent intent's extras to read the scope it carried.
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
    }

    /** The code of an OK answer is exchanged for the token on this machine; a cancelled one sends nothing. */
    @Test
    public void okAnswerGivesJsTheTokenAndOpenId() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sns/oauth2/access_token", exchange -> {
            // Pulls the code parameter out of the query, so code c2 is answered with token-c2 and
            // openid-c2.
            String code = exchange.getRequestURI().getQuery().replaceAll(".*code=([^&]*).*", "$1");
            byte[] body = ("{\"access_token\":\"token-" + code + "\",\"openid\":\"openid-" + code + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Points WXSdk's token exchange at the local server in place of the WeChat endpoint.
        System.setProperty(WXSdk.TOKEN_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort()
                + "/sns/oauth2/access_token");
        try {
            // The cancelled answer goes first; onResp drops it, so any JS call that appears can
            // only have come from c2.
            answer(BaseResp.ErrCode.ERR_USER_CANCEL, "c1");
            answer(BaseResp.ErrCode.ERR_OK, "c2");
            String expected = "cc.find('gameStart').getComponent('androidsdk').wechatLogin('token-c2','openid-c2');";
            // The token exchange runs on its own thread, so the test polls for up to about five
            // seconds.
            for (int i = 0; i < 100 && js().isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals(Collections.singletonList(expected), js());
        } finally {
            // Clearing the property and stopping the server even when the test fails keeps later
            // tests on the default endpoint.
            System.clearProperty(WXSdk.TOKEN_URL_PROPERTY);
            server.stop(0);
        }
    }

    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
    }

    /** WeChat answers through the OpenSDK's own channel, which starts WXEntryActivity. */
    private void answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The SDK's send starts WXEntryActivity. Robolectric only records that start, so the
        // activity is built from the recorded intent, and its onCreate passes the answer to
        // JsCall.mWXSdk.
        MMessageActV2.send(activity, args);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }
}
