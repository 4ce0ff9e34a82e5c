package com.cynovia.idiom.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {
    /**
     * True when WeChat (package com.tencent.mm, named in the manifest's queries) is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
