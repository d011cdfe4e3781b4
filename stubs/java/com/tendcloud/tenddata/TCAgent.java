// Stand-in for the TalkingData analytics SDK (TCAgent): keeps and logs what it is handed.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each call is only appended to received and, with LOG_ON set, logged; unlike the real SDK,
 * nothing is sent to TalkingData.
 */
public class TCAgent {
    private static final String TAG = "TCAgent";
    public static boolean LOG_ON = false;
    /** Everything handed in, in order, as "call: arguments". */
    public static final List<String> received = new ArrayList<>();

    private static void keep(String entry) {
        received.add(entry);
        if (LOG_ON) {
            Log.d(TAG, entry);
        }
    }

    public static void init(Context context, String appId, String channelId) {
        keep("init: " + appId + " " + channelId);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        keep("setReportUncaughtExceptions: " + enabled);
    }

    public static void onPause(Activity activity) {
        keep("onPause: " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        keep("onResume: " + activity.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        keep("onEvent: " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        keep("onEvent: " + eventId + " " + label + " " + params);
    }
}
