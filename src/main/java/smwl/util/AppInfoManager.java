package smwl.util;

import android.content.Context;
import org.json.JSONObject;

/**
 * 应用信息。
 */
public class AppInfoManager {
    private static final AppInfoManager instance = new AppInfoManager();

    public static AppInfoManager getInstance() {
        return instance;
    }

    public JSONObject getAppInfo(Context context) {
        // TODO(skeleton)
        return null;
    }
}
