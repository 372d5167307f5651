/*
 * Writes "false" to the auto_login key in the shared preferences file, so auto login is off next
 * time.
 */
package smwl.util;

import android.content.Context;

/**
 * 清除保存的登录状态，下次登录显示登录界面。
 */
public class LoginStateCleaner {
    public static void clear(Context context) {
        PrefsStore.getInstance().putString(context, "ZendaNix", "auto_login", "false");
    }
}
