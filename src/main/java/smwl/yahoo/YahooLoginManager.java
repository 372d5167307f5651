/*
 * Wraps the YConnect sign-in library. init must run first and passes the Yahoo client id from the
 * SDK init data. login then starts sign-in and passes either the user id and access token, or the
 * failure message, to the Callback.
 */
package smwl.yahoo;

import android.app.Activity;
import jp.co.yahoo.yconnect.YConnectSignIn;
import mobi.zendanix.integrate.account.api.SdkInitApi;
import smwl.core.SdkManager;

/**
 * Yahoo 登录：client id 取自初始化数据。
 */
public class YahooLoginManager {
    private static final YahooLoginManager instance = new YahooLoginManager();

    public static YahooLoginManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        SdkInitApi.Data data = SdkManager.getInstance().getInitData();
        // Without init data, an empty client id is passed.
        YConnectSignIn.getInstance().init(activity.getApplicationContext(), data == null ? "" : data.yahooClientId);
    }

    public void login(Activity activity, final Callback callback) {
        YConnectSignIn.getInstance().signIn(activity, new YConnectSignIn.SignInCallback() {
            @Override
            public void onSuccess(String userId, String accessToken) {
                // The callback is called without a null check, so callers must supply one.
                callback.onLoginSuccess(userId, accessToken);
            }

            @Override
            public void onFailure(String message) {
                callback.onLoginError(message);
            }
        });
    }

    public interface Callback {
        void onLoginError(String errorMsg);

        void onLoginSuccess(String userId, String token);
    }
}
