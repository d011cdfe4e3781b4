// Stand-in for Firebase core: the kept application context and per-install ids.
package com.google.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class FirebaseApp {
    private static Context context;

    /**
     * This must run before context() works; the real default app initializes itself at process
     * start.
     */
    public static void init(Context c) {
        if (context != c.getApplicationContext()) {
            context = c.getApplicationContext();
            Log.d("FirebaseApp", "init " + context);
        }
    }

    public static Context context() {
        if (context == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return context;
    }

    public static String installId(String name) {
        SharedPreferences prefs = context().getSharedPreferences("firebase_ids", Context.MODE_PRIVATE);
        String id = prefs.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(name, id).apply();
        }
        return id;
    }
}
