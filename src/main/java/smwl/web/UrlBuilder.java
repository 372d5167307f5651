/*
 * Appends the common query parameters (game id, package, language, device code, login account,
 * session id, SDK version) to a web URL. It uses & when the URL already has a query and ?
 * otherwise.
 */
package smwl.web;

import android.content.Context;
import android.net.Uri;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;
import smwl.account.AccountManager;

/**
 * 网页地址加上公共参数；结果总带查询串，调用方可再接 "&c=..."。
 */
public class UrlBuilder {
    public static String build(Context context, String url) {
        AccountManager account = AccountManager.getInstance();
        return url + (url.contains("?") ? "&" : "?")
                + "gameId=" + Conf.gameId
                + "&packageName=" + encode(Conf.packageName)
                + "&language=" + encode(Conf.localeLanguage)
                + "&deviceCode=" + encode(Conf.deviceCode)
                + "&loginAccount=" + encode(account.getLoginAccount(context))
                + "&sessionId=" + encode(account.getSessionId(context))
                + "&sdkVersion=" + encode(Constants.SdkConfig.SDK_VERSION_NAME);
    }

    /**
     * null becomes an empty value and other values are percent-encoded, so each parameter stays
     * well formed; gameId is appended without encoding.
     */
    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
