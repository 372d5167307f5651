// Stand-in for the Facebook access token tracker (not the real SDK): while tracking, it is told of
// every change of the current token. It starts tracking when built.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> TRACKING = new ArrayList<>();

    public AccessTokenTracker() { startTracking(); }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        synchronized (TRACKING) { if (!TRACKING.contains(this)) TRACKING.add(this); }
    }

    public void stopTracking() {
        synchronized (TRACKING) { TRACKING.remove(this); }
    }

    static void notifyChanged(AccessToken oldToken, AccessToken newToken) {
        List<AccessTokenTracker> copy;
        synchronized (TRACKING) { copy = new ArrayList<>(TRACKING); }
        for (AccessTokenTracker t : copy) t.onCurrentAccessTokenChanged(oldToken, newToken);
    }
}
