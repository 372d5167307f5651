// Stand-in for the AppLovin MAX rewarded ad (not the real SDK): one per unit id; a load succeeds
// for any non-blank unit id, and a shown ad is displayed, paid, rewarded and hidden in turn.
// Every callback is posted on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static synchronized MaxRewardedAd getInstance(String adUnitId) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { revenueListener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                ready = false;
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(-1, "ad unit id is empty"));
                return;
            }
            ready = true;
            if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId, ""));
        });
    }

    public boolean isReady() { return ready; }

    public void showAd(String placement, String customData, Activity activity) {
        final MaxAd ad = new MaxAd(adUnitId, placement);
        if (!ready) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onAdDisplayFailed(ad, new MaxError(-2, "ad is not ready"));
            });
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (listener != null) listener.onUserRewarded(ad, new MaxReward("reward", 1));
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    /** Drops the listeners and the loaded ad; the next getInstance for this unit gives a new ad. */
    public void destroy() {
        listener = null;
        revenueListener = null;
        ready = false;
        synchronized (MaxRewardedAd.class) { INSTANCES.remove(adUnitId, this); }
    }
}
