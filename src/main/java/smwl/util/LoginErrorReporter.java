package smwl.util;

import android.content.Context;

/**
 * 渠道登录错误上报。
 */
public class LoginErrorReporter {
    private static final LoginErrorReporter instance = new LoginErrorReporter();

    public static LoginErrorReporter getInstance() {
        return instance;
    }

    public void report(Context context, String channel, String message) {
        // TODO(skeleton)
    }
}
