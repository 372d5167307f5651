package smwl.util;

import android.content.Context;

/**
 * 登录前准备与 Adjust 状态。
 */
public class LoginGuard {
    public static void prepare() {
        // TODO(skeleton)
    }

    public static void onAdjustStarted() {
        // TODO(skeleton)
    }

    public static void onAdjustIdRead(Context context) {
        // TODO(skeleton)
    }
}
