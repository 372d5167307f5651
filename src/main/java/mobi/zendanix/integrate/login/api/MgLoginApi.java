/*
 * Posts gameServerId, account and password to /login/account on the account host; the reply's data
 * is read as LoginData.
 */
package mobi.zendanix.integrate.login.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 账号密码登录。
 */
public class MgLoginApi extends BaseApi<MgLoginApi.Params, MgLoginApi.Results> {

    @Override
    protected String getPath() {
        return "/login/account";
    }

    public static class Params {
        public String gameServerId;
        public String account;
        public String password;
    }

    public static class Results extends LoginData.Results {
    }
}
