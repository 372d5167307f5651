// Stand-in for the Adjust SDK config (not the real SDK): keeps what is set for Adjust.initSdk.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;
    String fbAppId;
    String defaultTracker;
    String externalDeviceId;
    LogLevel logLevel;
    OnAttributionChangedListener attributionListener;

    /**
     * This stub ignores the context, which the Adjust SDK keeps for its later work.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public String getEnvironment() { return environment; }
    public void setFbAppId(String id) { fbAppId = id; }
    public void setDefaultTracker(String token) { defaultTracker = token; }
    public void setExternalDeviceId(String id) { externalDeviceId = id; }
    public void setLogLevel(LogLevel level) { logLevel = level; }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }
}
