package smwl.util;

import android.content.Context;

/**
 * 初始化配置中的登录方式与隐私开关。
 */
public class LoginTypeConfig {
    private static final LoginTypeConfig instance = new LoginTypeConfig();

    public static LoginTypeConfig getInstance() {
        return instance;
    }

    public String[] getSignTypes(Context context) {
        // TODO(skeleton)
        return null;
    }

    public Integer parseSignType(String name) {
        // TODO(skeleton)
        return null;
    }

    public boolean needsPrivacy(Context context) {
        // TODO(skeleton)
        return false;
    }
}
