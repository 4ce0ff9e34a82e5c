/*
 * Launches the app and checks the static state that JsCall sets up: the display size and one WXSdk
 * and one UMSdk. It then shows that building a second JsCall keeps those same SDK objects.
 */
package com.cynovia.idiom;

import android.view.Display;

import com.cynovia.idiom.global.JsCall;
import com.cynovia.idiom.utils.UMSdk;
import com.cynovia.idiom.utils.WXSdk;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** The start: `mvn -B test -Dtest=StartTest` launches SplashActivity and prints what it set up. */
public class StartTest extends AppTest {
    @Test
    public void launcherStartsTheBridgeOnce() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        // JsCall's width and height must equal the default display's size.
        assertEquals(display.getWidth(), JsCall.width);
        assertEquals(display.getHeight(), JsCall.height);
        WXSdk wxSdk = JsCall.mWXSdk;
        UMSdk umSdk = JsCall.mUMSdk;
        assertNotNull(wxSdk);
        assertNotNull(umSdk);
        // Building a second JsCall leaves both SDK objects in place, so the WeChat and Umeng setup
        // happens only once.
        new JsCall(activity);
        assertSame(wxSdk, JsCall.mWXSdk);
        assertSame(umSdk, JsCall.mUMSdk);
        // Prints a one-line summary, for example "SplashActivity started: display 320x470, WXSdk
        // and UMSdk made".
        System.out.println(activity.getClass().getSimpleName() + " started: display " + JsCall.width + "x"
                + JsCall.height + ", WXSdk and UMSdk made");
    }
}
