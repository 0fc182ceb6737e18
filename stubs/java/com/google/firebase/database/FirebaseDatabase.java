package com.google.firebase.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Small replacement for Firebase Realtime Database (firebase-database is not served): keeps every
 * value written, by its path, in this process.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final Map<String, Object> values = new ConcurrentHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
