/*
 * Holds the login account and session id given at construction, with no setters; the game gets one
 * on each login success.
 */
package mobi.zendanix.integrate.game;

/**
 * 登录成功后交给游戏的用户信息。
 */
public class UserInfo {
    private String loginAccount;
    private String sessionId;

    public UserInfo(String loginAccount, String sessionId) {
        this.loginAccount = loginAccount;
        this.sessionId = sessionId;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getSessionId() {
        return sessionId;
    }
}
