// Stand-in for Firebase Auth: local anonymous sign-in with a fresh uid.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        Log.d("FirebaseAuth", "signInAnonymously");
        // A fresh uid is made on each call; the real SDK returns the anonymous user already signed
        // in.
        return Task.call(() -> {
            currentUser = new FirebaseUser(UUID.randomUUID().toString());
            Log.d("FirebaseAuth", "signed in as " + currentUser.getUid());
            return new AuthResult(currentUser);
        });
    }
}
