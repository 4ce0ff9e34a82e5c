// Stand-in for the ad library's callback of a loaded or shown ad.
package com.android.adlibrary.csj;

public interface ToutiaoHubCallback {
    void onError();

    void onAdShow();

    void onAdClose();

    void onRenderSuccess();

    void onRenderError();
}
