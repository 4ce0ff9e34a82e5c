// Stand-in for the Cocos engine's JS bridge: it logs each script, the line the game's JS would run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String js) {
        Log.i(TAG, js);
    }
}
