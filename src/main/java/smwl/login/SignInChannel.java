/*
 * The shared base for channels whose SDK hands back a user id and token directly. Subclasses start
 * the SDK sign-in and call onSignIn or onSignInFailed. These methods branch on loginType: a login
 * stores a LoginSession and calls startLogin, while bind, unbind and other bind go to the bind
 * services with the channel's bind type. The login response comes back through handleData, which
 * saves the account and passes on the bind prompt flag.
 */
package smwl.login;

import android.app.Activity;
import android.content.Intent;

import mobi.zendanix.integrate.login.api.LoginData;

import smwl.account.AccountManager;
import smwl.bind.EmailBindService;
import smwl.bind.OtherBindService;
import smwl.channel.LoginChannel;
import smwl.request.BindRequestFactory;
import smwl.session.LoginSession;
import smwl.util.BindSuccessHandler;
import smwl.util.ResourceUtil;
import smwl.util.ToastManager;

/**
 * 渠道 SDK 直接回调 userId + token 的渠道（Naver、华为）：按 loginType 登录、绑定、解绑或其他绑定。
 */
abstract class SignInChannel extends LoginChannel {
    /**
     * Used only to build the LoginSession when loginType is 1.
     */
    private final int sessionType;
    /**
     * Sent with every bind, unbind and other-bind request from this channel.
     */
    private final int bindType;
    /**
     * Appears only in the login failure message.
     */
    private final String label;

    SignInChannel(Activity activity, int loginType, int sessionType, int bindType, String label) {
        super(activity, loginType);
        this.sessionType = sessionType;
        this.bindType = bindType;
        this.label = label;
    }

    // loginType: 1 登录，2 绑定，3 解绑，4 其他绑定
    protected void onSignIn(String userId, String token) {
        // Any loginType other than 1 to 4 falls through all branches, and the sign-in result is
        // dropped.
        if (loginType == 1) {
            // createParams 从会话读取 openId 和 token
            loginSession = new LoginSession(sessionType, userId, token, "");
            startLogin();
        } else if (loginType == 2) {
            EmailBindService.getInstance().bind(hostActivity, BindRequestFactory.create(bindType, userId, token));
        } else if (loginType == 3) {
            EmailBindService.getInstance().unbind(hostActivity, BindRequestFactory.create(bindType, userId, token));
        } else if (loginType == 4) {
            OtherBindService.getInstance().bind(hostActivity, bindType, userId, token);
        }
    }

    /**
     * For a label of Naver and a message of cancelled, the login callback gets -1011 with "[Naver]
     * Login Error: cancelled". Failures for type 4 or an unknown type produce no callback and no
     * toast.
     */
    protected void onSignInFailed(String message) {
        if (loginType == 1) {
            // The check lets a login run with no callback registered, and the failure is then only
            // dropped.
            if (loginCallback != null) {
                loginCallback.loginFail(-1011, "[" + label + "] Login Error: " + message);
            }
        } else if (loginType == 2 || loginType == 3) {
            /* 绑定 / 解绑失败提示 */
            ToastManager.getInstance().show(hostActivity,
                    ResourceUtil.getString(hostActivity, loginType == 2 ? "bind_fail" : "unbind_fail"));
        }
    }

    protected void handleData(LoginData data) {
        // The account is saved even when data is null, and only the bind prompt value is made
        // null-safe.
        AccountManager.getInstance().saveAccount(hostActivity, data);
        // A null response passes 0 as the bind prompt value.
        BindSuccessHandler.getInstance().handle(hostActivity, data == null ? 0 : data.bindRemindPopup);
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Returns false, so these channels never claim an activity result.
        return false;
    }
}
