// Stand-in for the Adjust SDK entry point (not the real SDK): keeps the config, reports the
// attribution once after init, hands back a device-local adid and records every tracked event.
// Callbacks are posted on the main looper.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Adjust {
    static final String SDK_VERSION = "android-standin-1.0";
    private static final String ADID = UUID.randomUUID().toString().replace("-", "");
    private static final List<AdjustEvent> EVENTS = new ArrayList<>();
    private static volatile AdjustConfig config;

    private Adjust() {}

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        final OnAttributionChangedListener l = adjustConfig.attributionListener;
        if (l != null) {
            final AdjustAttribution attribution = new AdjustAttribution(adjustConfig.defaultTracker);
            new Handler(Looper.getMainLooper()).post(() -> l.onAttributionChanged(attribution));
        }
    }

    /** The config of the last initSdk, or null before it. */
    public static void getAdid(OnAdidReadListener listener) { new Handler(Looper.getMainLooper()).post(() -> listener.onAdidRead(ADID)); }

    public static void getSdkVersion(OnSdkVersionReadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkVersionRead(SDK_VERSION));
    }

    public static void trackEvent(AdjustEvent event) {
        synchronized (EVENTS) { EVENTS.add(event); }
    }

    public static List<AdjustEvent> getTrackedEvents() {
        synchronized (EVENTS) { return Collections.unmodifiableList(new ArrayList<>(EVENTS)); }
    }
}
