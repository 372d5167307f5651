/*
 * Routes the SDK's login paths through one singleton. login and loginGuest call no server; they
 * post a login_event DialogEvent carrying a LoginSession. loginWithSession turns a session into a
 * request, choosing an account API from the extra marker and loginType, or handing it to the
 * current LoginChannel. Every account API goes through send: it shows loading, saves the returned
 * LoginData in AccountManager and runs bind-prompt handling before reporting success. The channel
 * field links third-party logins: start replaces it, and logout and onActivityResult forward to
 * it.
 */
package smwl.account;

import android.app.Activity;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import mobi.zendanix.integrate.account.api.AccountInfoApi;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.game.sdk.ChannelLoginCallback;
import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.login.api.EmailLoginApi;
import mobi.zendanix.integrate.login.api.GuestLoginApi;
import mobi.zendanix.integrate.login.api.LeadCodeLoginApi;
import mobi.zendanix.integrate.login.api.LoginData;
import mobi.zendanix.integrate.login.api.MgLoginApi;
import mobi.zendanix.integrate.login.api.RegisterApi;
import mobi.zendanix.integrate.login.api.TokenLoginApi;
import smwl.callback.LoginCallback;
import smwl.callback.RegisterCallback;
import smwl.channel.LoginChannel;
import smwl.core.SdkManager;
import smwl.event.DialogEvent;
import smwl.login.FacebookLogin;
import smwl.login.GoogleLogin;
import smwl.login.HuaweiLogin;
import smwl.login.LineLogin;
import smwl.login.NaverLogin;
import smwl.login.TwitterLogin;
import smwl.login.YahooLogin;
import smwl.net.ApiCallback;
import smwl.session.LoginSession;
import smwl.util.BindSuccessHandler;
import smwl.util.DialogNavigator;
import smwl.util.LoadingManager;
import smwl.util.MainThreadHelper;
import smwl.util.PrefsStore;
import smwl.util.ToastManager;

/**
 * 登录入口：自动登录、各渠道登录、会话登录与注册、登出。
 */
public class ChannelLoginManager {
    private static final ChannelLoginManager instance = new ChannelLoginManager();
    /**
     * The marker login() places in LoginSession.extra. loginWithSession and send compare against
     * it to tell an automatic token login from one the user started.
     */
    private static final String AUTO = "auto_login";

    /** 当前渠道：渠道会话的服务器登录、登出和 onActivityResult 都交给它 */
    private LoginChannel channel;

    public static ChannelLoginManager getInstance() {
        return instance;
    }

    /** 自动登录：用保存的账号和令牌 */
    public void login(Activity activity) {
        AccountManager am = AccountManager.getInstance();
        // The openId slot carries the saved login account and the token slot carries the saved
        // token. With nothing stored, these are type 0 and empty strings, and the event is still
        // posted.
        EventBus.getDefault().post(new DialogEvent("login_event", new LoginSession(am.getLoginType(activity),
                am.getLoginAccount(activity), am.getLoginToken(activity), AUTO)));
    }

    public void loginWithSession(Activity activity, LoginSession session, LoginCallback callback) {
        String server = getServerId();
        // The auto check runs first, so an auto session uses the token API whatever its loginType.
        if (AUTO.equals(session.extra)) {
            TokenLoginApi.Params p = new TokenLoginApi.Params();
            p.gameServerId = server;
            p.loginAccount = session.openId;
            p.token = session.token;
            // The FCM token is read from PrefsStore (firebase_token/token) and sent as "" if none
            // was saved.
            p.fcmToken = PrefsStore.getInstance().getString(activity, "firebase_token", "token", "");
            send(activity, new TokenLoginApi(), p, session, callback);
        } else if (session.loginType == 1) {
            MgLoginApi.Params p = new MgLoginApi.Params();
            p.gameServerId = server;
            p.account = session.openId;
            p.password = session.token;
            send(activity, new MgLoginApi(), p, session, callback);
        } else if (session.loginType == 4) {
            // For guests, only the server id is set on the params; the session's openId is not
            // copied in.
            GuestLoginApi.Params p = new GuestLoginApi.Params();
            p.gameServerId = server;
            send(activity, new GuestLoginApi(), p, session, callback);
        } else if (session.loginType == 7) {
            // For loginType 7, openId is the email and token is the code.
            EmailLoginApi.Params p = new EmailLoginApi.Params();
            p.gameServerId = server;
            p.email = session.openId;
            p.code = session.token;
            send(activity, new EmailLoginApi(), p, session, callback);
        } else if (session.loginType == 11) {
            // For loginType 11, openId is the account id and token is the lead code.
            LeadCodeLoginApi.Params p = new LeadCodeLoginApi.Params();
            p.gameServerId = server;
            p.accountId = session.openId;
            p.leadCode = session.token;
            send(activity, new LeadCodeLoginApi(), p, session, callback);
        } else if (channel != null) {
            channel.request(session, callback);
        } else {
            callback.loginFail(-1, "no login channel");
        }
    }

    /**
     * Reuses send with RegisterApi, so a successful registration also saves the returned account
     * and runs the bind prompt, just like a login. The adapter callback maps loginSuccess to
     * registerSuccess with the original session, and loginFail to registerFail. regSuccess stays
     * empty because send calls only loginSuccess and loginFail.
     */
    public void register(Activity activity, final LoginSession session, final RegisterCallback callback) {
        RegisterApi.Params p = new RegisterApi.Params();
        p.gameServerId = getServerId();
        p.account = session.openId;
        p.password = session.token;
        send(activity, new RegisterApi(), p, session, new LoginCallback() {
            @Override
            public void loginFail(int code, String msg) {
                callback.registerFail(code, msg);
            }

            @Override
            public void regSuccess() {
            }

            @Override
            public void loginSuccess() {
                callback.registerSuccess(session);
            }
        });
    }

    /** 账号接口登录：成功保存账号（Results.data），失败回调错误码 */
    private <P, R extends LoginData.Results> void send(final Activity activity, BaseApi<P, R> api, P params,
                                                       final LoginSession session, final LoginCallback callback) {
        // Loading is dismissed first in both branches, before the caller's callback runs.
        LoadingManager.getInstance().show(activity);
        api.request(activity, params, new ApiCallback<R>() {
            @Override
            public void onSuccess(R result) {
                LoadingManager.getInstance().dismiss();
                // data may be null. saveAccount then writes an empty account, which reads back as
                // logged out, and the bind handler receives 0.
                LoginData data = result.data;
                AccountManager.getInstance().saveAccount(activity, data);
                BindSuccessHandler.getInstance().handle(activity, data == null ? 0 : data.bindRemindPopup);
                callback.loginSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                LoadingManager.getInstance().dismiss();
                if (AUTO.equals(session.extra)) {
                    // 自动登录失败，下次显示登录界面
                    PrefsStore.getInstance().putString(activity, "ZendaNix", "auto_login", "false");
                } else if (session.loginType == 4 && code == 1005) {
                    // 游客账号已绑定：提示用绑定的方式登录
                    showBoundTypes(activity, msg);
                }
                // loginFail is reported for every error. The bound-types lookup started above
                // finishes later, independently of this callback.
                callback.loginFail(code, msg);
            }
        });
    }

    /**
     * Sends loginAccount as an empty string. On success it shows the bound login types (null when
     * the response has no data) along with the original server message; on failure it shows only a
     * toast of that message.
     */
    private void showBoundTypes(final Activity activity, final String msg) {
        AccountInfoApi.Params p = new AccountInfoApi.Params();
        p.loginAccount = "";
        new AccountInfoApi().request(activity, p, new ApiCallback<AccountInfoApi.Results>() {
            @Override
            public void onSuccess(AccountInfoApi.Results result) {
                DialogNavigator.showLoginTypes(activity, result.data == null ? null : result.data.bindTypes, msg);
            }

            @Override
            public void onError(int code, String error) {
                ToastManager.getInstance().show(activity, msg);
            }
        });
    }

    /**
     * The channel logs out first, then the stored account is cleared and auto_login is written as
     * false, the same value a failed auto login writes.
     */
    public void logout(Activity activity) {
        if (channel != null) {
            channel.logout();
        }
        AccountManager.getInstance().clear(activity);
        PrefsStore.getInstance().putString(activity, "ZendaNix", "auto_login", "false");
    }

    /**
     * Read from Conf on each call rather than cached.
     */
    public String getServerId() {
        return Conf.gameServerId;
    }

    /**
     * Each channel is built with the host activity SdkManager holds at the moment a login starts.
     */
    private Activity host() {
        return SdkManager.getInstance().getActivity();
    }

    /** 换成新渠道并登录；拿到会话之前的失败直接通知游戏 */
    private void start(LoginChannel next) {
        // The new channel is unregistered around the fb_destroy post so only the old channel
        // receives that event. Posting while next is subscribed would destroy the new channel's
        // state before it logs in.
        if (channel != null) {
            // 旧渠道不再接收回调：Facebook 停止跟踪令牌，Twitter 不再等 code（新 Facebook 构造时已订阅，不收这次）
            boolean subscribed = EventBus.getDefault().isRegistered(next);
            if (subscribed) EventBus.getDefault().unregister(next);
            EventBus.getDefault().post(new DialogEvent("fb_destroy"));
            if (subscribed) EventBus.getDefault().register(next);
            // The isRegistered guard lets channels that never subscribed pass through without an
            // unregister call.
            if (EventBus.getDefault().isRegistered(channel)) {
                EventBus.getDefault().unregister(channel);
            }
        }
        // The field is replaced before login() runs, so loginWithSession and onActivityResult
        // already reach the new channel during its flow.
        channel = next;
        // This callback handles only failures that happen before a session exists. Success and
        // regSuccess are empty because channel.request receives its own callback in
        // loginWithSession.
        next.setLoginCallback(new LoginCallback() {
            @Override
            public void loginFail(final int code, final String msg) {
                // The failure is moved to the main thread and passed to the game with a null first
                // argument.
                MainThreadHelper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        ChannelLoginCallback cb = GameMethod.getInstance().getLoginCallback();
                        // If the game has set no callback, the failure is dropped.
                        if (cb != null) {
                            cb.onLoginFailed(null, code, msg);
                        }
                    }
                });
            }

            @Override
            public void regSuccess() {
            }

            @Override
            public void loginSuccess() {
            }
        });
        next.login();
    }

    public void loginGoogle() {
        // Every channel gets the current host activity and a trailing 1; Google also takes its
        // client id from Conf.
        start(new GoogleLogin(host(), Conf.googleClientId, 1));
    }

    public void loginFacebook() {
        start(new FacebookLogin(host(), 1));
    }

    public void loginLine() {
        start(new LineLogin(host(), 1));
    }

    public void loginTwitter() {
        start(new TwitterLogin(host(), 1));
    }

    public void loginYahoo() {
        start(new YahooLogin(host(), 1));
    }

    public void loginNaver() {
        start(new NaverLogin(host(), 1));
    }

    public void loginHuawei() {
        start(new HuaweiLogin(host(), 1));
    }

    public void loginGuest() {
        // Builds a type 4 session with the device code and an empty token and extra, then posts it
        // the same way login() does.
        EventBus.getDefault().post(new DialogEvent("login_event", new LoginSession(4, Conf.deviceCode, "", "")));
    }

    /**
     * The lifecycle methods only post fb_ events; subscribed channels react to them, and the
     * channel field itself is never touched.
     */
    public void onResume() {
        EventBus.getDefault().post(new DialogEvent("fb_resume"));
    }

    public void onPause() {
        EventBus.getDefault().post(new DialogEvent("fb_pause"));
    }

    public void onDestroy() {
        EventBus.getDefault().post(new DialogEvent("fb_destroy"));
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results are forwarded only while a channel exists; before any third-party login they are
        // ignored.
        if (channel != null) {
            channel.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
