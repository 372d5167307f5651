// Stand-in for Firebase Cloud Messaging (not the real SDK): a device-local token made once per
// process, handed out through a completed Task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = "fcm-" + UUID.randomUUID();
    private volatile boolean autoInitEnabled;

    private FirebaseMessaging() {}
    public static FirebaseMessaging getInstance() { return INSTANCE; }
    public void setAutoInitEnabled(boolean enabled) { autoInitEnabled = enabled; }
    public Task<String> getToken() { return Tasks.forResult(token); }
}
