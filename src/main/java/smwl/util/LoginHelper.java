package smwl.util;

import android.content.Context;

/**
 * 用保存的令牌再次登录。
 */
public class LoginHelper {
    public static void login(Context context, boolean showLoading) {
        // TODO(skeleton)
    }
}
