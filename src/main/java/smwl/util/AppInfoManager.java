/*
 * Builds one JSON object from the package manager's package name, version name and version code,
 * plus the device code and game id from Conf. Any failure, including a missing package entry, is
 * logged and gives a null result, so callers must check for null.
 */
package smwl.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import mobi.zendanix.integrate.game.Conf;
import org.json.JSONObject;
import smwl.log.Logger;

/**
 * 应用信息：包名、版本、设备码与游戏 id；读不到包信息时返回 null。
 */
public class AppInfoManager {
    private static final AppInfoManager instance = new AppInfoManager();

    public static AppInfoManager getInstance() {
        return instance;
    }

    public JSONObject getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            JSONObject json = new JSONObject();
            json.put("packageName", info.packageName);
            json.put("versionName", info.versionName);
            json.put("versionCode", info.versionCode);
            json.put("deviceCode", Conf.deviceCode);
            json.put("gameId", Conf.gameId);
            return json;
        } catch (Exception e) {
            Logger.warn("app info: " + e);
            return null;
        }
    }
}
