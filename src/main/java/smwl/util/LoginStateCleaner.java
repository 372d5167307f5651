package smwl.util;

import android.content.Context;

/**
 * 清除保存的登录状态。
 */
public class LoginStateCleaner {
    public static void clear(Context context) {
        // TODO(skeleton)
    }
}
