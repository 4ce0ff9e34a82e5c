// Stand-in for TalkingData's TCAgent, which no registry serves: it logs each event.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static final String TAG = "TCAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, eventId);
    }
}
