// Stand-in for Firebase Analytics (not the real SDK): records each logged event (name and a copy
// of its parameters) while collection is enabled.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    public static class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;
    private final List<LoggedEvent> events = new ArrayList<>();
    private volatile boolean enabled = true;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) { this.enabled = enabled; }

    /**
     * Events are kept in memory for getLoggedEvents rather than sent to Google Analytics as
     * Firebase does, and names and params go unchecked here.
     */
    public void logEvent(String name, Bundle params) {
        if (!enabled) return;
        synchronized (events) { events.add(new LoggedEvent(name, params == null ? null : new Bundle(params))); }
    }

    public List<LoggedEvent> getLoggedEvents() {
        synchronized (events) { return Collections.unmodifiableList(new ArrayList<>(events)); }
    }
}
