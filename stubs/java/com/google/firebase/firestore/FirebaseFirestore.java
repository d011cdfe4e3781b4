// Stand-in for Cloud Firestore: only the instance is obtained.
package com.google.firebase.firestore;

import android.util.Log;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        Log.d("FirebaseFirestore", "getInstance");
        return INSTANCE;
    }
}
