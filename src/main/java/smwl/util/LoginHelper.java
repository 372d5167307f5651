/*
 * Logs in again with the saved account and token, also sending the game server id and the stored
 * Firebase token, and saves the returned account data on success. An optional loading overlay
 * covers the request and is dismissed on both success and error.
 */
package smwl.util;

import android.content.Context;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.login.api.TokenLoginApi;
import smwl.account.AccountManager;
import smwl.log.Logger;
import smwl.net.ApiCallback;

/**
 * 用保存的令牌再次登录（带上 FCM 令牌）。
 */
public class LoginHelper {
    public static void login(Context context, final boolean showLoading) {
        // The request uses the application context; only the overlay uses the caller's context.
        final Context app = context.getApplicationContext();
        TokenLoginApi.Params p = new TokenLoginApi.Params();
        p.gameServerId = Conf.gameServerId;
        p.loginAccount = AccountManager.getInstance().getLoginAccount(app);
        p.token = AccountManager.getInstance().getLoginToken(app);
        // An empty string is sent when no FCM token is stored.
        p.fcmToken = PrefsStore.getInstance().getString(app, "firebase_token", "token", "");
        if (showLoading) {
            LoadingManager.getInstance().show(context);
        }
        new TokenLoginApi().request(app, p, new ApiCallback<TokenLoginApi.Results>() {
            @Override
            public void onSuccess(TokenLoginApi.Results result) {
                if (showLoading) {
                    LoadingManager.getInstance().dismiss();
                }
                // A success without data leaves the saved account unchanged.
                if (result.data != null) {
                    AccountManager.getInstance().saveAccount(app, result.data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (showLoading) {
                    LoadingManager.getInstance().dismiss();
                }
                Logger.warn("token login failed: " + code + " " + msg);
            }
        });
    }
}
