/*
 * A sign-in channel backed by the Huawei ID SDK. The SDK callbacks pass the user id and token to
 * the shared SignInChannel handlers. For a login, the request is built from the saved session and
 * sent through OtherLoginApi. The response data then goes to handleData for saving and the bind
 * prompt.
 */
package smwl.login;

import android.app.Activity;

import com.huawei.hms.account.HuaweiIdSignIn;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.OtherLoginApi;

import smwl.account.ChannelLoginManager;

/**
 * 华为登录：会话类型 13，绑定类型 12。
 */
public class HuaweiLogin extends SignInChannel {

    public HuaweiLogin(Activity activity, int loginType) {
        super(activity, loginType, 13, 12, "Huawei");
    }

    @Override
    protected void init() {
        // Passes the application context, not the activity, so the SDK does not hold onto the
        // activity.
        HuaweiIdSignIn.getInstance().init(hostActivity.getApplicationContext(), Conf.huaweiAppId);
    }

    @Override
    protected void doLogin() {
        // Both outcomes go to the base class, which branches on loginType to choose login, bind,
        // unbind or other bind.
        HuaweiIdSignIn.getInstance().signIn(hostActivity, new HuaweiIdSignIn.SignInCallback() {
            @Override
            public void onSuccess(String userId, String accessToken) {
                onSignIn(userId, accessToken);
            }

            @Override
            public void onFailure(String message) {
                onSignInFailed(message);
            }
        });
    }

    @Override
    protected void logOut() {
        HuaweiIdSignIn.getInstance().signOut();
    }

    @Override
    protected Api createApi() {
        return new OtherLoginApi();
    }

    @Override
    protected OtherLoginApi.Params createParams() {
        OtherLoginApi.Params params = new OtherLoginApi.Params();
        params.gameServerId = ChannelLoginManager.getInstance().getServerId();
        // Reads the session that onSignIn creates only when loginType is 1, so this must run after
        // that assignment.
        params.openId = loginSession.openId;
        params.token = loginSession.token;
        params.channelLabel = "huawei";
        return params;
    }

    @Override
    protected void onResponse(Object response) {
        // The cast assumes the response comes from the OtherLoginApi returned by createApi.
        handleData(((OtherLoginApi.Results) response).data);
    }
}
