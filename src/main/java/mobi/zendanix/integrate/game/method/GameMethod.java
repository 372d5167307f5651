/*
 * Singleton entry point the game calls. Setters write game settings into the static Conf and keep
 * listener references, lifecycle callbacks go to ChannelSdk unchanged, and login, pay, ads and
 * analytics go to ChannelSdk, AdManager, Adjust or Firebase. Call onCreate first: it stores the
 * activity and application context that later calls use, fixes the device code, copies four
 * listeners into ChannelSdk and requests server init data. Login and pay results return through
 * relay callbacks that forward to the game's listeners when set. Login success and init success
 * both retry the FCM token upload with the last saved push status.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import mobi.zendanix.integrate.account.api.SdkInitApi;
import mobi.zendanix.integrate.common.ui.AccountCenterActivity;
import mobi.zendanix.integrate.common.ui.WebPageActivity;
import mobi.zendanix.integrate.game.AdManager;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.FirebaseUtil;
import mobi.zendanix.integrate.game.GameActionListener;
import mobi.zendanix.integrate.game.GameSDKAdListener;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;
import mobi.zendanix.integrate.game.GameSDKGoodsListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.GameSDKReviewListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.sdk.ChannelLoginCallback;
import mobi.zendanix.integrate.game.sdk.ChannelModule;
import mobi.zendanix.integrate.game.sdk.ChannelPayCallback;
import mobi.zendanix.integrate.game.sdk.ChannelSdk;
import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.push.api.UploadFcmTokenApi;

import org.greenrobot.eventbus.EventBus;

import smwl.account.AccountManager;
import smwl.event.TwitterCallbackEvent;
import smwl.log.Logger;
import smwl.net.ApiCallback;
import smwl.session.LoginSession;
import smwl.util.PrefsStore;

/**
 * SDK 对游戏的入口：保存游戏设置与监听，转交 ChannelSdk 与各管理器。
 */
public class GameMethod {
    /**
     * Created eagerly when the class loads, so all fields below live in this one object for as
     * long as the class does.
     */
    private static final GameMethod instance = new GameMethod();

    public static GameMethod getInstance() {
        return instance;
    }

    /**
     * Set only by onCreate; invoke and launchStoreReview use it, so they need onCreate to have run
     * first.
     */
    private Activity activity;
    /**
     * Application context from onCreate, used by the login callback, firebaseLogEvent and as the
     * fallback in uploadFcmToken.
     */
    private Context context;
    private GameSDKInitListener initListener;
    private GameSDKLoginListener loginListener;
    private GameSDKLogoutListener logoutListener;
    private GameSDKPaymentListener paymentListener;
    private GameSDKExitListener exitListener; // 仅保存：SDK 不提供退出界面
    private GameSDKFacebookShareListener shareListener;
    private GameSDKAdListener adListener;
    private GameSDKGoodsListener goodsListener;
    private GameActionListener actionListener;
    /**
     * Last push switch value given to uploadFcmToken, starting at 1; login and init success resend
     * this value when they retry the upload.
     */
    private int pushStatus = 1;

    /**
     * One shared callback passed to ChannelSdk for every login; each branch reads loginListener
     * when the result arrives and drops the result if none is set.
     */
    private final ChannelLoginCallback loginCallback = new ChannelLoginCallback() {
        @Override
        public void onLoginSuccess() {
            if (loginListener != null) {
                AccountManager am = AccountManager.getInstance();
                // UserInfo is built from what AccountManager has saved by the time success is
                // reported, read through the application context.
                loginListener.onLoginSuccess(new UserInfo(am.getLoginAccount(context), am.getSessionId(context)));
            }
            // An upload skipped earlier for lack of an account can go through now that one is
            // saved, using the last stored push status.
            uploadFcmToken(null, pushStatus);
        }

        @Override
        public void onLoginFailed(LoginSession session, int code, String msg) {
            if (loginListener != null) loginListener.onLoginFailed(code, msg);
        }

        @Override
        public void onRegSuccess() {
            // 注册成功后 ChannelSdk 接着走登录成功
        }

        @Override
        public void onRegFailed(LoginSession session, int code, String msg) {
            // The game sees a failed registration as a login failure with the same code and
            // message.
            onLoginFailed(session, code, msg);
        }

        @Override
        public void onLoginCancel() {
            if (loginListener != null) loginListener.onLoginCancel();
        }
    };

    /**
     * Game settings go into the static Conf shared across the SDK, not into this object.
     */
    public void setScreenOrientation(int orientation) {
        Conf.screenOrient = orientation;
    }

    public void setGameName(String name) {
        Conf.gameName = name;
    }

    public void setGameVersion(String version) {
        Conf.gameVersion = version;
    }

    /**
     * Setters for init, login, logout and payment only store the reference; the relays read the
     * field when a result arrives, so a later replacement still takes effect.
     */
    public void setGameSDKInitListener(GameSDKInitListener listener) {
        initListener = listener;
    }

    public void setGameSDKLoginListener(GameSDKLoginListener listener) {
        loginListener = listener;
    }

    public void setGameSDKLogoutListener(GameSDKLogoutListener listener) {
        logoutListener = listener;
    }

    public void setGameSDKPaymentListener(GameSDKPaymentListener listener) {
        paymentListener = listener;
    }

    public void setGameSDKExitListener(GameSDKExitListener listener) {
        exitListener = listener;
    }

    public void setGameSDKFacebookShareListener(GameSDKFacebookShareListener listener) {
        shareListener = listener;
    }

    public void setGameSDKAdListener(GameSDKAdListener listener) {
        adListener = listener;
    }

    public void setGameSDKGoodsListener(GameSDKGoodsListener listener) {
        goodsListener = listener;
    }

    public void setGameActionListener(GameActionListener listener) {
        actionListener = listener;
    }

    public void onCreate(final Activity activity, Bundle bundle) {
        this.activity = activity;
        context = activity.getApplicationContext();
        Conf.packageName = activity.getPackageName();
        // Language tag from the default locale at creation, for example en-US; BaseApi sends it
        // with every request.
        Conf.localeLanguage = Locale.getDefault().toLanguageTag();
        // 设备码只生成一次
        String code = PrefsStore.getInstance().getString(context, "ZendaNix", "device_code", "");
        if (TextUtils.isEmpty(code)) {
            // A random UUID with its four dashes removed, so 36 characters become 32 hex
            // characters.
            code = UUID.randomUUID().toString().replace("-", "");
            PrefsStore.getInstance().putString(context, "ZendaNix", "device_code", code);
        }
        // Conf.deviceCode goes into every BaseApi request body from now on.
        Conf.deviceCode = code;

        final ChannelSdk sdk = ChannelSdk.getInstance();
        // These four listeners are copied into ChannelSdk only here, so one set after onCreate
        // does not reach ChannelSdk.
        sdk.setGameSDKGoodsListener(goodsListener);
        sdk.setGameSDKAdListener(adListener);
        sdk.setGameSDKFacebookShareListener(shareListener);
        sdk.setGameActionListener(actionListener);
        // ChannelSdk is set up before the init request is sent; applyInitData and sdkInitSuccess
        // run later, on the main thread, once the reply arrives.
        sdk.onCreate(activity, bundle);

        new SdkInitApi().request(context, new SdkInitApi.Params(), new ApiCallback<SdkInitApi.Results>() {
            @Override
            public void onSuccess(SdkInitApi.Results results) {
                // A success reply without data is handled as a parse error through onError, so the
                // game receives onInitFailed.
                if (results == null || results.data == null) {
                    onError(BaseApi.ERROR_PARSE, "no init data");
                    return;
                }
                // Init data is applied before sdkInitSuccess and before the game is told, so both
                // already see the server settings.
                sdk.applyInitData(results.data);
                sdk.sdkInitSuccess(activity);
                if (initListener != null) initListener.onInitSuccess();
                // Sends only if an account is already saved and a token exists; otherwise login
                // success retries.
                uploadFcmToken(null, pushStatus);
            }

            @Override
            public void onError(int code, String msg) {
                Logger.error("sdk init failed: " + code + " " + msg);
                if (initListener != null) initListener.onInitFailed(code, msg);
            }
        });
    }

    /**
     * These lifecycle methods forward unchanged to ChannelSdk and are meant to be called from the
     * matching Activity callbacks.
     */
    public void onStart(Activity activity) {
        ChannelSdk.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        ChannelSdk.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        ChannelSdk.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        ChannelSdk.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        ChannelSdk.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        ChannelSdk.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // Twitter 登录回跳：twitter://<包名>?code=...
        Uri uri = intent == null ? null : intent.getData();
        if (uri != null && "twitter".equals(uri.getScheme()) && Conf.packageName.equals(uri.getHost())) {
            String code = uri.getQueryParameter("code");
            if (code != null) {
                EventBus.getDefault().post(new TwitterCallbackEvent("twitter_login_callback", code));
            }
        }
        // Forwarded whether or not the intent was a Twitter return.
        ChannelSdk.getInstance().onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ChannelSdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration config) {
        ChannelSdk.getInstance().onConfigurationChanged(activity, config);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        ChannelSdk.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    /** 游戏登录监听的渠道回调，渠道在拿到会话之前失败时也经由它通知游戏。 */
    public ChannelLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void login(Activity activity) {
        ChannelSdk.getInstance().login(activity, loginCallback);
    }

    public void logout(Activity activity) {
        // ChannelSdk reports logout only as success; the listener is read when that callback
        // fires.
        ChannelSdk.getInstance().logout(activity, () -> {
            if (logoutListener != null) logoutListener.onLogoutSuccess();
        });
    }

    public void pay(Activity activity, PayInfo payInfo) {
        // A new relay per payment; success, failure with code and message, and cancel each map
        // onto the same paymentListener method and are dropped when no listener is set.
        ChannelSdk.getInstance().pay(activity, payInfo, new ChannelPayCallback() {
            @Override
            public void onPaySuccess() {
                if (paymentListener != null) paymentListener.onPaySuccess();
            }

            @Override
            public void onPayFailed(int code, String msg) {
                if (paymentListener != null) paymentListener.onPayFailed(code, msg);
            }

            @Override
            public void onPayCancel() {
                if (paymentListener != null) paymentListener.onPayCancel();
            }
        });
    }

    public void getGoods() {
        ChannelSdk.getInstance().smGetGoodsInfo();
    }

    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        ChannelSdk.getInstance().saveRoleInfo(activity, roleInfo);
    }

    public void showAccountCenter(Activity activity) {
        AccountCenterActivity.start(activity, null);
    }

    public void entryAdScenario(String sceneId) {
        AdManager.getInstance().entryAdScenario(sceneId);
    }

    public boolean isAdReady(String sceneId) {
        return AdManager.getInstance().isAdReady(sceneId);
    }

    public void showAd(String sceneId) {
        AdManager.getInstance().showAd(sceneId);
    }

    public void adjustLogEvent(String token, Map<String, String> params) {
        // Each map entry becomes an Adjust callback parameter; a null map sends the event with its
        // token only.
        AdjustEvent event = new AdjustEvent(token);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                event.addCallbackParameter(e.getKey(), e.getValue());
            }
        }
        Adjust.trackEvent(event);
    }

    public void firebaseLogEvent(String eventName, Bundle params) {
        // Uses the application context from onCreate, which is null before it.
        FirebaseUtil.logEvent(context, eventName, params);
    }

    /** 保存推送开关；已知 Context、已登录且已有 FCM token 时上传，否则等登录或初始化后再调用。 */
    public void uploadFcmToken(Context ctx, int pushStatus) {
        // The status is saved before any check, so a call that cannot upload yet still fixes the
        // value later retries send.
        this.pushStatus = pushStatus;
        // An explicit context wins; with null the stored application context is used, and before
        // onCreate there is none, so the call ends after saving the status.
        Context c = ctx != null ? ctx.getApplicationContext() : context;
        if (c == null) return;
        String account = AccountManager.getInstance().getLoginAccount(c);
        // The token comes from the firebase_token preferences file, key token, and stays empty
        // until something stores it there.
        String token = PrefsStore.getInstance().getString(c, "firebase_token", "token", "");
        // With no saved account or no token nothing is sent, and no error is reported.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) return;
        UploadFcmTokenApi.Params params = new UploadFcmTokenApi.Params();
        params.loginAccount = account;
        params.token = token;
        params.pushStatus = pushStatus;
        new UploadFcmTokenApi().request(c, params, new ApiCallback<UploadFcmTokenApi.Results>() {
            @Override
            public void onSuccess(UploadFcmTokenApi.Results results) {
                // Logs the status captured in params, which a later call to this method cannot
                // change.
                Logger.info("fcm token uploaded, push " + params.pushStatus);
            }

            @Override
            public void onError(int code, String msg) {
                Logger.warn("fcm token upload failed: " + code + " " + msg);
            }
        });
    }

    public void launchStoreReview() {
        // Review outcomes are only logged; the game is not notified.
        ChannelModule.launchStoreReview(activity, new GameSDKReviewListener() {
            @Override
            public void onFinish() {
                Logger.info("store review finished");
            }

            @Override
            public void onFailed(String msg) {
                Logger.warn("store review failed: " + msg);
            }
        });
    }

    public void invoke(int code, String data) {
        // Code 102 opens data as a URI in an outside app in a new task, 108 opens the web page
        // activity, and any other code does nothing.
        if (code == 102) {
            // 在应用外打开链接（Twitter 登录页）
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else if (code == 108) {
            WebPageActivity.start(activity); // 客服
        }
    }
}
