package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import java.util.Map;
import mobi.zendanix.integrate.game.GameActionListener;
import mobi.zendanix.integrate.game.GameSDKAdListener;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;
import mobi.zendanix.integrate.game.GameSDKGoodsListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.sdk.ChannelLoginCallback;

/**
 * SDK 对游戏的入口：保存游戏设置与监听，转交 ChannelSdk 与各管理器。
 */
public class GameMethod {
    private static final GameMethod instance = new GameMethod();

    public static GameMethod getInstance() {
        return instance;
    }

    public void setScreenOrientation(int orientation) {
        // TODO(skeleton)
    }

    public void setGameName(String name) {
        // TODO(skeleton)
    }

    public void setGameVersion(String version) {
        // TODO(skeleton)
    }

    public void setGameSDKInitListener(GameSDKInitListener listener) {
        // TODO(skeleton)
    }

    public void setGameSDKLoginListener(GameSDKLoginListener listener) {
        // TODO(skeleton)
    }

    public void setGameSDKLogoutListener(GameSDKLogoutListener listener) {
        // TODO(skeleton)
    }

    public void setGameSDKPaymentListener(GameSDKPaymentListener listener) {
        // TODO(skeleton)
    }

    public void setGameSDKExitListener(GameSDKExitListener listener) {
        // TODO(skeleton)
    }

    public void setGameSDKFacebookShareListener(GameSDKFacebookShareListener listener) {
        // TODO(skeleton)
    }

    public void setGameSDKAdListener(GameSDKAdListener listener) {
        // TODO(skeleton)
    }

    public void setGameSDKGoodsListener(GameSDKGoodsListener listener) {
        // TODO(skeleton)
    }

    public void setGameActionListener(GameActionListener listener) {
        // TODO(skeleton)
    }

    public void onCreate(Activity activity, Bundle bundle) {
        // TODO(skeleton)
    }

    public void onStart(Activity activity) {
        // TODO(skeleton)
    }

    public void onRestart(Activity activity) {
        // TODO(skeleton)
    }

    public void onResume(Activity activity) {
        // TODO(skeleton)
    }

    public void onPause(Activity activity) {
        // TODO(skeleton)
    }

    public void onStop(Activity activity) {
        // TODO(skeleton)
    }

    public void onDestroy(Activity activity) {
        // TODO(skeleton)
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // TODO(skeleton)
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // TODO(skeleton)
    }

    public void onConfigurationChanged(Activity activity, Configuration config) {
        // TODO(skeleton)
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        // TODO(skeleton)
    }

    /** 游戏登录监听的渠道回调，渠道在拿到会话之前失败时也经由它通知游戏。 */
    public ChannelLoginCallback getLoginCallback() {
        // TODO(skeleton)
        return null;
    }

    public void login(Activity activity) {
        // TODO(skeleton)
    }

    public void logout(Activity activity) {
        // TODO(skeleton)
    }

    public void pay(Activity activity, PayInfo payInfo) {
        // TODO(skeleton)
    }

    public void getGoods() {
        // TODO(skeleton)
    }

    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        // TODO(skeleton)
    }

    public void showAccountCenter(Activity activity) {
        // TODO(skeleton)
    }

    public void entryAdScenario(String sceneId) {
        // TODO(skeleton)
    }

    public boolean isAdReady(String sceneId) {
        // TODO(skeleton)
        return false;
    }

    public void showAd(String sceneId) {
        // TODO(skeleton)
    }

    public void adjustLogEvent(String token, Map<String, String> params) {
        // TODO(skeleton)
    }

    public void firebaseLogEvent(String eventName, Bundle params) {
        // TODO(skeleton)
    }

    public void uploadFcmToken(Context context, int pushStatus) {
        // TODO(skeleton)
    }

    public void launchStoreReview() {
        // TODO(skeleton)
    }

    public void invoke(int code, String data) {
        // TODO(skeleton)
    }
}
