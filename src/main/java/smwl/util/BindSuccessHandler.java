package smwl.util;

import android.app.Activity;

/**
 * 登录 / 绑定成功后的处理。
 */
public class BindSuccessHandler {
    private static final BindSuccessHandler instance = new BindSuccessHandler();

    public static BindSuccessHandler getInstance() {
        return instance;
    }

    public void handle(Activity activity) {
        // TODO(skeleton)
    }

    public void handle(Activity activity, int bindRemindPopup) {
        // TODO(skeleton)
    }
}
