// Stand-in for Firebase Analytics: keeps each logged event in memory (events).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        FirebaseApp.init(context);
        return INSTANCE;
    }

    /**
     * Unlike the real logEvent, names and params are not checked, and the event is only kept in
     * events, never uploaded.
     */
    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + copy);
        events.add(new Pair<>(name, copy));
    }

    public Task<String> getAppInstanceId() {
        String id = FirebaseApp.installId("app_instance_id");
        Log.d("FirebaseAnalytics", "getAppInstanceId " + id);
        return Task.forResult(id);
    }

    public static final class Param {
        public static final String AD_PLATFORM = "ad_platform";
        public static final String AD_SOURCE = "ad_source";
        public static final String AD_FORMAT = "ad_format";
        public static final String AD_UNIT_NAME = "ad_unit_name";
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
    }
}
