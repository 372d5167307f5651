// Stand-in for the Play install referrer client (not the real library): the referrer is the last
// one recorded (install broadcast seen by CampaignTrackingReceiver, or setStandInReferrer), with the
// moment it was recorded as click time and the moment of connecting as install-begin time.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;

        private InstallReferrerResponse() {}
    }

    public static final class Builder {
        private Builder() {}
        public InstallReferrerClient build() { return new InstallReferrerClient(); }
    }

    private static String referrer = "";
    private static long referrerSeconds;
    private volatile long connectedSeconds = -1;

    private InstallReferrerClient() {}
    public static Builder newBuilder(Context context) { return new Builder(); }

    /** Stand-in setting: records the referrer text the next client reads. */
    public static synchronized void setStandInReferrer(String text) {
        referrer = text == null ? "" : text;
        referrerSeconds = System.currentTimeMillis() / 1000;
    }

    public void startConnection(InstallReferrerStateListener listener) {
        connectedSeconds = System.currentTimeMillis() / 1000;
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK));
    }

    /** Closes the connection: the details can't be read any more. */
    public void endConnection() {
        connectedSeconds = -1;
    }

    public ReferrerDetails getInstallReferrer() {
        if (connectedSeconds < 0) throw new IllegalStateException("not connected");
        synchronized (InstallReferrerClient.class) {
            return new ReferrerDetails(referrer, referrerSeconds, connectedSeconds);
        }
    }
}
