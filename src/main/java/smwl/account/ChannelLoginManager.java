package smwl.account;

import android.app.Activity;
import android.content.Intent;
import smwl.callback.LoginCallback;
import smwl.callback.RegisterCallback;
import smwl.session.LoginSession;

/**
 * 登录入口：自动登录、各渠道登录、会话登录与注册、登出。
 */
public class ChannelLoginManager {
    private static final ChannelLoginManager instance = new ChannelLoginManager();

    public static ChannelLoginManager getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        // TODO(skeleton)
    }

    public void loginWithSession(Activity activity, LoginSession session, LoginCallback callback) {
        // TODO(skeleton)
    }

    public void register(Activity activity, LoginSession session, RegisterCallback callback) {
        // TODO(skeleton)
    }

    public void logout(Activity activity) {
        // TODO(skeleton)
    }

    public String getServerId() {
        // TODO(skeleton)
        return "1";
    }

    public void loginGoogle() {
        // TODO(skeleton)
    }

    public void loginFacebook() {
        // TODO(skeleton)
    }

    public void loginLine() {
        // TODO(skeleton)
    }

    public void loginTwitter() {
        // TODO(skeleton)
    }

    public void loginYahoo() {
        // TODO(skeleton)
    }

    public void loginNaver() {
        // TODO(skeleton)
    }

    public void loginHuawei() {
        // TODO(skeleton)
    }

    public void loginGuest() {
        // TODO(skeleton)
    }

    public void onResume() {
        // TODO(skeleton)
    }

    public void onPause() {
        // TODO(skeleton)
    }

    public void onDestroy() {
        // TODO(skeleton)
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // TODO(skeleton)
    }
}
