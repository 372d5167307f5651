// Stand-in for the Facebook SDK settings (not the real SDK): the app id sign-in and share need.
package com.facebook;

public final class FacebookSdk {
    private static volatile String applicationId;

    private FacebookSdk() {}
    public static void setApplicationId(String id) { applicationId = id; }
    public static String getApplicationId() { return applicationId; }
}
