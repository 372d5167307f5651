/*
 * Collects install-referrer data when the receiver fires and uploads it as a JSON object parsed
 * from a query-style string. onReceive stores the Context and Intent in fields, then picks a path
 * from the Play Store package's version code. Below 80837300 it reads the "referrer" extra from
 * the broadcast. Otherwise it connects an InstallReferrerClient whose listener, on OK, reads the
 * referrer on a pool thread. Both paths end in uploadInstallReferrer. The listener and the pool
 * task read the stored fields, so onReceive must set them before any connection starts.
 */
package mobi.zendanix.integrate.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import org.json.JSONObject;

import smwl.callback.UploadCallback;
import smwl.log.Logger;
import smwl.net.LogUploader;
import smwl.util.AppInfoManager;
import smwl.util.ThreadPool;

public class InstallReferrerBroadcastReceiver extends BroadcastReceiver {
    /**
     * Overwritten on each onReceive call; the listener and the upload task use the values stored
     * most recently.
     */
    private Context context;
    private Intent intent;
    private InstallReferrerClient referrerClient;

    // 兼容 获取渠道来源数据
    private InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {
        // Only OK forwards the stored intent to CampaignTrackingReceiver and starts the upload;
        // every other code is only logged.
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            Logger.log("\u3010 Callback \u3011", getClass().getName() + ".onInstallReferrerSetupFinished() responseCode = " + responseCode);
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    Logger.log("\u3010 Callback \u3011", getClass().getName() +
                            ".onInstallReferrerSetupFinished() InstallReferrerResponse.OK");

                    // 获取渠道来源数据
                    new CampaignTrackingReceiver().onReceive(context, intent);

                    uploadInstallMessage();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    Logger.log("\u3010 Callback \u3011", getClass().getName() +
                            ".onInstallReferrerSetupFinished() InstallReferrerResponse" + ".FEATURE_NOT_SUPPORTED");
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    Logger.log("\u3010 Callback \u3011", getClass().getName() +
                            ".onInstallReferrerSetupFinished() InstallReferrerResponse" + ".SERVICE_UNAVAILABLE");
                    break;
            }
            // The connection is closed here for every response code but OK; for OK the upload task
            // closes it once it has read the referrer.
            if (referrerClient != null && responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                referrerClient.endConnection();
                Logger.log("\u3010 Callback \u3011", "InstallReferrerClient.endConnection()");
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            Logger.log("\u3010 Callback \u3011", getClass().getName() + ".onInstallReferrerServiceDisconnected()");
            // Builds a fresh client and starts a new connection with this same listener, so
            // referrerClient is replaced and the setup callback runs again.
            getConnect();
        }
    };

    /**
     * Reads the versionCode of the "com.android.vending" package, not this app. If the lookup
     * throws, for example when that package is absent, it returns -1, which is below the threshold
     * in onReceive and selects the broadcast-extra path.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.android.vending", 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * An exception from build or startConnection is only printed, so no callback follows and
     * nothing is uploaded for that attempt.
     */
    private void getConnect() {
        try {
            referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(installReferrerStateListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads only when the extras hold a non-null "referrer"; the intent still goes to
     * CampaignTrackingReceiver when they do not.
     */
    private void getInstallReferrerData() {
        try {
            final Bundle extras = intent.getExtras();
            if (extras != null && extras.getString("referrer") != null) {
                String referrer = extras.getString("referrer");
                uploadInstallReferrer(referrer);
            }
            new CampaignTrackingReceiver().onReceive(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析字符串参数转换为json格式的数据对象
     *
     * @param jsonStr: 参数字符串
     */
    private JSONObject getSplitData(String jsonStr) {
        // Splits on "&", then each piece on "=", storing the first part as key and the second as
        // value, so "a=1&b=2" gives {"a":"1","b":"2"}. A piece with no "=" throws inside the try
        // and is skipped, and a repeated key keeps its last value.
        JSONObject jsonObject = new JSONObject();
        String[] str = jsonStr.split("&");
        for (String param : str) {
            String[] param_value = param.split("=");
            for (int j = 0; j < param_value.length; j++) {
                try {
                    jsonObject.put(param_value[0], param_value[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    private void uploadInstallMessage() {
        // The read runs on a ThreadPool thread, and the finally ends the connection whether the
        // read succeeds or throws.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    ReferrerDetails response = referrerClient.getInstallReferrer();
                    String referrer = response.getInstallReferrer();
                    // Appends both timestamps as extra params, so "utm_source=x" becomes
                    // "utm_source=x&referrerClickTimestampSeconds=100&installBeginTimestampSeconds=105",
                    // giving three keys after parsing.
                    referrer = referrer + "&" + "referrerClickTimestampSeconds" + "=" + response.getReferrerClickTimestampSeconds();
                    referrer = referrer + "&" + "installBeginTimestampSeconds" + "=" + response.getInstallBeginTimestampSeconds();
                    uploadInstallReferrer(referrer);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    referrerClient.endConnection();
                }
            }
        });
    }

    private void uploadInstallReferrer(String jsonStr) {
        // Parsing happens before the check, but the post is sent only when AppInfoManager returns
        // app info for the context; the callbacks only log the outcome.
        JSONObject jsonObject = getSplitData(jsonStr);
        try {
            if (AppInfoManager.getInstance().getAppInfo(context) != null) {
                // 上报渠道来源
                String url = "https://passport.example/log/install";
                LogUploader.getInstance().upload(context, url, jsonObject, new UploadCallback() {
                    @Override public void onError(String result) {
                        Logger.log(" ","onError() at uploadInstallReferrer()" + ": " + result);
                    }

                    @Override public void onFinish(String result) {
                        Logger.log(" ","\u4E0A\u62A5\u6E20\u9053\u6765\u6E90\u6570\u636E response result: " + result);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int versionCode = getAppVersionCode(context);
        this.context = context;
        this.intent = intent;
        String action = intent.getAction();
        Logger.log("\u3010 Callback \u3011", getClass().getName() + ".onReceive() action = " + action);
        // 兼容 获取渠道来源数据
        if (versionCode < 80837300) {
            Logger.log(" ","\u65E7\u7248\u83B7\u53D6\u6E20\u9053\u6765\u6E90\u6570\u636E");
            getInstallReferrerData();
        } else {
            Logger.log(" ","\u65B0\u7248\u83B7\u53D6\u6E20\u9053\u6765\u6E90\u6570\u636E");
            getConnect();
        }
    }
}
