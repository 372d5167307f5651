/*
 * Connects the Cocos2d-x JavaScript game to a native game SDK reached through
 * GameMethod.getInstance(). Script code calls the public static methods here, such as login, pay,
 * play and sendGameEvent, and most of them forward to the SDK, usually with AppActivity.app as the
 * activity. The SDK answers through the listener fields, which onCreate registers before it calls
 * GameMethod.onCreate. Results go back to script through callJsMethod as
 * OverseasAndroid.<name>(json), where json carries a code from the CODE_* fields. The static
 * fields version, loginAccount and getGoodsRetry hold state shared by these calls.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.util.Log;

import com.zenvalix.entity.SystemInfo;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import mobi.zendanix.integrate.game.GameActionListener;
import mobi.zendanix.integrate.game.GameSDKAdListener;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;
import mobi.zendanix.integrate.game.GameSDKGoodsListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.GoodsInfo;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS调用Java
 */

@SuppressWarnings({"UnusedDeclaration", "TryFinallyCanBeTryWithResources", "ResultOfMethodCallIgnored"})
public class JSBridge {
    public static String TAG = "demo.JSBridge";
    // Filled from the package's versionName in onCreate and put in front of most log messages, so
    // it stays empty until then.
    public static String version = "";
    // Null before any login, set by onLoginSuccess, and set to an empty string by onLogoutSuccess;
    // pay sends it as the user id.
    public static String loginAccount;
    // Counts retries for the product list since the last login.
    public static int getGoodsRetry = 0;

    /**
     * 定义向Cocos传递的回调代码。约束如下:
     * CODE_SUCCESS = 0，成功
     * CODE_FAIL = 1，失败
     * CODE_CANCEL = 2，取消
     * CODE_UNKNOWN = 3，未知
     */
    public static int CODE_SUCCESS = 0;
    public static int CODE_FAIL = 1;
    public static int CODE_CANCEL = 2;
    public static int CODE_UNKNOWN = 3;
    // Only logs; script gets no init callback.
    public static GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {
        /**
         * 初始化错误
         *
         * @param errorCode 错误码
         * @param msg       错误信息
         */
        public void onInitFailed(int errorCode, String msg) {
            Log.i(TAG, "初始化失败");
        }

        /**
         * 初始化成功
         */
        public void onInitSuccess() {
            Log.i(TAG, "" + version + "初始化成功");
        }
    };
    // Sends every login outcome to script as onLogin, told apart by code; a JSON failure is
    // rethrown unchecked.
    public static GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {
        /**
         * 登录失败
         *
         * @param errorCode 错误码
         * @param msg       错误信息
         */
        @Override
        public void onLoginFailed(int errorCode, String msg) {
            Log.i(TAG, "登录失败");
            try {
                JSONObject result = new JSONObject();
                result.put("code", CODE_FAIL);
                result.put("msg", msg);
                callJsMethod("onLogin", result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * 登录取消
         */
        @Override
        public void onLoginCancel() {
            Log.i(TAG, "登录取消");
            try {
                JSONObject result = new JSONObject();
                result.put("code", CODE_CANCEL);
                result.put("msg", "登录取消");
                callJsMethod("onLogin", result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * 登录成功
         *
         * @param userInfo 用户信息
         */
        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            Log.i(TAG, "登录成功");
            // Stored before the JSON is built, so later pay calls carry the account even if
            // building the callback fails.
            loginAccount = userInfo.getLoginAccount();
            try {
                JSONObject data = new JSONObject();
                data.put("account", userInfo.getLoginAccount());
                data.put("session", userInfo.getSessionId());

                JSONObject result = new JSONObject();
                result.put("code", CODE_SUCCESS);
                result.put("data", data);
                callJsMethod("onLogin", result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // After a login succeeds, the retries start afresh and the product list is requested on
            // the UI thread. The result comes back through gameSDKGoodsListener as onGetAllProduct.
            getGoodsRetry = 0;
            AppActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameMethod.getInstance().getGoods();
                }
            });
        }
    };
    // Failure and reward both reach script as onFinishPlay, CODE_FAIL with msg and failCode versus
    // CODE_SUCCESS with adCode; show, load and close only log.
    public static GameSDKAdListener gameSDKAdListener = new GameSDKAdListener() {
        /**
         * 广告失败
         *
         * @param errorCode 错误码
         * @param msg       错误消息
         */
        @Override
        public void onAdFailed(int errorCode, String msg) {
            Log.i(TAG, "广告失败：" + errorCode + ", " + msg);
            try {
                JSONObject result = new JSONObject();
                result.put("code", CODE_FAIL);
                result.put("msg", msg);
                result.put("failCode", errorCode);
                callJsMethod("onFinishPlay", result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * 广告展示
         */
        @Override
        public void onAdShow() {
            Log.i(TAG, "广告展示");
        }

        /**
         * 广告加载
         */
        @Override
        public void onAdLoad() {
            Log.i(TAG, "广告加载");
        }

        /**
         * 广告展示后奖励
         *
         * @param code 广告位
         */
        @Override
        public void onAdReward(String code) {
            Log.i(TAG, "广告展示后奖励，code = " + code);
            try {
                JSONObject result = new JSONObject();
                result.put("code", CODE_SUCCESS);
                result.put("adCode", code);
                callJsMethod("onFinishPlay", result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * 广告关闭
         */
        @Override
        public void onAdClose() {
            Log.i(TAG, "广告关闭");
        }
    };
    // Only a successful logout reaches script; a logout failure only logs.
    public static GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {
        /**
         * 登出失败
         *
         * @param code 错误码
         * @param msg  错误信息
         */
        public void onLogoutFailed(int code, String msg) {
            Log.i(TAG, "登出失败");
        }

        /**
         * 登出成功
         */
        public void onLogoutSuccess() {
            Log.i(TAG, "登出成功");
            // Reset to an empty string rather than null, so a later pay sends an empty user id.
            loginAccount = "";
            try {
                JSONObject result = new JSONObject();
                result.put("code", CODE_SUCCESS);
                callJsMethod("onLogout", result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    };
    // Success, failure and cancel each reach script as onPay; onDeliver only logs.
    public static GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {
        /**
         * 需要发货
         */
        public void onDeliver() {
            Log.i(TAG, "需要发货");
        }

        /**
         * 支付成功
         */
        public void onPaySuccess() {
            Log.i(TAG, "玩家支付成功");
            try {
                JSONObject result = new JSONObject();
                result.put("code", CODE_SUCCESS);
                callJsMethod("onPay", result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * 支付失败
         *
         * @param errorCode 错误码
         * @param msg       错误信息
         */
        public void onPayFailed(int errorCode, String msg) {
            Log.i(TAG, "支付失败");
            try {
                JSONObject result = new JSONObject();
                result.put("code", CODE_FAIL);
                result.put("msg", msg);
                callJsMethod("onPay", result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * 支付取消
         */
        public void onPayCancel() {
            Log.i(TAG, "支付取消");
            try {
                JSONObject result = new JSONObject();
                result.put("code", CODE_CANCEL);
                callJsMethod("onPay", result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    };
    // Only logs each outcome; script receives no share callback.
    public static GameSDKFacebookShareListener gameSDKFacebookShareListener = new GameSDKFacebookShareListener() {
        /**
         * 分享失败
         *
         * @param errorCode 错误码
         * @param msg       错误信息
         */
        public void onShareFailed(int errorCode, String msg) {
            Log.i(TAG, "分享失败");
        }

        /**
         * 分享成功
         */
        public void onShareSuccess() {
            Log.i(TAG, "分享成功");
        }

        /**
         * 取消分享
         */
        public void onShareCancel() {
            Log.i(TAG, "取消分享");
        }
    };
    // On confirm, onExit ends the whole process with System.exit(0) whatever errorCode holds; on
    // cancel the game goes on.
    public static GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {
        /**
         * 确定退出游戏
         *
         * @param errorCode 错误码
         * @param msg       错误消息
         */
        public void onExit(int errorCode, String msg) {
            Log.i(TAG, "确定退出");
            System.exit(0);
        }

        /**
         * 取消退出游戏
         *
         * @param errorCode 错误码
         * @param msg       错误消息
         */
        public void onCancel(int errorCode, String msg) {
            Log.i(TAG, "退出取消");
        }
    };
    // Turns the SDK product list into one onGetAllProduct call, or on failure schedules a retry
    // under the limit in getGoodsRetry.
    public static GameSDKGoodsListener gameSDKGoodsListener = new GameSDKGoodsListener() {
        /**
         * 获取商品列表
         *
         * @param list 商品列表
         */
        public void onGoodsSuccess(List<GoodsInfo> list) {
            // A null list sends nothing to script and schedules no retry; an empty list sends code
            // 0 with an empty data object.
            if (list != null) {
                try {
                    /**
                     * 回调 OverseasAndroid.onGetAllProduct({"code": 0, "data": {商品ID: 价格, ...}})
                     * code 返回码
                     * data: 商品 Map 列表
                     */
                    JSONObject result = new JSONObject();
                    result.put("code", CODE_SUCCESS);
                    JSONObject data = new JSONObject();
                    for (GoodsInfo item : list) {
                        // Keys are product ids; if two items share an id, the later price replaces
                        // the earlier one in data.
                        data.put(item.getProductId(), item.getPrice());
                    }
                    result.put("data", data);
                    callJsMethod("onGetAllProduct", result);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        /**
         * 获取商品列表失败
         *
         * @param msg 错误消息
         */
        public void onGoodsFailed(String msg) {
            Log.i(TAG, "" + version + "获取商品列表失败：" + msg);
            // Allows at most three retries per login, each one second after a failure. Once they
            // are spent, later failures only log until the next login.
            if (getGoodsRetry < 3) {
                // A Handler built with no arguments binds to the looper of the calling thread, so
                // the one-second wait runs there and the retry then moves to the UI thread.
                Handler handler = new Handler();
                // 延迟一秒后在UI线程重新获取商品列表
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppActivity.app.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GameMethod.getInstance().getGoods();
                            }
                        });
                    }
                }, 1000);
                // Counted when the retry is scheduled, not when it runs. For example, the fourth
                // failure after a login finds the value 3 and only logs.
                getGoodsRetry++;
            }
        }
    };
    // Only logs the forum share data.
    public static GameActionListener gameActionListener = new GameActionListener() {
        @Override
        public void onForumShare(String result) {
            Log.i(TAG, "社区分享的回调数据: " + result);
        }
    };

    /**
     * 调用 JavaScript 方法
     *
     * @param method 方法名
     * @param result 参数
     */
    public static void callJsMethod(String method, JSONObject result) {
        // Example: method "onPay" with {"code":0} gives the script
        // OverseasAndroid.onPay({"code":0}). The JSON text is put in as a literal argument.
        final String script = String.format(
                "OverseasAndroid.%s(%s)", method, result.toString());
        // The script runs on the GL thread, where the Cocos2d-x JavaScript engine runs, so callers
        // on the UI thread or SDK threads can call this directly.
        Cocos2dxHelper.runOnGLThread(() -> {
            Log.i(TAG, version + "   " + script);
            Cocos2dxJavascriptJavaBridge.evalString(script);
        });
    }

    /**
     * 清理缓存文件
     */
    public static void clearAppCache() {
        // Uses the running AppActivity instance as the context.
        clearAppCache(AppActivity.app);
    }


    /**
     * Clear app cache.
     *
     * @param context Context
     */
    public static void clearAppCache(Context context) {
        // Any exception is logged and swallowed, so callers never see a failure.
        try {
            File cacheFile = context.getCacheDir();
            if (cacheFile != null && cacheFile.isDirectory()) {
                // Deletes the cache directory itself, not only its contents.
                if (!deleteDir(cacheFile))
                    Log.e(TAG, version + "  delete dir `" + cacheFile + "` fail");
            }
        } catch (Exception e) {
            Log.e(TAG, version + "  " + e.getMessage(), e);
        }
    }

    /**
     * 删除目录
     *
     * @param dir 目录
     * @return 是否删除成功
     */
    private static boolean deleteDir(File dir) {
        // Null counts as success, so a missing entry never makes the result fail.
        if (dir == null)
            return true;
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    // Each child's result is ignored; if any child is left, the directory is not
                    // empty and dir.delete() below returns false.
                    deleteDir(new File(dir, child));
                }
            }
        }
        // For a directory, this reports only whether the directory itself was removed.
        return dir.delete();
    }

    // Returns null when the package lookup fails; onCreate passes this same versionName to the
    // SDK.
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return versionName;
    }

    // Reads the subChannel meta-data of the current activity and reduces it to "test" or "main".
    public static String getChannelSub() {
        Activity activity = AppActivity.app;
        String subChannel = "";
        try {
            PackageManager pm = activity.getPackageManager();
            ActivityInfo activityInfo = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            if (activityInfo.metaData != null) {
                // May be null when the key is absent, and that case falls to "main" below.
                subChannel = activityInfo.metaData.getString("subChannel");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, version + " " + e.toString());
        }

        // Any value that contains "test", such as "qa-test", maps to "test"; a null, a failed
        // lookup or any other value maps to "main".
        if (subChannel != null && subChannel.contains("test")) {
            subChannel = "test";
        } else {
            subChannel = "main";
        }
        return subChannel;
    }


    // Returns a BCP 47 tag such as "en-US" from the default locale and falls back to the first
    // entry of the default LocaleList only when the tag is empty.
    public static String getLanguage() {
        String lang = Locale.getDefault().toLanguageTag();
        if (lang.isEmpty()) {
            lang = LocaleList.getDefault().get(0).toLanguageTag();
        }
        Log.i(TAG, "getLanguage  " + lang);
        return lang;
    }

    // Returns the string form of SystemInfo.info() unchanged.
    public static String getSystemInfo() {
        SystemInfo systemInfo = SystemInfo.info();
        return systemInfo.toString();
    }


    // Expects a JSON object whose values are placement codes, for example {"a":"p1","b":"p2"},
    // which registers p1 and p2. A parse error or a non-string value is logged and stops the loop.
    public static void initVideo(String adCode) {
        try {
            /**
             * 初始化视频广告
             * adCode: JSON 对象，每个值为一个广告位
             */
            if (isTestChannel()) {
                // The test channel registers only the fixed placement and skips adCode.
                GameMethod.getInstance().entryAdScenario("baoxiang1");
                return;
            }
            JSONObject object = new JSONObject(adCode);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The parameter is reused to hold each value; only the values are passed on and
                // the keys are dropped.
                adCode = object.getString(key);
                GameMethod.getInstance().entryAdScenario(adCode);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    // Local storage key shared by isPushEnabled and setPushEnabled.
    private static final String CONST_PUSH_ENABLED_KEY = "PUSH_ENABLED_KEY";

    // Only a stored "false", in any case, gives "false"; a missing or any other value gives
    // "true", so push counts as on by default.
    public static String isPushEnabled() {
        String en = Cocos2dxLocalStorage.getItem(CONST_PUSH_ENABLED_KEY);
        if ("false".equalsIgnoreCase(en)) return "false";
        else return "true";
    }

    // Reads the activity meta-data again on every call through getChannelSub.
    public static boolean isTestChannel() {
        String channelSub = getChannelSub();
        return "test".equalsIgnoreCase(channelSub);
    }

    // Forwards jsonMsg unchanged to the SDK's invoke with the fixed code 108.
    public static void kefu(String jsonMsg) {
        /**
         * 进入客服中心
         */
        GameMethod.getInstance().invoke(108, jsonMsg);
    }

    /**
     * 登录
     *
     * @param jsonMsg 透传数据
     */
    public static void login(String jsonMsg) {
        // jsonMsg is ignored; the result arrives later through gameSDKLoginListener.
        GameMethod.getInstance().login(AppActivity.app);
    }

    /**
     * 退出登录
     *
     * @param jsonMsg 透传数据
     */
    public static void logout(String jsonMsg) {
        GameMethod.getInstance().logout(AppActivity.app);
    }

    // The lifecycle methods from here to onWindowFocusChanged each forward their event to the SDK
    // with AppActivity.app.
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameMethod.getInstance().onActivityResult(AppActivity.app, requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration data) {
        GameMethod.getInstance().onConfigurationChanged(AppActivity.app, data);
    }

    // Reads version first so that later log lines carry it. All listener and setting calls come
    // before GameMethod.onCreate, so the SDK has its listeners when it starts.
    public static void onCreate(Activity activity, Bundle bundle) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        GameMethod.getInstance().setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GameMethod.getInstance().setGameName("Snow Defence");
        GameMethod.getInstance().setGameVersion(getAppVersionName(activity));
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
        GameMethod.getInstance().setGameSDKFacebookShareListener(gameSDKFacebookShareListener);
        GameMethod.getInstance().setGameSDKAdListener(gameSDKAdListener);
        GameMethod.getInstance().setGameSDKGoodsListener(gameSDKGoodsListener);
        GameMethod.getInstance().setGameActionListener(gameActionListener);
        // Sends the stored push choice to the SDK again on each start and writes it back; with
        // nothing stored this enables push.
        setPushEnabled(isPushEnabled());
        GameMethod.getInstance().onCreate(activity, bundle);
    }

    public static void onDestroy() {
        GameMethod.getInstance().onDestroy(AppActivity.app);
    }

    public static void onNewIntent(Intent intent) {
        GameMethod.getInstance().onNewIntent(AppActivity.app, intent);
    }

    public static void onPause() {
        GameMethod.getInstance().onPause(AppActivity.app);
    }

    public static void onRestart() {
        GameMethod.getInstance().onRestart(AppActivity.app);
    }

    public static void onRestoreInstanceState(Bundle bundle) {

    }

    public static void onResume() {
        GameMethod.getInstance().onResume(AppActivity.app);
    }

    public static void onStart() {
        GameMethod.getInstance().onStart(AppActivity.app);
    }

    public static void onStop() {
        GameMethod.getInstance().onStop(AppActivity.app);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        GameMethod.getInstance().onWindowFocusChanged(AppActivity.app, hasFocus);
    }

    /**
     * 支付
     *
     * @param jsonMsg 支付信息
     * @throws JSONException JSON解析异常
     */
    public static void pay(String jsonMsg) throws JSONException {
        // A missing key or a wrong type throws JSONException to the caller, and then no payment
        // starts.
        Log.v(TAG, version + "[JSBridge]pay: " + jsonMsg);
        /**
         * 参数
         * server: 区服ID
         * goodData: goodsId, name, orderId, totalFee
         */

        JSONObject obj = new JSONObject(jsonMsg);
        // The cast fails with ClassCastException if goodData is not a JSON object.
        JSONObject goodData = (JSONObject) obj.get("goodData");
        // 金额向下取整到两位小数
        float amount = BigDecimal.valueOf(goodData.getDouble("totalFee")).setScale(2, RoundingMode.FLOOR).floatValue();
        PayInfo payInfo = new PayInfo();
        payInfo.setGameServerId(obj.getInt("server"));
        payInfo.setCpOrderId(goodData.getString("orderId"));
        payInfo.setTotalFee(amount);
        payInfo.setCurrency(1);
        payInfo.setCoinName(goodData.getString("name"));
        payInfo.setUserId(loginAccount);
        // The game's goodsId is stored in the channel order id field, while orderId fills the CP
        // order id.
        payInfo.setChannelOrderId(goodData.getString("goodsId"));
        GameMethod.getInstance().pay(AppActivity.app, payInfo);
    }

    // The same name callJsMethod uses as the script object for callbacks.
    public static String platform() {
        return "OverseasAndroid";
    }

    /**
     * 静默播放广告
     *
     * @param adCode 广告配置
     */
    public static void play(String adCode) {
        // The test channel always uses the fixed placement, whatever script passed in.
        if (isTestChannel()) {
            adCode = "baoxiang1";
        }

        // A ready ad shows, and its result arrives later through gameSDKAdListener as
        // onFinishPlay.
        if (GameMethod.getInstance().isAdReady(adCode)) {
            GameMethod.getInstance().showAd(adCode);
        } else {
            // When the ad is not ready, this asks the SDK to load the placement, and script gets
            // an immediate onFinishPlay with CODE_FAIL and no msg, so it can try again later.
            GameMethod.getInstance().entryAdScenario(adCode);
            try {
                JSONObject result = new JSONObject();
                result.put("code", CODE_FAIL);
                callJsMethod("onFinishPlay", result);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }


    // Logs the payload and checks that it parses as JSON; event is not used, and a parse failure
    // is logged, not thrown.
    public static void report(String event, String jsonMsg) {
        Log.v(TAG, version + "[JSBridge]report: " + jsonMsg);
        try {
            JSONObject obj = new JSONObject(jsonMsg);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    // Only writes the three parts to the error log.
    public static void reportError(String title, String summary, String content) {
        String msg = String.format("title: %s, summary: %s, content: %s", title, summary, content);
        Log.e(TAG, "reportError: " + msg);
    }

    /**
     * 发送游戏事件
     *
     * @param event   {"token":"...","firebase":"..."}
     * @param jsonMsg 货币单位，用于 firebase 事件
     */
    public static void sendGameEvent(String event, String jsonMsg) {
        // event is a JSON object; a "token" key goes to adjustLogEvent and a "firebase" key goes
        // to firebaseLogEvent, and both fire if both are present. Errors are logged, not thrown.
        Log.v(TAG, version + "[JSBridge]sendGameEvent: " + event + "  " + jsonMsg);
        try {
            JSONObject eventObject = new JSONObject(event);
            if (eventObject.has("token")) {
                // Adjust
                GameMethod.getInstance().adjustLogEvent(eventObject.getString("token"), null);
            }
            if (eventObject.has("firebase")) {
                // Firebase
                Bundle params = new Bundle();
                // The Currency parameter is added only when jsonMsg is non-empty; otherwise the
                // event is sent with an empty Bundle.
                if (jsonMsg != null && !jsonMsg.isEmpty()) {
                    params.putString("Currency", jsonMsg);
                }
                GameMethod.getInstance().firebaseLogEvent(eventObject.getString("firebase"), params);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void setPushEnabled(String en) {
        // "true" in any case sends 1 and every other value sends 2.
        GameMethod.getInstance().uploadFcmToken(null, "true".equalsIgnoreCase(en) ? 1 : 2);
        // Stored as given, so isPushEnabled later reads it back; only "false" reads as disabled
        // there.
        Cocos2dxLocalStorage.setItem(CONST_PUSH_ENABLED_KEY, en);
    }

    /**
     * 显示游戏评价
     *
     * @param jsonMsg 透传数据
     */
    public static void showAssess(String jsonMsg) {
        // jsonMsg is ignored.
        GameMethod.getInstance().launchStoreReview();

    }

    /**
     * 显示个人中心
     *
     * @param jsonMsg 透传数据
     */
    public static void showUserCenter(String jsonMsg) {
        // jsonMsg is ignored.
        GameMethod.getInstance().showAccountCenter(AppActivity.app);
    }

    /**
     * 上报角色数据
     *
     * @param jsonMsg 角色信息
     * @throws JSONException JSON解析异常
     */
    public static void submmitData(String jsonMsg) throws JSONException {
        // All six keys are required; a missing key throws JSONException before saveRoleInfo runs.
        Log.v(TAG, version + "[JSBridge]submmitData: " + jsonMsg);
        /**
         * 角色信息
         * userid, nickname, level, server, serverName, guild
         */
        JSONObject param = new JSONObject(jsonMsg);
        RoleInfo data = new RoleInfo();
        data.setRoleId(param.getString("userid"));
        data.setRoleName(param.getString("nickname"));
        data.setAreaId(param.getString("server"));
        data.setArea(param.getString("serverName"));
        data.setSociaty(param.getString("guild"));
        // VIP level and extra info are fixed values and are not read from jsonMsg.
        data.setVip("0");
        data.setLevel(param.getString("level"));
        data.setExtInfo("");
        GameMethod.getInstance().saveRoleInfo(AppActivity.app, data);
    }

    // Logs the payload and checks that it parses as JSON; eventName is not used, and a parse
    // failure is logged, not thrown.
    public static void trackThinkingData(String eventName, String jsonMsg) {
        Log.v(TAG, version + "[JSBridge]trackThinkingData: " + jsonMsg);
        try {
            JSONObject obj = new JSONObject(jsonMsg);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    // Vibrates for 300 ms with the vibrator held by AppActivity.app; vibrateShort uses 150 ms.
    public static void vibrateLong() {
        Log.v(TAG, version + "vibrateLong ");
        AppActivity.app.vibrator.vibrate(300);
    }

    public static void vibrateShort() {
        Log.v(TAG, version + "vibrateShort ");
        AppActivity.app.vibrator.vibrate(150);
    }
}
