/*
 * Static wrappers around Firebase. init registers a separately named FirebaseApp from explicit
 * project settings, initFcm enables messaging and analytics and fetches the push token, and
 * logEvent forwards analytics events. Every method catches any exception and only logs it, so
 * failures never reach the caller. The token callback stores the token in PrefsStore and, for a
 * user who already has a login token, starts a login through LoginHelper.
 */
package mobi.zendanix.integrate.game;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import smwl.util.LoginHelper;
import smwl.util.PrefsStore;
import smwl.util.DeviceUtil;
import smwl.log.Logger;
import smwl.log.EventLogger;
import smwl.account.AccountManager;

public class FirebaseUtil {

    /**
     * With package "com.example.game", the app is registered under the name
     * "fcm-com.example.game". Firebase rejects a second app with the same name by throwing, which
     * lands in the catch block.
     */
    public static void init(String projectId, String applicationId, String apiKey, Context context) {
        try {
            /**@formatter:off**/
            FirebaseOptions options = new FirebaseOptions.Builder()
                    // Set the Firebase project ID
                    .setProjectId(projectId)
                    // Set the mobile SDK app ID
                    .setApplicationId(applicationId)
                    // Set the API key
                    .setApiKey(apiKey)
                    .build();
            /**@formatter:on**/
            // 添加一个命名的 App，这里用 packageName
            FirebaseApp secondApp = FirebaseApp.initializeApp(context, options, "fcm-" + context.getPackageName());

            Logger.print("FirebaseApp.initializeApp: " + secondApp);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("【 Exception!!! 】", e.getMessage());
        }
    }
    public static void initFcm(Context context) {
        try {
            // Auto-init and analytics collection are enabled before the availability checks, so
            // they are switched on even when the method returns early.
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true);

            Logger.info("pushToken initFcm");
            if (DeviceUtil.isFcmBlocked() || DeviceUtil.isFcmUnavailable()) {
                return;
            }

            // Any result other than SUCCESS stops here without requesting a token.
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            if (resultCode != ConnectionResult.SUCCESS) {
                Logger.log(" ", "isGooglePlayServicesAvailable = false!!!");
                return;
            }

            // getToken runs asynchronously: the method returns before the token arrives, and the
            // callback runs later.
            FirebaseMessaging.getInstance()
                             .getToken()
                             .addOnCompleteListener(new OnCompleteListener<String>() {

                                 @Override
                                 public void onComplete(Task<String> task) {
                                     // A failed task with no exception returns silently; one with
                                     // an exception is logged and printed first.
                                     if (!task.isSuccessful()) {
                                         Exception exception = task.getException();

                                         if (exception != null) {
                                             Logger.log("【 Callback 】",
                                                     "FirebaseMessaging.onComplete() get token failed: "
                                                                                    + exception);
                                             exception.printStackTrace();
                                         }

                                         return;
                                     }

                                     String token = task.getResult();
                                     // Stored under key "token" in the "firebase_token" store,
                                     // replacing any earlier token.
                                     PrefsStore.getInstance().putString(context, "firebase_token", "token", token);

                                     // token 已缓存，可以再登录一次
                                     if (!TextUtils.isEmpty(AccountManager.getInstance().getLoginToken(context))) {
                                         LoginHelper.login(context, false);
                                     }

                                     Logger.info("pushToken FCM message data token: " + token);
                                 }
                             });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("【 Exception!!! 】", e.getMessage());
        }
    }

    public static void logEvent(Context context, String eventName, Bundle bundle) {
        try {
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
            // This line is logged as soon as logEvent returns without throwing.
            EventLogger.log("firebase event [" + eventName + "] upload ok.");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("【 Exception!!! 】", e.getMessage());
        }
    }
}
