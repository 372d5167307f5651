package smwl.config;

import android.content.Context;
import android.view.View;

/**
 * 样式配置绑定。
 */
public class ConfigViewBinder {
    /** 按 Conf.dataSmJson 中的样式键设置视图，找到并应用时返回 true。 */
    public static boolean bind(Context context, View view, String key) {
        // TODO(skeleton)
        return false;
    }
}
