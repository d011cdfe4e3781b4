// Stand-in for Firebase Realtime Database: an in-memory tree; writes notify listeners on overlapping paths.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final List<Pair<Query, ValueEventListener>> listeners = new ArrayList<>();
    private Object root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * This only logs: the tree is never kept on disk, and no call order is enforced, whereas the
     * real SDK throws when this comes after other use.
     */
    public void setPersistenceEnabled(boolean enabled) {
        Log.d("FirebaseDatabase", "setPersistenceEnabled " + enabled);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    void write(List<String> path, Object value) {
        Log.d("FirebaseDatabase", "setValue " + path + " = " + value);
        root = put(root, path, 0, value);
        for (Pair<Query, ValueEventListener> l : listeners) {
            int n = Math.min(path.size(), l.first.path.size());
            if (path.subList(0, n).equals(l.first.path.subList(0, n))) {
                deliver(l.first, l.second);
            }
        }
    }

    void listen(Query query, ValueEventListener listener) {
        listeners.add(new Pair<>(query, listener));
        deliver(query, listener);
    }

    void unlisten(Query query, ValueEventListener listener) {
        listeners.removeIf(l -> l.first == query && l.second == listener);
    }

    private void deliver(Query query, ValueEventListener listener) {
        Object node = root;
        for (String key : query.path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        DataSnapshot snapshot = query.snapshot(node);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        Object child = put(copy.remove(path.get(i)), path, i + 1, value);
        if (child != null) {
            copy.put(path.get(i), child);
        }
        return copy.isEmpty() ? null : copy;
    }
}
