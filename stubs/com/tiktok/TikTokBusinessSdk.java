// Stand-in for the TikTok Business SDK (not the real SDK): records each tracked event.
package com.tiktok;

import com.tiktok.appevents.base.EventName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TikTokBusinessSdk {
    private static final List<EventName> EVENTS = new ArrayList<>();

    private TikTokBusinessSdk() {}

    public static void trackTTEvent(EventName event) {
        synchronized (EVENTS) { EVENTS.add(event); }
    }

    public static List<EventName> getTrackedEvents() {
        synchronized (EVENTS) { return Collections.unmodifiableList(new ArrayList<>(EVENTS)); }
    }
}
