/*
 * Checks that each JsCall tracking call reaches the right analytics SDK. TalkingData is read back
 * from its log tag, and Umeng from the event table in its local database once the app has gone to
 * the background.
 */
package com.cynovia.idiom;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.cynovia.idiom.global.JsCall;
import com.tendcloud.tenddata.TCAgent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Alone in its class: Umeng keeps the app of its first start in a JVM. */
public class AnalyticsTest extends AppTest {
    @Test
    public void eventsReachUmengAndTalkingData() throws Exception {
        JsCall.umTrack("share");
        JsCall.enterLevel("L3");
        JsCall.clickEvent("hint");
        JsCall.startLevel("L3");
        JsCall.finishLevel("L3");
        JsCall.failLevel("L4");
        // Only the first three calls reach TalkingData; the start, finish and fail level calls go
        // to Umeng alone.
        assertEquals(Arrays.asList("share", "L3", "hint"), logs(TCAgent.TAG));
        // Umeng stores the events it got once the app leaves the foreground.
        controller.pause().stop();
        List<String> expected = Arrays.asList("share", "enterLevel", "clickEvent", "startLevel", "finishLevel", "failLevel");
        List<String> stored = new ArrayList<>();
        // Umeng writes at some point after the pause, so the database is polled up to 100 times at
        // 50 ms intervals, about five seconds in all.
        for (int i = 0; i < 100 && !stored.containsAll(expected); i++) {
            Thread.sleep(50);
            stored = umengEvents();
        }
        assertTrue(stored + " lacks some of " + expected, stored.containsAll(expected));
    }

    private List<String> umengEvents() {
        List<String> events = new ArrayList<>();
        // Each row of the __et table in ua.db holds one stored event name in its __e column.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("ua.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor cursor = db.rawQuery("SELECT __e FROM __et", null)) {
            while (cursor.moveToNext()) {
                events.add(cursor.getString(0));
            }
        } catch (SQLiteException notYetWritten) {
            // Umeng makes its database on the first write.
        }
        return events;
    }
}
