// Stand-in for Firebase Realtime Database: children ordered by a child value, cut to the last N.
package com.google.firebase.database;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final int limit;

    Query(FirebaseDatabase db, List<String> path, String orderBy, int limit) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, limit);
    }

    /**
     * Any n is accepted here; the real limitToLast throws for n not above zero or for a second
     * limit.
     */
    public Query limitToLast(int n) {
        return new Query(db, path, orderBy, n);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Log.d("Query", "addValueEventListener " + path + " " + orderBy + " " + limit);
        db.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(this, listener);
    }

    DataSnapshot snapshot(Object node) {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        if (!(node instanceof Map)) {
            return new DataSnapshot(key, node);
        }
        // Keys sort as plain strings, so "10" comes before "2"; the real SDK puts keys that parse
        // as 32-bit integers first, in numeric order.
        List<Map.Entry<String, Object>> children = new ArrayList<>(new TreeMap<>((Map<String, Object>) node).entrySet());
        children.sort((a, b) -> compare(orderValue(a.getValue()), orderValue(b.getValue())));
        Map<String, Object> kept = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children.subList(Math.max(0, children.size() - limit), children.size())) {
            kept.put(e.getKey(), e.getValue());
        }
        return new DataSnapshot(key, kept);
    }

    private Object orderValue(Object child) {
        return orderBy != null && child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
    }

    // Missing first, then booleans, numbers, strings, others.
    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    private static int compare(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb || ra == 0 || ra == 4) {
            return ra - rb;
        }
        return ra == 2 ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue()) : ((Comparable) a).compareTo(b);
    }
}
