package smwl.util;

import android.content.Context;

/**
 * 读取保存的开关。
 */
public class ConfigUtil {
    public static boolean getBoolean(Context context, String file, String key) {
        // TODO(skeleton)
        return false;
    }
}
