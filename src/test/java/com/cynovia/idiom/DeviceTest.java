/*
 * Covers JsCall's device-facing calls: vibration, the back key, the splash-load callback, the
 * version code, ad provider name and device id, opening the agreement page, saving a picture, and
 * reading the network state. Each test uses the Robolectric shadows to set up the device or to
 * observe it.
 */
package com.cynovia.idiom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.adlibrary.util.Constants;
import com.cynovia.idiom.app.H5Activity;
import com.cynovia.idiom.global.JsCall;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends AppTest {
    @Test
    public void vibratesOnlyWhenAsked() {
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        // With the switch off, no vibration starts even though a count is given.
        JsCall.setVibrator(false, 3);
        assertFalse(vibrator.isVibrating());
        JsCall.setVibrator(true, 3);
        // A count of 3 gives a three-entry pattern of 100 ms steps, and a repeat of -1 plays the
        // pattern only once.
        assertArrayEquals(new long[]{100, 100, 100}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
    }

    @Test
    public void backKeyAsksTheSignComponent() {
        // The back key goes to callJsExitApplication, which only evaluates the sign component's
        // call in JS.
        activity.onBackPressed();
        assertEquals(Collections.singletonList("cc.find('sign').getComponent('sign').sign();"), js());
    }

    @Test
    public void splashLoadSuccessReachesTheLoadScene() {
        JsCall.callJsSplashLoadSuccess();
        assertEquals(Collections.singletonList("cc.find('Canvas').getComponent('loadScene').showtype(true);"), js());
    }

    @Test
    public void versionCodeAndAdNameComeFromTheAppAndTheAdLibrary() {
        // 1 is the versionCode of the app under test.
        assertEquals(1, JsCall.getVersionCode());
        assertEquals(Constants.adName, JsCall.getAdName());
    }

    @Test
    public void deviceIdIsUmengsFirstEntry() {
        // The device id is the first element of the array returned by
        // UMConfigure.getTestDeviceInfo.
        assertEquals(UMConfigure.getTestDeviceInfo(activity)[0], JsCall.getDeviceId());
    }

    @Test
    public void agreementOpensInAWebView() {
        // Robolectric records the started intent rather than launching it, so the page is built
        // from that intent to check the url it loads.
        JsCall.showAgreement("https://example.com/agreement.html");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        // The WebView is the only child of the content view.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/agreement.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void savePictureCopiesIntoPicturesIdiom() throws Exception {
        // A real 4x4 PNG in the cache gives savePicture a readable source file.
        File image = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/idiom");
        // The Pictures folder is absent beforehand, so savePicture has to create the whole folder
        // path itself.
        assertFalse(dir.getParentFile().exists());
        JsCall.savePicture(image.getPath());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // Exactly one file is written, with a .jpg name and a non-zero size.
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // A source file that does not exist ends in the failure toast.
        JsCall.savePicture(new File(activity.getCacheDir(), "missing.png").getPath());
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkStateIsNoneMobileOrOther() {
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        // No active network gives -1, mobile gives 1, and Wi-Fi (standing for any other type)
        // gives 2.
        int none = JsCall.isNetworkAvailable();
        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        int mobile = JsCall.isNetworkAvailable();
        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        assertEquals(Arrays.asList(-1, 1, 2), Arrays.asList(none, mobile, JsCall.isNetworkAvailable()));
    }

    /**
     * Builds a connected, available NetworkInfo of the given type with subtype 0.
     */
    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }
}
