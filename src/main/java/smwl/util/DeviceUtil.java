/*
 * Two checks on Conf: FCM counts as blocked when the country is CN in any letter case, and as
 * unavailable when no Firebase app id is set.
 */
package smwl.util;

import android.text.TextUtils;
import mobi.zendanix.integrate.game.Conf;

/**
 * 设备相关判断。
 */
public class DeviceUtil {
    /** 中国大陆无法使用 FCM。 */
    public static boolean isFcmBlocked() {
        return "CN".equalsIgnoreCase(Conf.country);
    }

    /** 未配置 Firebase。 */
    public static boolean isFcmUnavailable() {
        return TextUtils.isEmpty(Conf.firebaseAppId);
    }
}
