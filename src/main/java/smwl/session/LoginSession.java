/*
 * Plain holder for one login request: the login type (0 for registration, any other value for a
 * login method), the open id, the token and an extra string.
 */
package smwl.session;

/**
 * 一次登录请求的会话。loginType 0 为注册，其余为登录方式。
 */
public class LoginSession {
    public int loginType;
    public String openId;
    public String token;
    public String extra;

    public LoginSession(int loginType, String openId, String token, String extra) {
        this.loginType = loginType;
        this.openId = openId;
        this.token = token;
        this.extra = extra;
    }
}
