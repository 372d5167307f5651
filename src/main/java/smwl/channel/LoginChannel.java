package smwl.channel;

import android.app.Activity;
import android.content.Intent;
import mobi.zendanix.integrate.httputil.api.Api;
import smwl.callback.LoginCallback;
import smwl.session.LoginSession;

/**
 * 登录渠道基类：渠道 SDK 登录得到会话后经 DialogEvent(login_event) 交给 ChannelSdk，再由 request 向服务器登录。
 */
public abstract class LoginChannel {
    protected Activity hostActivity;
    /** 1 登录，2 绑定，3 解绑，4 其他绑定 */
    protected int loginType;
    protected LoginSession loginSession;
    protected LoginCallback loginCallback;
    protected int resultCode;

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

    protected void startLogin() {
        // TODO(skeleton)
    }

    public void login() {
        // TODO(skeleton)
    }

    public void logout() {
        // TODO(skeleton)
    }

    public void request(LoginSession session, LoginCallback callback) {
        // TODO(skeleton)
    }
}
