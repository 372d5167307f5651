package smwl.util;

/**
 * 设备相关判断。
 */
public class DeviceUtil {
    public static boolean isFcmBlocked() {
        // TODO(skeleton)
        return false;
    }

    public static boolean isFcmUnavailable() {
        // TODO(skeleton)
        return false;
    }
}
