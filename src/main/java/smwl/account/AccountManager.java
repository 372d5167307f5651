/*
 * Stores the logged-in account as one Gson JSON string in PrefsStore. Every getter rereads and
 * reparses that string, so nothing is cached and each call sees the latest save. Saving null
 * writes an empty string, which reads back as no account. When no usable account is stored, string
 * getters return "" and the int and boolean getters return 0 or false.
 */
package smwl.account;

import android.content.Context;
import com.google.gson.Gson;
import java.util.function.Function;
import mobi.zendanix.integrate.login.api.LoginData;
import smwl.util.PrefsStore;

/**
 * 保存当前登录账号（PrefsStore "ZendaNix"/"account"，JSON），供各处读取。
 */
public class AccountManager {
    private static final AccountManager instance = new AccountManager();
    private static final Gson GSON = new Gson();

    public static AccountManager getInstance() {
        return instance;
    }

    public void saveAccount(Context context, LoginData data) {
        PrefsStore.getInstance().putString(context, "ZendaNix", "account", data == null ? "" : GSON.toJson(data));
    }

    public void clear(Context context) {
        saveAccount(context, null);
    }

    /** 没有登录时为 null */
    public LoginData getAccountData(Context context) {
        String json = PrefsStore.getInstance().getString(context, "ZendaNix", "account", "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // Corrupt or incompatible JSON also yields null, exactly as if no one were logged in.
            return GSON.fromJson(json, LoginData.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shared by the string getters: a missing account and a null field both become "", so callers
     * never get null.
     */
    private String text(Context context, Function<LoginData, String> field) {
        LoginData d = getAccountData(context);
        String s = d == null ? null : field.apply(d);
        return s == null ? "" : s;
    }

    public String getLoginAccount(Context context) {
        return text(context, d -> d.loginAccount);
    }

    public String getAccountName(Context context) {
        return text(context, d -> d.accountName);
    }

    public String getAccountId(Context context) {
        return text(context, d -> d.accountId);
    }

    public String getUsername(Context context) {
        return text(context, d -> d.username);
    }

    public String getUserId(Context context) {
        return text(context, d -> d.userId);
    }

    public String getSessionId(Context context) {
        return text(context, d -> d.sessionId);
    }

    public String getLoginToken(Context context) {
        return text(context, d -> d.token);
    }

    public int getLoginType(Context context) {
        LoginData d = getAccountData(context);
        // 0 is returned when nothing is stored, so a stored loginType of 0 can't be told apart
        // from no login.
        return d == null ? 0 : d.loginType;
    }

    public boolean isLoginType(Context context, int type) {
        return getLoginType(context) == type;
    }

    public boolean isAccountBound(Context context) {
        LoginData d = getAccountData(context);
        // Only the value 1 counts as bound; any other number, or no account, gives false.
        return d != null && d.bound == 1;
    }

    public boolean shouldPromptBind(Context context) {
        LoginData d = getAccountData(context);
        return d != null && d.bindRemindPopup == 1;
    }
}
