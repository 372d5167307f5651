package smwl.request;

import android.app.Activity;

/**
 * 把账号信息发送到绑定邮箱。
 */
public class AccountInfoSender {
    private static final AccountInfoSender instance = new AccountInfoSender();

    public static AccountInfoSender getInstance() {
        return instance;
    }

    public void send(Activity activity) {
        // TODO(skeleton)
    }
}
