/* Stand-in for Firebase Realtime Database (the server and its client can't be had here): one database per
 * process whose tree is read from the JSON file named by the system property "firebase.database.file";
 * with no setting the database is empty. */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
