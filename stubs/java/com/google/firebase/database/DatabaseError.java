// Stand-in for Firebase Realtime Database: a cancel reason (the in-memory tree never cancels).
package com.google.firebase.database;

public class DatabaseError {
    public Exception toException() {
        return new RuntimeException("Database listener cancelled");
    }
}
