/*
 * Reads a stored flag where only the exact string "true" counts; a missing key or any other text
 * gives false.
 */
package smwl.util;

import android.content.Context;

/**
 * 读取保存的开关（PrefsStore 中的 "true"）。
 */
public class ConfigUtil {
    public static boolean getBoolean(Context context, String file, String key) {
        return "true".equals(PrefsStore.getInstance().getString(context, file, key, null));
    }
}
