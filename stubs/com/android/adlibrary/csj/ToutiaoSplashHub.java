// Stand-in for the ad library's splash hub: only its listener is used.
package com.android.adlibrary.csj;

public class ToutiaoSplashHub {
    public interface OnAdSkipListener {
        void onItemClick();

        void onError();
    }
}
