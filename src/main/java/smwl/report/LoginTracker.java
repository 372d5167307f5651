/*
 * Sends click, ad and value events as flat JSON objects to paths under the account host, through
 * LogUploader. The result is only logged.
 */
package smwl.report;

import android.content.Context;
import org.json.JSONException;
import org.json.JSONObject;
import smwl.callback.UploadCallback;
import smwl.log.Logger;
import smwl.net.LogUploader;
import smwl.util.UrlConfig;

/**
 * 登录点击、广告与数值上报。
 */
public class LoginTracker {
    public static void trackClick(Context context, String loginType, int clickType, String failReason, String failMsg) {
        // The click event sends four fields: login type, click type, fail reason and fail message.
        upload(context, "/log/click", "loginType", loginType, "clickType", clickType, "failReason", failReason, "failMsg", failMsg);
    }

    public static void reportAdEvent(Context context, String adId, String placement, int eventType, String errorMsg, String adType, String adInfo, String packetId) {
        upload(context, "/log/ad", "adId", adId, "placement", placement, "eventType", eventType, "errorMsg", errorMsg,
                "adType", adType, "adInfo", adInfo, "packetId", packetId);
    }

    public static void reportValue(Context context, String userId, String key, String value) {
        upload(context, "/log/value", "userId", userId, "key", key, "value", value);
    }

    /** keyValues：键与值交替。 */
    private static void upload(Context context, final String path, Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            // Walks the arguments as key/value pairs. For example, ("k", 1, "m", "x") gives
            // {"k":1,"m":"x"}. A null value removes the key from the JSON, so that field is left
            // out.
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            Logger.warn("report " + path + ": " + e);
        }
        // The path is added to the account host, and LogUploader resolves the full URL again
        // before posting.
        LogUploader.getInstance().upload(context, UrlConfig.ACCOUNT_HOST + path, json, new UploadCallback() {
            @Override
            public void onError(String result) {
                // Both outcomes are only logged under the path, and nothing is returned to the
                // caller.
                Logger.log("LoginTracker", path + " error: " + result);
            }

            @Override
            public void onFinish(String result) {
                Logger.log("LoginTracker", path + " -> " + result);
            }
        });
    }
}
