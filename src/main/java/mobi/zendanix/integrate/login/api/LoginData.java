/*
 * Account record returned by the login and register endpoints; Results wraps it under data so
 * BaseApi's mapping of the whole reply fills it.
 */
package mobi.zendanix.integrate.login.api;

/**
 * 登录 / 注册 / 绑定返回的账号数据，由 AccountManager.saveAccount 保存。
 */
public class LoginData {
    public String loginAccount;
    public String accountId;
    public String accountName;
    public String username;
    public String userId;
    public String sessionId;
    public String token;
    public int loginType;
    public String nickName;
    /** 1 已绑定邮箱或渠道 */
    public int bound;
    /** 1 需要提示绑定 */
    public int bindRemindPopup;

    /** 登录类接口的回复：data 为账号数据。 */
    public static class Results {
        public LoginData data;
    }
}
