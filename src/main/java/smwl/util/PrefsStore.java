/*
 * Thin wrapper over private SharedPreferences files chosen by file name, storing every value as a
 * string; getInt parses the text back. Writes use apply, which updates memory at once and writes
 * to disk in the background.
 */
package smwl.util;

import android.content.Context;

/**
 * SharedPreferences 读写，按文件名与键保存；数值也以文本保存，getInt 读取时解析。
 */
public class PrefsStore {
    private static final PrefsStore instance = new PrefsStore();

    public static PrefsStore getInstance() {
        return instance;
    }

    public String getString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** 缺失或不是数字时返回默认值。 */
    public int getInt(Context context, String file, String key, int defValue) {
        String value = getString(context, file, key, null);
        if (value == null) {
            return defValue;
        }
        try {
            // Surrounding whitespace is ignored, so " 42 " gives 42, while "4.2" or a number
            // outside int range gives defValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
