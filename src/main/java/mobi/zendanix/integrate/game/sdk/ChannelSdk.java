/*
 * Connects the game to the channel SDK. The host Activity forwards its lifecycle calls here, and
 * these set the shared activity and context, register this object on the default EventBus and pass
 * work to the pay, expand, login and core managers. Login is event driven: login() stores the
 * game's callback and opens a dialog or starts auto-login. The dialog then posts a DialogEvent,
 * and onEvent routes it to doRegister or doLogin. Their results reach the stored callback, and on
 * success they turn on the auto-login preference. onCreate has to run before any method that reads
 * activity or context.
 */
package mobi.zendanix.integrate.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.EventName;
import com.zendanix.overseas.sdk.BuildConfig;

import java.util.List;

import mobi.zendanix.integrate.account.api.SdkInitApi;
import mobi.zendanix.integrate.common.ui.AccountCenterActivity;
import mobi.zendanix.integrate.game.AdManager;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.GameActionListener;
import mobi.zendanix.integrate.game.GameSDKAdListener;
import mobi.zendanix.integrate.game.GameSDKFBGetLikeCountListener;
import mobi.zendanix.integrate.game.GameSDKFacebookInviteListener;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;
import mobi.zendanix.integrate.game.GameSDKGoodsListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.RoleShareInfo;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.httputil.api.BaseApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import smwl.payment.ChannelPayManager;
import smwl.message.MessageManager;
import smwl.util.AppInstallUtil;
import smwl.util.ConfigUtil;
import smwl.util.DialogNavigator;
import smwl.util.LoadingManager;
import smwl.util.LoginTypeConfig;
import smwl.util.MainThreadHelper;
import smwl.util.PrefsStore;
import smwl.util.ResourceUtil;
import smwl.util.ShareUtil;
import smwl.util.TimeFormatUtil;
import smwl.util.ToastManager;
import smwl.log.Logger;
import smwl.account.AccountManager;
import smwl.account.ChannelLoginManager;
import smwl.event.DialogEvent;
import smwl.event.TwitterCallbackEvent;
import smwl.floating.UnreadEvent;
import smwl.session.LoginSession;
import smwl.callback.LoginCallback;
import smwl.callback.RegisterCallback;

public class ChannelSdk {

    /**
     * Application context taken in onCreate and null until then. applyInitData and the share paths
     * use it for preferences, resources and install checks.
     */
    private Context context;         // 全局 Context
    /**
     * Activity from the latest onCreate. Login, register, dialogs and account lookups run against
     * it.
     */
    private Activity activity;       // 当前 Activity

    /**
     * Receives the raw payload of in-app forum shares from onWebEvent. While it is null, those
     * shares are dropped.
     */
    private GameActionListener actionListener;
    /**
     * Role stored by saveRoleInfo and passed to each pay call. It stays null until the game saves
     * one.
     */
    private RoleInfo roleInfo;

    private ChannelPayManager payManager = new ChannelPayManager();
    private SdkExpand expandManager = new SdkExpand();

    /**
     * Game callback stored by the most recent login call. Later login, register and cancel results
     * all go to it, and each use checks it for null first.
     */
    private ChannelLoginCallback loginCallback;

    /**
     * volatile so that the double-checked lazy init in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ChannelSdk instance;

    private ChannelSdk() {

    }

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both passed the first check from building two objects.
     */
    public static ChannelSdk getInstance() {
        if (instance == null) {
            synchronized (GameMethod.class) {
                if (instance == null) {
                    instance = new ChannelSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Hands the init data to the core manager first. It then passes the psw_ord list to payManager
     * when present and stores four simulator statuses in the "sim" preference group.
     */
    public void applyInitData(SdkInitApi.Data data) {
        smwl.core.SdkManager.getInstance().applyInitData(data);

        if (payManager != null) {
            List<String> psw_ord = data.getPsw_ord();
            if (psw_ord != null) {
                payManager.setPayItems(psw_ord);
            }
        }

        // 初始化模拟器规则配置
        if (data.simulator_config != null) {
            // These writes use context, which only onCreate sets. When simulator_config is
            // present, onCreate has to have run before applyInitData.
            PrefsStore.getInstance().putString(
                    context,"sim", "guest_status", data.simulator_config.guestStatus
            );
            PrefsStore.getInstance().putString(
                    context,"sim", "mg_status", data.simulator_config.mgStatus
            );
            PrefsStore.getInstance().putString(
                    context,"sim", "email_status", data.simulator_config.emailStatus
            );
            PrefsStore.getInstance().putString(
                    context,"sim", "lead_code_status", data.simulator_config.leadCodeStatus
            );
        }
    }

    /**
     * The listener is only used for in-app forum shares in onWebEvent.
     */
    public void setGameActionListener(GameActionListener listener) {
        actionListener = listener;
    }

    /**
     * 应用初始化，转交渠道扩展处理
     */
    public void appInit(Application application, JSONObject config) {
        // Forwards straight to the channel hook, which is empty by default.
        ChannelModule.onAppInit(application, config);
    }

    public String getVersion(){
        return Constants.SdkConfig.SDK_VERSION_NAME;
    }

    /**
     * 设置广告监听
     */
    public void setGameSDKAdListener(GameSDKAdListener listener) {
        // The ad listener is held by AdManager, not by this object.
        AdManager.getInstance().setGameSDKAdListener(listener);
    }

    /**
     * Must come before most other calls, because it sets the activity and context fields they
     * read.
     */
    public void onCreate(Activity act, Bundle savedInstanceState) {
        this.activity = act;
        this.context = act.getApplicationContext();

        String versionTag = "SM-SDK: sm&google - " + Constants.SdkConfig.SDK_VERSION_NAME
                + " / " + TimeFormatUtil.formatBuildTime(BuildConfig.BUILD_TIME);
        Logger.log(" ", versionTag);

        // The version toast appears only when logging is enabled.
        if (Logger.enabled) {
            ToastManager.getInstance().show(this.context, versionTag);
        }

        // The pay and expand managers are set up with this Activity before the EventBus
        // registration and the core setup.
        payManager.init(act);
        expandManager.onCreate(act);

        // Guarded because EventBus rejects registering the same subscriber twice. onResume repeats
        // the check, so a missing subscription is restored there.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The core manager sees the Activity before the channel hook, so channel code runs after
        // the core setup.
        smwl.core.SdkManager.getInstance().onActivityCreate(act);
        ChannelModule.onActivityCreate(act, savedInstanceState);
    }

    public void sdkInitSuccess(Activity activity) {
        ChannelModule.onSdkInitSuccess(activity);
    }

    public void onStart(Activity act) {
        // 无实现
    }

    public void onRestart(Activity act) {
        // 无实现
    }

    public void onResume(Activity activity) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The login manager follows resume and pause so it can track the foreground state.
        ChannelLoginManager.getInstance().onResume();
        if (payManager != null) {
            payManager.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        ChannelLoginManager.getInstance().onPause();
    }

    public void onStop(Activity act) {
        // 无实现
    }

    /**
     * Unregistering stops DialogEvent and TwitterCallbackEvent delivery. A later onCreate or
     * onResume registers again.
     */
    public void onDestroy(Activity activity) {
        EventBus.getDefault().unregister(this);
        ChannelLoginManager.getInstance().onDestroy();
        smwl.core.SdkManager.getInstance().release();
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // 无实现
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        // 无实现
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each result goes to both the login manager and the share helper.
        ChannelLoginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        ShareUtil.onActivityResult(requestCode, resultCode, data);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        // 无实现
    }

    public void login(Activity activity, ChannelLoginCallback channelLoginCallback) {
        // Stored before any check, so even the privacy-dialog path keeps this callback for later
        // dialog events.
        this.loginCallback = channelLoginCallback;

        // Login stops here with only the privacy dialog when consent is needed and the
        // "other_login" privacy flag is false.
        if (LoginTypeConfig.getInstance().needsPrivacy(activity) &&
                !ConfigUtil.getBoolean(activity, "privacy", "other_login")) {
            // 是否需要弹隐私协议
            DialogNavigator.showPrivacyDialog(activity, true, null);
            return;
        }

        // auto_login defaults to "false", and handleLoginSuccess sets it to "true". The first
        // login therefore shows the dialog, and later ones go straight to the login manager. Any
        // value other than exactly "false" counts as auto-login.
        String autoLogin = PrefsStore.getInstance().getString(activity.getApplicationContext(),
                "ZendaNix", "auto_login", "false");
        Logger.log("auto login = " + autoLogin);
        if ("false".equals(autoLogin)) {
            // 显示登录界面，等待用户选择登录类型
            DialogNavigator.showLoginDialog(activity);
        } else {
            ChannelLoginManager.getInstance().login(activity);
        }
    }

    /**
     * Logs out of the login manager and the core manager right away, then finishes off the logout
     * after a delay.
     */
    public void logout(Activity activity, ChannelLogoutCallback channelLogoutCallback) {
        ChannelLoginManager.getInstance().logout(activity);
        smwl.core.SdkManager.getInstance().onLogout(activity);
        // After a 300 ms delay, a caller that is an AccountCenterActivity is closed, and the
        // callback, if any, is told the logout succeeded. Nothing here waits on a result from the
        // two logout calls above.
        MainThreadHelper.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof AccountCenterActivity) {
                    activity.finish();
                }
                if (channelLogoutCallback != null) {
                    channelLogoutCallback.onLogoutSuccess();
                }
            }
        }, 300L);
    }

    /**
     * Runs when the dialog posts a login event with a non-zero loginType.
     */
    private void doLogin(LoginSession session) {
        // 重置 retry
        MessageManager.getInstance().resetRetryCount();
        // Only exceptions thrown while starting the login are caught here. They dismiss the
        // loading indicator and report code -999 with the exception message.
        try {
            ChannelLoginManager
                    .getInstance()
                    .loginWithSession(activity, session, new LoginCallback() {
                        @Override
                        public void loginFail(int ecode, String desc) {
                            if (loginCallback != null) {
                                loginCallback.onLoginFailed(session, ecode, desc);
                            }
                        }

                        @Override
                        public void regSuccess() {
                            if (loginCallback != null) {
                                loginCallback.onRegSuccess();
                            }
                            //TT上报
                            TikTokBusinessSdk.trackTTEvent(EventName.REGISTRATION);
                        }

                        // Unlike regSuccess, this goes through handleLoginSuccess, which also
                        // notifies the callback.
                        @Override
                        public void loginSuccess() {
                            // 登录成功
                            handleLoginSuccess();
                            //TT上报
                            TikTokBusinessSdk.trackTTEvent(EventName.LOGIN);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            LoadingManager.getInstance().dismiss();
            if (loginCallback != null) {
                loginCallback.onLoginFailed(session, -999, e.getMessage());
            }
        }
    }

    /**
     * Shared by the login and register success paths.
     */
    private void handleLoginSuccess() {
        // 关闭登录弹窗
        EventBus.getDefault().post(new DialogEvent("close_login_dialog"));
        // 自动登录
        PrefsStore.getInstance().putString(activity.getApplicationContext(),
                "ZendaNix", "auto_login", "true");

        if (loginCallback != null) {
            loginCallback.onLoginSuccess();
        }

        // Push messages are requested for the account read back from AccountManager.
        MessageManager.getInstance().requestPushMessages(activity, getAccount());
        // 显示悬浮球
        EventBus.getDefault().post(new UnreadEvent("first_show_float"));
    }

    /**
     * Runs for a login event whose loginType is 0.
     */
    private void doRegister(LoginSession session) {
        try {
            ChannelLoginManager
                    .getInstance()
                    .register(activity, session, new RegisterCallback() {
                        @Override
                        public void registerFail(int ecode, String desc) {
                            if (loginCallback != null) {
                                loginCallback.onRegFailed(session, ecode, desc);
                            }
                            // Network exception
                            if (ecode == BaseApi.ERROR_NETWORK) {
                                // A network error shows the localized network message. Any other
                                // code shows the server's desc.
                                ToastManager.getInstance().show(activity,
                                        ResourceUtil.getString(context, "network_unavailable"));
                            } else {
                                ToastManager.getInstance().show(activity, desc);
                            }
                        }

                        @Override
                        public void registerSuccess(LoginSession session) {
                            // The callback gets onRegSuccess here and then onLoginSuccess inside
                            // handleLoginSuccess, so a registration reports both.
                            if (loginCallback != null) {
                                loginCallback.onRegSuccess();
                            }
                            // 登录成功
                            handleLoginSuccess();
                            //TT上报
                            TikTokBusinessSdk.trackTTEvent(EventName.REGISTRATION);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to start the registration dismisses the loading indicator and reports -999
            // through onRegFailed.
            LoadingManager.getInstance().dismiss();
            if (loginCallback != null) {
                loginCallback.onRegFailed(session, -999, e.getMessage());
            }
        }
    }

    /**
     * Delivered on the main thread, so the dialogs and login calls below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DialogEvent dialogEvent) {
        if (dialogEvent == null) return;

        if ("login_event".equals(dialogEvent.action)) {
            if (dialogEvent.session != null) {
                // A loginType of 0 means register, and any other value, such as 1, means login.
                // Events with a null session are ignored.
                if (dialogEvent.session.loginType == 0) {
                    // 注册
                    doRegister(dialogEvent.session);
                } else {
                    // 登录
                    doLogin(dialogEvent.session);
                }
            }
        } else if ("cancel_login".equals(dialogEvent.action)) {
            // Cancelling the dialog is reported only if a callback was stored by login().
            if (loginCallback != null) {
                loginCallback.onLoginCancel();
            }
        } else if ("open_forget_pwd".equals(dialogEvent.action)) {
            DialogNavigator.showForgetPasswordDialog(activity);
        }
    }

    /**
     * Reads the current login account from AccountManager for the activity field.
     */
    private String getAccount() {
        return AccountManager.getInstance().getLoginAccount(activity);
    }

    /**
     * Asks payManager to push goods info to the listener set through setGameSDKGoodsListener.
     */
    public void smGetGoodsInfo() {
        if (payManager != null) {
            payManager.dispatchGoodsListener();
        }
    }

    /**
     * 设置游戏商品信息监听
     */
    public void setGameSDKGoodsListener(GameSDKGoodsListener payGoodsListener) {
        payManager.setGoodsListener(payGoodsListener);
    }

    public void pay(Activity activity, PayInfo payInfo, ChannelPayCallback payCallback) {
        if (payManager != null) {
            // payManager receives the role from saveRoleInfo, which is still null if the game
            // never called it.
            payManager.pay(activity, this.roleInfo, payInfo, payCallback);
        }
    }

    public void showFloatBall(Activity activity, boolean show) {
        smwl.core.SdkManager.getInstance().showFloatBall(activity, show);
    }

    /**
     * Only keeps the role in memory for later pay calls.
     */
    public void saveRoleInfo(Activity activity, RoleInfo info) {
        this.roleInfo = info;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebEvent(TwitterCallbackEvent event) {
        if (event == null) return;

        // Only the "forum_share" action is handled, and any other action is ignored.
        if ("forum_share".equals(event.action)) {
            try {
                JSONObject json = new JSONObject(event.data);
                // optInt returns 0 when share_type is missing or not a number, so such a payload
                // takes the in-app path. Missing title or outer_url fields become empty strings.
                int shareType = json.optInt("share_type"); // 0: 应用内分享；1: line；3: facebook
                String title = json.optString("title");
                String outerUrl = json.optString("outer_url");
                // Share types other than 0, 1 and 3 match no case and do nothing.
                switch (shareType) {
                    case 0:
                        // App sharing
                        if(actionListener != null)
                            actionListener.onForumShare(event.data);
                        break;
                    case 1:
                        // line
                        if (AppInstallUtil.isAppInstalled(context, "jp.naver.line.android")) {
                            ShareUtil.shareToLine(context, title, outerUrl);
                        } else {
                            // LINE 未安装
                            ToastManager.getInstance().show(activity,
                                    ResourceUtil.getString(context, "app_not_install_line"));
                        }
                        break;
                    case 3:
                        // facebook
                        if(AppInstallUtil.isAppInstalled(context, "com.facebook.katana")) {
                            ShareUtil.shareToFacebook(activity, title, outerUrl, null);
                        } else {
                            // Facebook 未安装
                            ToastManager.getInstance().show(activity,
                                    ResourceUtil.getString(context, "app_not_install_facebook"));
                        }
                        break;
                }
            } catch (Exception e) {
                // Malformed JSON in event.data is caught and only printed, so the share is
                // dropped.
                e.printStackTrace();
            }
        }
    }

    /* SDK 扩展能力 */

    // 获取用户信息
    public ChannelUser getUserInfo() {
        // Builds a new ChannelUser on each call from AccountManager, using the current activity.
        ChannelUser user = new ChannelUser();
        user.sessionId = AccountManager.getInstance().getSessionId(activity);
        user.account = AccountManager.getInstance().getLoginAccount(activity);
        user.username = AccountManager.getInstance().getUsername(activity);
        return user;
    }

    // Facebook shareCount
    public void getFacebookShareCount(int invite_id) {
        // The Facebook, LINE and Kakao methods below all delegate to expandManager, which onCreate
        // set up with the Activity.
        if (expandManager != null) {
            expandManager.getFacebookShareCount(invite_id);
        }
    }

    // Facebook share
    public void facebookShare() {
        if (expandManager != null) {
            expandManager.facebookShare();
        }
    }

    // Facebook share
    public void facebookShare(RoleShareInfo info) {
        if (expandManager != null) {
            expandManager.facebookShare(info);
        }
    }

    // Facebook like
    public void facebookLike() {
        if (expandManager != null) {
            expandManager.facebookLike();
        }
    }

    // Facebook invite
    public void facebookInvite() {
        if (expandManager != null) {
            expandManager.facebookInvite();
        }
    }

    // Facebook likeCount
    public void getFacebookLikeCount() {
        if (expandManager != null) {
            expandManager.getFacebookLikeCount();
        }
    }

    // set Facebook Share Listener
    public void setGameSDKFacebookShareListener(GameSDKFacebookShareListener listener) {
        // The listener setters pass straight to expandManager without a null check.
        expandManager.setGameSDKFacebookShareListener(listener);
    }

    public void setGameSDKFacebookInviteListener(GameSDKFacebookInviteListener listener) {
        expandManager.setGameSDKFacebookInviteListener(listener);
    }

    // set Facebook Like Count Listener
    public void setGameSDKFacebookLikeCountListener(GameSDKFBGetLikeCountListener listener) {
        expandManager.setGameSDKFacebookLikeCountListener(listener);
    }

    // LINE 分享
    public void lineShare(RoleShareInfo shareInfo) {
        if (expandManager != null) {
            expandManager.lineShare(shareInfo);
        }
    }

    // Kakao 分享
    public void kakaoShare(RoleShareInfo shareInfo) {
        if (expandManager != null) {
            expandManager.kakaoShare(shareInfo);
        }
    }
}
