// Stand-in for the ad library's TTAdManagerHolder: the ad SDK's permission prompt has nothing to ask here.
package com.android.adlibrary.csj;

import android.content.Context;

public class TTAdManagerHolder {
    private static final TTAdManagerHolder INSTANCE = new TTAdManagerHolder();

    public static TTAdManagerHolder get() {
        return INSTANCE;
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
