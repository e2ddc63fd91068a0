/* Stand-in for Firebase Realtime Database (the server and its client can't be had here): a reference to the
 * node at a "/"-separated path. addValueEventListener reads the JSON file named by the system property
 * "firebase.database.file" and, on the main thread after the call returns, hands the listener a snapshot of
 * that node, or calls onCancelled saying why the file could not be read or parsed. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    static final String FILE_PROPERTY = "firebase.database.file";

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        String file = System.getProperty(FILE_PROPERTY);
        Object node = null;
        if (file != null) {
            try {
                node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            } catch (IOException e) {
                final DatabaseError error = new DatabaseError("Cannot read database file " + file + ": " + e);
                handler.post(() -> listener.onCancelled(error));
                return listener;
            } catch (JSONException e) {
                final DatabaseError error = new DatabaseError("Cannot parse database file " + file + ": " + e.getMessage());
                handler.post(() -> listener.onCancelled(error));
                return listener;
            }
        }
        String key = null;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            node = DataSnapshot.child(node, part);
            key = part;
        }
        final DataSnapshot snapshot = new DataSnapshot(key, node);
        handler.post(() -> listener.onDataChange(snapshot));
        return listener;
    }
}
