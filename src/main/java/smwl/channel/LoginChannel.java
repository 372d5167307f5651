/*
 * Base class for third-party login channels, built around shared state in loginSession and
 * loginCallback. login() runs init() lazily once per instance and then doLogin(). After its SDK
 * succeeds, a subclass calls startLogin() to post the session. The session later comes back
 * through request(), which sends createApi()/createParams() to the server and reports to the
 * callback. logout() clears the stored callback before delegating to the subclass's logOut().
 */
package smwl.channel;

import android.app.Activity;
import android.content.Intent;
import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.httputil.api.BaseApi;
import org.greenrobot.eventbus.EventBus;
import smwl.event.DialogEvent;
import smwl.net.ApiCallback;
import smwl.callback.LoginCallback;
import smwl.session.LoginSession;

/**
 * 登录渠道基类：渠道 SDK 登录得到会话后经 DialogEvent(login_event) 交给 ChannelSdk，再由 request 向服务器登录。
 */
public abstract class LoginChannel {
    /**
     * Activity used as the request context in request().
     */
    protected Activity hostActivity;
    /** 1 登录，2 绑定，3 解绑，4 其他绑定 */
    protected int loginType;
    /**
     * Set either by the subclass or by request(); startLogin falls back to a placeholder when it
     * is null.
     */
    protected LoginSession loginSession;
    protected LoginCallback loginCallback;
    protected int resultCode;
    /**
     * Set on the first login() so init() runs only once; nothing resets it, including logout().
     */
    private boolean initialized;

    public LoginChannel(Activity activity, int loginType) {
        this.hostActivity = activity;
        this.loginType = loginType;
    }

    protected abstract void init();

    protected abstract void doLogin();

    protected abstract void logOut();

    protected abstract Api createApi();

    protected abstract Object createParams();

    protected abstract void onResponse(Object response);

    public abstract boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /** 渠道 SDK 登录成功：把会话交给 ChannelSdk（Twitter 没有会话，code 留在渠道里，会话只用于路由） */
    protected void startLogin() {
        // Without a subclass session, a type-9 session with null openId and token and an empty
        // last field is posted.
        LoginSession session = loginSession != null ? loginSession : new LoginSession(9, null, null, "");
        EventBus.getDefault().post(new DialogEvent("login_event", session));
    }

    public void login() {
        if (!initialized) {
            initialized = true;
            init();
        }
        doLogin();
    }

    public void logout() {
        // 登出后渠道的令牌变化不再当作登录失败通知游戏
        loginCallback = null;
        logOut();
    }

    public void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    /** 用渠道的会话向服务器登录：onResponse 保存账号后回调 loginSuccess */
    public void request(LoginSession session, final LoginCallback callback) {
        // Also kept in the field so the subclass can report through it later, until logout() nulls
        // it.
        loginCallback = callback;
        // An incoming session replaces the stored one only when none is stored or its loginType
        // differs. For example, a stored type-9 session stays in place when another type-9 session
        // arrives.
        if (session != null && (loginSession == null || loginSession.loginType != session.loginType)) {
            loginSession = session;
        }
        ((BaseApi) createApi()).request(hostActivity, createParams(), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Runs before the game's success notification, so the subclass has handled the
                // response before loginSuccess fires.
                onResponse(result);
                // Uses the captured parameter rather than the field, so a logout() during the
                // request does not stop this result from being delivered.
                callback.loginSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.loginFail(code, msg);
            }
        });
    }
}
