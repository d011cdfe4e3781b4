// Stand-in for Firebase Installations: an id per install, kept in SharedPreferences.
package com.google.firebase.installations;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<String> getId() {
        // This is a random UUID, not the 22-character form of a real installation id.
        String id = FirebaseApp.installId("installation_id");
        Log.d("FirebaseInstallations", "getId " + id);
        return Task.forResult(id);
    }
}
