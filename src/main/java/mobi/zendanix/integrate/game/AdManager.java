/*
 * Owns the app-wide set of rewarded ad units, keyed by game scene id. initAd stores the Activity
 * and the scene-to-ad-unit map, configures the AppLovin SDK settings and starts SDK
 * initialization. Only when the SDK reports it is initialized does createAdItems start Adjust and
 * build one AdItem per map entry. Until then adItems stays empty, so isAdReady returns false and
 * showAd does nothing for any scene. The listener given to setGameSDKAdListener is handed to each
 * AdItem when that item is built, so it has to be set before initialization completes to reach
 * those items.
 */
package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAdidReadListener;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnSdkVersionReadListener;
import com.adjust.sdk.sig.Signer;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import smwl.report.LoginTracker;
import smwl.util.ToastManager;
import smwl.util.UrlConfig;
import smwl.util.LoginGuard;
import smwl.log.Logger;
import smwl.account.AccountManager;
import smwl.web.UrlBuilder;

public class AdManager {

    /**
     * volatile, so the double-checked locking in getInstance never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile AdManager instance = null;

    private Context appContext;
    private GameSDKAdListener gameAdListener;
    private Activity activity;
    /**
     * Maps scene id to its AdItem. It is filled only in createAdItems, after SDK initialization.
     */
    private Map<String, AdItem> adItems = new HashMap<>();
    /**
     * Maps scene id to MAX ad unit id, copied from the map passed to initAd.
     */
    private Map<String, String> adIdMap = new HashMap<>();

    private AdManager() {
    }

    /**
     * Runs from the SDK initialization callback. Each map entry becomes an AdItem whose
     * constructor starts loading at once, so every configured unit begins loading here. Putting a
     * scene id that already has an item replaces that item.
     */
    private void createAdItems() {
        initAdjust();

        if (adIdMap != null) {
            Iterator<Map.Entry<String, String>> i = adIdMap.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, String> entry = i.next();
                String key = entry.getKey();
                String value = entry.getValue();

                adItems.put(key, new AdItem(activity, key, value, gameAdListener));
            }
        }

        // The mediation debugger opens whenever verbose logging or test mode is on.
        if (Logger.verbose || Logger.testMode) {
            AppLovinSdk.getInstance(appContext).showMediationDebugger();
        }
    }

    /**
     * Does nothing unless an Adjust app token is configured.
     */
    private void initAdjust() {
        if (!TextUtils.isEmpty(Conf.adjustAppToken)) {
            Logger.log("【 Callback 】", "### Adjust start to init with app token: " + Conf.adjustAppToken);
            // The Adjust id arrives asynchronously. It is stored in Conf.adjustId, reported for
            // the current user id and then passed on to LoginGuard.
            Adjust.getAdid(new OnAdidReadListener() {
                @Override
                public void onAdidRead(String adid) {
                    Conf.adjustId = adid;
                    Logger.log("【 Callback 】", "### Adjust ID = " + adid);
                    LoginTracker.reportValue(appContext, AccountManager.getInstance().getUserId(appContext), "adjust_id", Conf.adjustId);
                    LoginGuard.onAdjustIdRead(appContext);
                }
            });

            Adjust.getSdkVersion(new OnSdkVersionReadListener() {
                @Override
                public void onSdkVersionRead(final String sdkVersion) {
                    Logger.log(" ", "### Adjust version: " + sdkVersion + ", Signer version: " + Signer.getVersion());
                }
            });

            // Test mode selects the Adjust sandbox environment and every other case uses
            // production. A sandbox start is also signalled by a toast and a warning after init.
            String environment = (Logger.testMode) ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
            AdjustConfig config = new AdjustConfig(appContext, Conf.adjustAppToken, environment);

            // The Facebook app id and the default tracker are set only when configured; otherwise
            // Adjust keeps its own defaults.
            if (!TextUtils.isEmpty(Conf.facebookAppId)) {
                config.setFbAppId(Conf.facebookAppId);
            }

            if (!TextUtils.isEmpty(Conf.adjustTrackerToken)) {
                config.setDefaultTracker(Conf.adjustTrackerToken);
            }

            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    Logger.log("【 Callback 】",  "AdjustConfig.onAttributionChanged(): " + attribution);
                }
            });
            config.setLogLevel(LogLevel.VERBOSE);
            // Conf.deviceCode serves as the Adjust external device id here and, with a trailing
            // underscore, as the MAX user identifier in initAd.
            config.setExternalDeviceId(Conf.deviceCode);
            Adjust.initSdk(config);

            if (AdjustConfig.ENVIRONMENT_SANDBOX.equals(config.getEnvironment())) {
                ToastManager.getInstance().show(appContext, "Adjust SANDBOX!!!");
                Logger.warn("Adjust SANDBOX!!!");
            }

            LoginGuard.onAdjustStarted();
        }
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static AdManager getInstance() {

        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }

        return instance;
    }

    /**
     * Destroys the SDK ad of every item but keeps the items in the map.
     */
    public void clearCacheAd() {
        if (adItems != null) {
            for (Iterator<AdItem> it = adItems.values().iterator(); it.hasNext(); ) {
                AdItem adItem = it.next();
                if (adItem != null) {
                    adItem.clearCacheAd();
                }
            }
        }
    }

    /**
     * Scene ids with no item are ignored.
     */
    public void entryAdScenario(String sceneId) {
        if (adItems != null) {
            AdItem adItem = adItems.get(sceneId);
            if (adItem != null) {
                adItem.entryAdScenario();
            }
        }
    }

    /**
     * Stores the Activity and context before validating, so they are updated even when the method
     * returns early. An empty app id or a null map ends the call without initializing the SDK or
     * creating any item.
     */
    public void initAd(Activity activity, String maxAppId, Map<String, String> maxAdidMap) {
        Logger.log(" ", "MAX appId: " + maxAppId);

        this.activity = activity;
        appContext = activity.getApplicationContext();

        if (TextUtils.isEmpty(maxAppId)) {
            return;
        } else {
            if (maxAdidMap == null) {
                Logger.warn("MAX adid map is null!");
                return;
            }
        }

        // The previous mapping is cleared and replaced by a copy of the caller's map.
        adIdMap.clear();
        adIdMap.putAll(maxAdidMap);

        final AppLovinSdkSettings settings = AppLovinSdk.getInstance(appContext).getSettings();
        // With deviceCode "abc", the identifier sent to MAX is "abc_".
        String userIdentifier = Conf.deviceCode + "_";
        Logger.log(" ", "userId: " + userIdentifier);
        settings.setUserIdentifier(userIdentifier);

        settings.setVerboseLogging(Logger.verbose);

        // Only maxUserPolicy equal to 1 turns on the terms and privacy policy flow; any other
        // value disables it.
        if (Conf.maxUserPolicy == 1) {
            Logger.print("maxUserPolicy == 1");
            // Both URLs get the company id appended as a "c" query parameter after UrlBuilder
            // builds them; for example, companyId "1" adds "&c=1".
            String privacyPolicyURL = UrlBuilder.build(appContext, UrlConfig.getInstance().getPrivacyPolicyUrl()) + "&c=" + Conf.companyId;
            String termsOfServiceURL = UrlBuilder.build(appContext, UrlConfig.getInstance().getTermsOfServiceUrl()) + "&c=" + Conf.companyId;

            settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);
            settings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse(privacyPolicyURL));
            settings.getTermsAndPrivacyPolicyFlowSettings().setTermsOfServiceUri(Uri.parse(termsOfServiceURL));

            // 特殊区域内是否需要 CMP，1：true、其他 false
            if (Conf.maxCmp == 1) {
                settings.getTermsAndPrivacyPolicyFlowSettings().setShowTermsAndPrivacyPolicyAlertInGdpr(true);
                Logger.log(" ", "GDPR UMP CMP = true");
            } else {
                settings.getTermsAndPrivacyPolicyFlowSettings().setShowTermsAndPrivacyPolicyAlertInGdpr(false);
            }
        } else {
            settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(false);
        }

        // Outside test mode, the test device list holds one empty string rather than being an
        // empty list.
        String testGoogleAdId = (Logger.testMode) ? Conf.googleAdId : "";
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(maxAppId)
                .setMediationProvider("max")
                .setTestDeviceAdvertisingIds(Arrays.asList(testGoogleAdId))
                .build();

        // Initialize the SDK with your configuration, then create the ad items.
        AppLovinSdk.getInstance(appContext).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                createAdItems();
            }
        });
    }

    /**
     * Returns false for an unknown scene or before any items exist. Otherwise it delegates to the
     * item, which may also start a load.
     */
    public boolean isAdReady(String sceneId) {
        if (adItems != null) {
            AdItem adItem = adItems.get(sceneId);
            if (adItem != null) {
                return adItem.isAdReady();
            }
        }
        return false;
    }

    public void setGameSDKAdListener(GameSDKAdListener listener) {
        gameAdListener = listener;
    }

    /**
     * An unknown scene id is only logged, and the game listener is not called in that case.
     */
    public void showAd(String sceneId) {
        if (adItems != null) {
            AdItem adItem = adItems.get(sceneId);
            Logger.log("【 Page 】", "ready to show ad by sceneId: " + sceneId);
            if (adItem != null) {
                adItem.showAd();
            }
        }
    }
}
