/*
 * Converts a pixel length to density-independent pixels by dividing it by the display's density,
 * so 300 px at density 2.0 gives 150 dp.
 */
package com.cynovia.idiom.utils;

import android.content.Context;

public class DensityUtils {
    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
