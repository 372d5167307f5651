/*
 * A sign-in channel backed by the Naver ID SDK. It follows the same flow as the Huawei channel,
 * but it uses RhLoginApi, initializes with both an id and a secret from Conf, and sends apiVersion
 * "1" with the login request. A successful login response goes to handleData.
 */
package smwl.login;

import android.app.Activity;

import com.navercorp.nid.NaverIdSignIn;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.RhLoginApi;

import smwl.account.ChannelLoginManager;

/**
 * Naver 登录：会话类型 12，绑定类型 11。
 */
public class NaverLogin extends SignInChannel {

    public NaverLogin(Activity activity, int loginType) {
        super(activity, loginType, 12, 11, "Naver");
    }

    @Override
    protected void init() {
        // Uses the application context, with the client id and secret taken from Conf.
        NaverIdSignIn.getInstance().init(hostActivity.getApplicationContext(), Conf.naverId, Conf.naverSecret);
    }

    @Override
    protected void doLogin() {
        // Success and failure go to the base class handlers, which decide the action from
        // loginType.
        NaverIdSignIn.getInstance().signIn(hostActivity, new NaverIdSignIn.SignInCallback() {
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
        NaverIdSignIn.getInstance().signOut();
    }

    @Override
    protected Api createApi() {
        return new RhLoginApi();
    }

    @Override
    protected RhLoginApi.Params createParams() {
        RhLoginApi.Params params = new RhLoginApi.Params();
        params.gameServerId = ChannelLoginManager.getInstance().getServerId();
        // openId and token come from the session set in onSignIn, so a null session here would
        // throw.
        params.openId = loginSession.openId;
        params.token = loginSession.token;
        params.channelLabel = "naver";
        // A fixed version value sent only by this channel's request, not by the Huawei one.
        params.apiVersion = "1";
        return params;
    }

    @Override
    protected void onResponse(Object response) {
        // The cast must match the RhLoginApi that createApi returns.
        handleData(((RhLoginApi.Results) response).data);
    }
}
