/*
 * Wraps one AppLovin MAX rewarded ad unit for one game scene. The constructor registers the SDK
 * listeners and starts the first load, and from then on the listener callbacks drive the
 * lifecycle. Load results, display, click, reward, close and revenue events go to LoginTracker
 * with a numeric event code, and most of them are also forwarded to the game's GameSDKAdListener.
 * Closing, display failure and load failure each lead back to loadAd, the last one after a backoff
 * delay, so the unit keeps reloading itself. The fields adLoaded, retryCount and packetIdText are
 * shared between the public calls and the callbacks.
 */
package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

import smwl.report.LoginTracker;
import smwl.util.ResourceUtil;
import smwl.util.MainThreadHelper;
import smwl.util.TokenUtil;
import smwl.log.Logger;

public class AdItem {
    private String sceneId;
    private String adId;

    private Activity activity;
    private Context appContext;

    private final MaxRewardedAd rewardedAd;
    /**
     * Set true only in onAdLoaded. It is cleared at the start of every loadAd and on any load or
     * display failure, and isAdReady checks it before asking the SDK.
     */
    private boolean adLoaded;
    /**
     * Counts consecutive failed loads. onAdLoadFailed raises it to lengthen the retry delay, and a
     * successful load resets it to zero.
     */
    private int retryCount;

    private GameSDKAdListener adListener;
    /**
     * Time of the last showAd call that passed the 3000 ms gap check. Because it starts at 0, the
     * first call always passes.
     */
    private long lastShowTime = 0;

    /**
     * Copied from Conf.packetId on every load. Reports and the reward token therefore use the
     * value from the most recent load, not the value at construction.
     */
    private String packetIdText = "";

    /**
     * Empty until a show request finds the ad ready. After that, load reports carry the scene of
     * the most recent show.
     */
    private String showSceneId = "";

    public AdItem(Activity activity, String sceneId, String adId, GameSDKAdListener adListener){
        this.activity = activity;
        this.appContext = activity.getApplicationContext();

        this.sceneId = sceneId;
        this.adId = adId;
        this.adListener = adListener;
        rewardedAd = MaxRewardedAd.getInstance(adId);

        // Listeners are attached before the first loadAd, so the very first load result already
        // reaches onAdLoaded or onAdLoadFailed.
        setListeners();

        loadAd();
    }

    /**
     * Marks the unit not loaded, refreshes packetIdText from Conf and asks the SDK for a new ad;
     * the result arrives later through onAdLoaded or onAdLoadFailed. When there is no SDK
     * instance, it reports -99 with the localized "no_ready" text instead.
     */
    private void loadAd() {
        adLoaded = false;
        if (rewardedAd == null) {
            final String errorMessage = ResourceUtil.getString(activity, "no_ready");
            if (adListener != null) {
                adListener.onAdFailed(-99, errorMessage);
            }
            return;
        }

        packetIdText = String.valueOf(Conf.packetId);
        rewardedAd.loadAd();
        LoginTracker.reportAdEvent(appContext, adId, showSceneId, 6, "", "Video", "", packetIdText);
    }

    private void setListeners() {
        rewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onAdLoaded(final MaxAd ad) {
                adLoaded = true;

                if (adListener != null) {
                    adListener.onAdLoad();
                }

                // Reset retry attempt
                retryCount = 0;
                // The same JSON description of the ad feeds both the report and the log line.
                String adAllInfoJson = MaxAdValueUtils.createValueJson(ad);
                LoginTracker.reportAdEvent(appContext, ad.getAdUnitId(), ad.getPlacement(), 5, "", "Video", adAllInfoJson, packetIdText);
                Logger.log(" ", "onAdLoaded：" + adAllInfoJson);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                adLoaded = false;

                Logger.log(" ", "onAdLoadFailed：code = " + error.getCode() + ", msg = " + error.getMessage());
                if (adListener != null) {
                    adListener.onAdFailed(error.getCode(), error.getMessage());
                }
                LoginTracker.reportAdEvent(appContext, "", "", 0, error.getMessage(), "Video", "", packetIdText);

                // Load the ad again using an exponential backoff
                retryCount++;
                // The delay is 2 to the power of min(6, retryCount) seconds. The first failure
                // waits 2 s, the second 4 s, the third 8 s, and from the sixth failure on it stays
                // at 64 s (64000 ms).
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

                // The retry is posted through MainThreadHelper instead of running inline, so this
                // callback returns at once and the reload happens after the delay.
                MainThreadHelper.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdShow();
                }
                String adAllInfoJson = MaxAdValueUtils.createValueJson(ad);
                LoginTracker.reportAdEvent(appContext, ad.getAdUnitId(), ad.getPlacement(), 1, "", "Video", adAllInfoJson, packetIdText);
                Logger.log(" ", "onAdDisplayed：" + adAllInfoJson);
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                // Reloading right after close requests the next ad and clears adLoaded, so a
                // closed ad is no longer reported as ready.
                loadAd();
                String adAllInfoJson = MaxAdValueUtils.createValueJson(ad);
                LoginTracker.reportAdEvent(appContext, ad.getAdUnitId(), ad.getPlacement(), 4, "", "Video", adAllInfoJson, packetIdText);
                Logger.log(" ", "onAdHidden：" + adAllInfoJson);
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                String adAllInfoJson = MaxAdValueUtils.createValueJson(ad);
                LoginTracker.reportAdEvent(appContext, ad.getAdUnitId(), ad.getPlacement(), 2, "", "Video", adAllInfoJson, packetIdText);
                Logger.log(" ", "onAdClicked(" + adAllInfoJson + ")");
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                adLoaded = false;
                Logger.log(" ", "onAdDisplayFailed：" + error.getMessage());
                if (adListener != null) {
                    // The game receives the fixed code -102 and the text "video_error", not the
                    // SDK error. The SDK message goes only to the log and the report.
                    adListener.onAdFailed(-102, "video_error");
                }
                String adAllInfoJson = MaxAdValueUtils.createValueJson(ad);
                LoginTracker.reportAdEvent(appContext, ad.getAdUnitId(), ad.getPlacement(), 0, error.getMessage(), "Video", adAllInfoJson, packetIdText);

                loadAd();
            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                if (adListener != null) {
                    // The reward token is built by TokenUtil from packetIdText followed by the
                    // current time in milliseconds.
                    adListener.onAdReward(TokenUtil.create(packetIdText + System.currentTimeMillis()));
                }
                String adAllInfoJson = MaxAdValueUtils.createValueJson(ad);
                LoginTracker.reportAdEvent(appContext, ad.getAdUnitId(), ad.getPlacement(), 3, "", "Video", adAllInfoJson, packetIdText);
                Logger.log(" ", "onUserRewarded：" + adAllInfoJson);
            }
        });

        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                String adAllInfoJson = MaxAdValueUtils.createValueJson(ad);
                LoginTracker.reportAdEvent(appContext, ad.getAdUnitId(), ad.getPlacement(), 7, "", "Video", adAllInfoJson, packetIdText);
                Logger.log(" ", "onAdRevenuePaid：" + adAllInfoJson);
            }
        });
    }

    /**
     * Calls destroy on the SDK ad; adLoaded and the other fields of this object are left
     * unchanged.
     */
    public void clearCacheAd() {
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
    }

    public void entryAdScenario() {

    }

    /**
     * Checks the cached flag first, then the SDK. When neither says ready, it starts a new load
     * and returns false, so polling this method also keeps loads going.
     */
    public boolean isAdReady() {
        if (adLoaded) {
            return true;
        }
        if (rewardedAd != null && rewardedAd.isReady()) {
            return true;
        }
        loadAd();
        return false;
    }

    public void showAd() {
        if (rewardedAd == null) {
            final String errorMessage = ResourceUtil.getString(activity, "no_ready");
            if (adListener != null) {
                adListener.onAdFailed(-99, errorMessage);
            }
            return;
        }

        Logger.log(" ", "invoke showAd() with data: sceneId=" + sceneId + ", adId=" + adId);

        // The 3000 ms gate applies to every call. lastShowTime moves forward even when the ad
        // turns out not to be ready, so a retry within 3 s of a -100 answer gets -101.
        long currentTimeStamp = System.currentTimeMillis();
        long intervalTime = currentTimeStamp - lastShowTime;
        if(intervalTime > 3000) {
            lastShowTime = currentTimeStamp;

            if (rewardedAd.isReady()) {
                showSceneId = sceneId;
                // The scene id is passed as the placement and packetIdText as custom data. Show
                // results come back through the listener installed in setListeners.
                rewardedAd.showAd(sceneId, packetIdText, activity);
            } else {
                // 当广告未就绪申请加载广告时，给出提示同时back 给游戏无广告。
                final String errorMessage = ResourceUtil.getString(activity, "no_ready");
                if (adListener != null) {
                    adListener.onAdFailed(-100, errorMessage);
                }
                loadAd();
            }

        }else {
            // 点击间隔过短，小于 3000ms
            if (adListener != null) {
                adListener.onAdFailed(-101, ResourceUtil.getString(activity, "overuse"));
            }
        }
    }
}
