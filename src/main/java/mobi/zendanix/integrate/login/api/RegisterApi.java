/*
 * Posts gameServerId, account and password to /user/register on the account host; the reply's data
 * is LoginData for the new account.
 */
package mobi.zendanix.integrate.login.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 注册账号并登录。
 */
public class RegisterApi extends BaseApi<RegisterApi.Params, RegisterApi.Results> {

    @Override
    protected String getPath() {
        return "/user/register";
    }

    public static class Params {
        public String gameServerId;
        public String account;
        public String password;
    }

    public static class Results extends LoginData.Results {
    }
}
