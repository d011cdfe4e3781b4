// Stand-in for Firebase Realtime Database: a path in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, Integer.MAX_VALUE);
    }

    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        // Path characters are not checked here; the real child throws on '.', '#', '$', '[' or
        // ']'.
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                p.add(key);
            }
        }
        return new DatabaseReference(db, p);
    }

    public Task<Void> setValue(Object value) {
        db.write(path, value);
        return Task.forResult(null);
    }
}
