/*
 * Drives JsCall's ad methods against GetAdHelper's placeholder hubs and checks two things: which
 * placeholders are visible on screen, found with shownAd, and which answers reached JS, read with
 * js(). Splash, banner, full and reward video, the two native slots and the interstitial each get
 * a test, and one more checks that destroying the activity detaches them all.
 * GetAdHelper.failLoads drives the error paths, and videos only finish loading when the main
 * looper is idled.
 */
package com.cynovia.idiom;

import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.adlibrary.util.Constants;
import com.android.adlibrary.util.GetAdHelper;
import com.cynovia.idiom.global.JsCall;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTest {
    @Test
    public void splashAnswersTrueWhenSkippedOrFailed() {
        // The string passed in comes back as the first part of the answer, so "t" is answered as
        // androidsdk('t,true').
        JsCall.showSplash("t");
        View container = activity.findViewById(R.id.splashFrameLayout);
        assertNotNull(container);
        // The click runs the skip listener, which answers true and takes the splash container off
        // the screen.
        shownAd("Splash").performClick();
        assertNull(container.getParent());
        // With failLoads set, getSplashAd calls the listener's onError, and that is answered true
        // as well, so "u" too gets true.
        GetAdHelper.failLoads = true;
        JsCall.showSplash("u");
        assertEquals(Arrays.asList(androidsdk("t,true"), androidsdk("u,true")), js());
    }

    @Test
    public void bannerHidesForCsjAndIsRemovedOtherwise() {
        // The banner's container sits at the bottom centre of the screen.
        JsCall.showBanner100();
        TextView banner = shownAd("Banner");
        View container = (View) banner.getParent();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // Under the CSJ provider, a close only sets the container to GONE, so the next showBanner
        // shows the same placeholder again.
        banner.performClick();
        assertEquals(View.GONE, container.getVisibility());
        JsCall.showBanner();
        assertEquals(banner, shownAd("Banner"));
        // Under any other provider name, closeBanner removes the container, and the next
        // showBanner builds a new placeholder.
        Constants.adName = "GDT";
        JsCall.closeBanner();
        assertNull(container.getParent());
        JsCall.showBanner();
        assertNotSame(banner, shownAd("Banner"));
    }

    @Test
    public void fullVideoAnswersFalseUntilLoaded() {
        videoAnswers(JsCall::showFullVideo);
    }

    @Test
    public void rewardVideoAnswersFalseUntilLoaded() {
        videoAnswers(JsCall::showRewardVideo);
    }

    /**
     * A failed load's render error answers false too; a loaded video answers true when closed,
     * and a show before the next one has loaded answers false.
     */
    private void videoAnswers(Consumer<String> show) {
        // A failed load fires onError and then onRenderError, and each answers false, which is why
        // "f,false" is expected twice.
        GetAdHelper.failLoads = true;
        show.accept("f");
        shadowOf(Looper.getMainLooper()).idle();
        GetAdHelper.failLoads = false;
        // "g" is asked while its load is still queued on the main looper, so it answers false.
        // Idling then runs the load, "h" plays the video through to its close and answers true,
        // and "i" finds the video already spent.
        show.accept("g");
        shadowOf(Looper.getMainLooper()).idle();
        show.accept("h");
        show.accept("i");
        assertEquals(Arrays.asList(androidsdk("f,false"), androidsdk("f,false"), androidsdk("g,false"),
                androidsdk("h,true"), androidsdk("i,false")), js());
    }

    @Test
    public void nativeAdsTakeTurnsInTwoSlots() {
        // Two loads fill both native slots, AD1 and AD2, so later shows can alternate between
        // them.
        JsCall.loadInformation();
        JsCall.loadInformation();
        JsCall.showInformation(0);
        View first = (View) shownAd("AD1").getParent();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);
        JsCall.closeInformation();
        assertNull(first.getParent());
        // An offset of 0.5 places the container at half the screen height, for example y = 960 on
        // a 1920-pixel-high display.
        JsCall.showInformation(0.5f);
        TextView second = shownAd("AD2");
        assertEquals(JsCall.height * 0.5f, ((View) second.getParent()).getY(), 0.01);
        // Clicking AD2 closes it, and the next show goes back to AD1.
        second.performClick();
        assertNull(shownAd("AD2"));
        JsCall.showInformation(0);
        assertNotNull(shownAd("AD1"));
    }

    /** A close with nothing loaded loads AD1; with AD2 never loaded, AD1 shows again after its close. */
    @Test
    public void oneNativeSlotShowsAgainAfterItsClose() {
        JsCall.closeInformation();
        JsCall.showInformation(0);
        TextView first = shownAd("AD1");
        first.performClick();
        JsCall.showInformation(0);
        assertNotNull(shownAd("AD1"));
        assertNotSame(first, shownAd("AD1"));
    }

    @Test
    public void interstitialShowsOverTheGameUntilClicked() {
        // Loading alone puts nothing on screen; only showInterstitialAd makes it visible.
        JsCall.loadInterstitialAd();
        assertNull(shownAd("Interstitial"));
        JsCall.showInterstitialAd();
        shownAd("Interstitial").performClick();
        assertNull(shownAd("Interstitial"));
    }

    @Test
    public void destroyReleasesEveryAd() {
        JsCall.showBanner();
        JsCall.loadInformation();
        JsCall.showInformation(0);
        JsCall.showInterstitialAd();
        JsCall.setVibrator(true, 3);
        List<TextView> ads = Arrays.asList(shownAd("Banner"), shownAd("AD1"), shownAd("Interstitial"));
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        assertTrue(vibrator.isVibrating());
        // Destroying the activity runs JsCall.destroy, which must detach every shown placeholder
        // and stop the vibration that was started.
        controller.pause().stop().destroy();
        for (TextView ad : ads) {
            assertNull(ad.getParent());
        }
        assertFalse(vibrator.isVibrating());
    }
}
