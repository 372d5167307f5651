package smwl.util;

import android.content.Context;

/**
 * 应用是否已安装。
 */
public class AppInstallUtil {
    public static boolean isAppInstalled(Context context, String packageName) {
        // TODO(skeleton)
        return false;
    }
}
