/*
 * Process-wide holder of the current Activity and the server init data. applyInitData copies the
 * init data into the static Conf and sets the Facebook app id. It then starts ads, TikTok and
 * Firebase, but only if onActivityCreate has already recorded an Activity. The manager subscribes
 * to EventBus from onActivityCreate and reacts to UnreadEvent by showing the float ball or
 * updating its unread mark; release() undoes the subscription and drops the ball.
 */
package smwl.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.tiktok.TikTokBusinessSdk;

import mobi.zendanix.integrate.account.api.SdkInitApi;
import mobi.zendanix.integrate.game.AdManager;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.FirebaseUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import smwl.floating.FloatBallView;
import smwl.floating.UnreadEvent;
import smwl.log.Logger;
import smwl.message.MessageManager;

/**
 * SDK 核心：保存当前 Activity 与初始化配置，按配置启动广告、TikTok、Firebase、样式与悬浮球。
 */
public class SdkManager {
    /**
     * Created eagerly; every caller shares this one instance and its state.
     */
    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    /**
     * The last Activity given to onActivityCreate. release() does not clear it.
     */
    private Activity activity;
    /**
     * Reference from the most recent applyInitData call, returned by getInitData.
     */
    private SdkInitApi.Data initData;
    /**
     * Created lazily by showFloatBall and tied to one Activity's context; it is replaced when a
     * different Activity asks to show it.
     */
    private FloatBallView floatBall;

    /**
     * Used for text fields so Conf receives "" instead of null. The numeric, list and map fields
     * below are assigned as they come.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * data must be non-null; its fields are read without a check.
     */
    public void applyInitData(SdkInitApi.Data data) {
        this.initData = data;
        Conf.companyId = text(data.companyId);
        Conf.gameId = data.gameId;
        Conf.packetId = data.packetId;
        Conf.country = text(data.country);
        Conf.twitterLoginUrl = text(data.twitterLoginUrl);
        Conf.facebookAppId = text(data.facebookAppId);
        Conf.lineChannelId = text(data.lineChannelId);
        Conf.kakaoAppKey = text(data.kakaoAppKey);
        Conf.naverId = text(data.naverId);
        Conf.naverSecret = text(data.naverSecret);
        Conf.huaweiAppId = text(data.huaweiAppId);
        Conf.googleClientId = text(data.googleClientId);
        Conf.firebaseAppId = text(data.firebaseAppId);
        Conf.firebaseAppKey = text(data.firebaseAppKey);
        Conf.firebaseProjectId = text(data.firebaseProjectId);
        Conf.adjustAppToken = text(data.adjustAppToken);
        Conf.adjustTrackerToken = text(data.adjustTrackerToken);
        Conf.tiktokAppId = text(data.tiktokAppId);
        Conf.maxAppId = data.maxAppId;
        Conf.maxUserPolicy = data.maxUserPolicy;
        Conf.maxCmp = data.maxCmp;
        Conf.maxAdidMap = data.maxAdidMap;
        Conf.forbidLoginTypeList = data.forbidLoginTypeList;
        Conf.simulatorDetectionSwitch = data.simulatorDetectionSwitch;
        // A null styleConfig sets Conf.dataSmJson to null. If parsing throws, the error is logged
        // and Conf.dataSmJson keeps its previous value.
        try {
            Conf.dataSmJson = data.styleConfig == null ? null : new JSONObject(data.styleConfig.toString());
        } catch (Exception e) {
            Logger.error("styleConfig: " + e.getMessage());
        }
        // Runs before the Activity check, so it happens even when no Activity has been recorded
        // yet.
        FacebookSdk.setApplicationId(Conf.facebookAppId);

        // Without an Activity, ads, TikTok and Firebase are not started, and onActivityCreate does
        // not rerun this method.
        if (activity == null) return;
        Context ctx = activity.getApplicationContext();
        AdManager.getInstance().initAd(activity, Conf.maxAppId, Conf.maxAdidMap);
        // TikTok starts only with a non-empty TikTok id; the package name serves as the app id.
        if (!TextUtils.isEmpty(Conf.tiktokAppId)) {
            TikTokBusinessSdk.initializeSdk(new TikTokBusinessSdk.TTConfig(ctx)
                    .setAppId(ctx.getPackageName()).setTTAppId(Conf.tiktokAppId));
        }
        // Firebase needs both the project id and the app id; the app key may still be empty.
        if (!TextUtils.isEmpty(Conf.firebaseProjectId) && !TextUtils.isEmpty(Conf.firebaseAppId)) {
            FirebaseUtil.init(Conf.firebaseProjectId, Conf.firebaseAppId, Conf.firebaseAppKey, ctx);
            FirebaseUtil.initFcm(ctx);
        }
    }

    public SdkInitApi.Data getInitData() {
        return initData;
    }

    /**
     * The guard avoids registering twice across repeated Activity creations, since EventBus throws
     * on a duplicate register.
     */
    public void onActivityCreate(Activity activity) {
        this.activity = activity;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Only hides the ball; the instance is kept for the next show.
     */
    public void onLogout(Activity activity) {
        showFloatBall(activity, false);
    }

    /**
     * activity and initData survive this call. Only the subscription and the float ball are
     * dropped, so the next show builds a new ball.
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (floatBall != null) {
            floatBall.hide();
            floatBall = null;
        }
    }

    public void showFloatBall(Activity activity, boolean show) {
        // Hiding keeps the instance for reuse.
        if (!show) {
            if (floatBall != null) floatBall.hide();
            return;
        }
        // A ball built for another Activity is hidden and rebuilt, so it never shows in a stale
        // window.
        if (floatBall != null && floatBall.getContext() != activity) {
            floatBall.hide();
            floatBall = null;
        }
        if (floatBall == null) floatBall = new FloatBallView(activity);
        floatBall.show();
        // 公告列表供悬浮球的公告入口使用
        MessageManager.getInstance().loadNotices(activity.getApplicationContext());
        MessageManager.getInstance().refreshUnreadCount(activity.getApplicationContext());
    }

    /**
     * Delivered on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadEvent event) {
        if ("first_show_float".equals(event.key)) {
            // The ball is shown only when an Activity has been recorded; otherwise the event is
            // ignored.
            if (activity != null) showFloatBall(activity, true);
        } else if ("update_float_button".equals(event.key) && floatBall != null) {
            // 0 表示有未读
            floatBall.setUnread(event.allUnread == 0 || event.pushUnread == 0 || event.sptUnread == 0);
        }
    }
}
