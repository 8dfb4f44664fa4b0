// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging (not
// served here). It makes its own registration token: random, made once per process, so that the
// app's token flow runs (the token is stored and sent to the game server). Nothing is delivered.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final String token = "stand-in:" + UUID.randomUUID();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
