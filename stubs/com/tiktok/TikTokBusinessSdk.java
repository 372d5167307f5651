// Stand-in for the TikTok Business SDK (not the real SDK): once started, records each tracked event with its TikTok app id.
package com.tiktok;

import android.content.Context;

import com.tiktok.appevents.base.EventName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TikTokBusinessSdk {
    private static final List<String> EVENTS = new ArrayList<>();
    private static TTConfig config;

    private TikTokBusinessSdk() {}

    public static void initializeSdk(TTConfig ttConfig) {
        config = ttConfig;
    }

    /** Dropped until the SDK is started, as the real SDK does. */
    public static void trackTTEvent(EventName event) {
        if (config == null) return;
        synchronized (EVENTS) { EVENTS.add(config.ttAppId + "/" + event); }
    }

    /** Each recorded event as "ttAppId/EVENT". */
    public static List<String> getTrackedEvents() {
        synchronized (EVENTS) { return Collections.unmodifiableList(new ArrayList<>(EVENTS)); }
    }

    public static class TTConfig {
        private String appId, ttAppId;

        public TTConfig(Context context) {}

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }
    }
}
