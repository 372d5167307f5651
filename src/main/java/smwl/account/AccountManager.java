package smwl.account;

import android.content.Context;
import mobi.zendanix.integrate.login.api.LoginData;

/**
 * 保存当前登录账号（PrefsStore），供各处读取。
 */
public class AccountManager {
    private static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    public void saveAccount(Context context, LoginData data) {
        // TODO(skeleton)
    }

    public void clear(Context context) {
        // TODO(skeleton)
    }

    public LoginData getAccountData(Context context) {
        // TODO(skeleton)
        return null;
    }

    public String getLoginAccount(Context context) {
        // TODO(skeleton)
        return "";
    }

    public String getAccountName(Context context) {
        // TODO(skeleton)
        return "";
    }

    public String getAccountId(Context context) {
        // TODO(skeleton)
        return "";
    }

    public String getUsername(Context context) {
        // TODO(skeleton)
        return "";
    }

    public String getUserId(Context context) {
        // TODO(skeleton)
        return "";
    }

    public String getSessionId(Context context) {
        // TODO(skeleton)
        return "";
    }

    public String getLoginToken(Context context) {
        // TODO(skeleton)
        return "";
    }

    public int getLoginType(Context context) {
        // TODO(skeleton)
        return 0;
    }

    public boolean isLoginType(Context context, int type) {
        // TODO(skeleton)
        return false;
    }

    public boolean isAccountBound(Context context) {
        // TODO(skeleton)
        return false;
    }

    public boolean shouldPromptBind(Context context) {
        // TODO(skeleton)
        return false;
    }
}
