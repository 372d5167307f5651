package smwl.report;

import android.content.Context;

/**
 * 登录点击、广告与数值上报。
 */
public class LoginTracker {
    public static void trackClick(Context context, String loginType, int clickType, String failReason, String failMsg) {
        // TODO(skeleton)
    }

    public static void reportAdEvent(Context context, String adId, String placement, int eventType, String errorMsg, String adType, String adInfo, String packetId) {
        // TODO(skeleton)
    }

    public static void reportValue(Context context, String userId, String key, String value) {
        // TODO(skeleton)
    }
}
