/*
 * Posts gameServerId, loginAccount, token and fcmToken to /login/token; Gson leaves out null
 * fields, and the reply's data is read as LoginData.
 */
package mobi.zendanix.integrate.login.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 用保存的令牌自动登录。
 */
public class TokenLoginApi extends BaseApi<TokenLoginApi.Params, TokenLoginApi.Results> {

    @Override
    protected String getPath() {
        return "/login/token";
    }

    public static class Params {
        public String gameServerId;
        public String loginAccount;
        public String token;
        public String fcmToken;
    }

    public static class Results extends LoginData.Results {
    }
}
