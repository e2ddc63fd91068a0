/* Stand-in for Firebase Realtime Database (the server and its client can't be had here): why the database
 * file could not be read or parsed. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
