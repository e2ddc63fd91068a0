/* Stand-in for Firebase Realtime Database (the server and its client can't be had here): the listener that
 * DatabaseReference.addValueEventListener calls with the node's snapshot or with an error. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
