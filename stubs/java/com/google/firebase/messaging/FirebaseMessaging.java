// Stand-in for Firebase Cloud Messaging: a token per install, kept in SharedPreferences.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        String token = FirebaseApp.installId("messaging_token");
        Log.d("FirebaseMessaging", "getToken " + token);
        return Task.forResult(token);
    }
}
