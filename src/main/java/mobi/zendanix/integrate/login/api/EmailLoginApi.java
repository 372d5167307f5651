/*
 * Posts gameServerId, email and code to /login/email on the account host; the reply's data is read
 * as LoginData.
 */
package mobi.zendanix.integrate.login.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 邮箱验证码登录。
 */
public class EmailLoginApi extends BaseApi<EmailLoginApi.Params, EmailLoginApi.Results> {

    @Override
    protected String getPath() {
        return "/login/email";
    }

    public static class Params {
        public String gameServerId;
        public String email;
        public String code;
    }

    public static class Results extends LoginData.Results {
    }
}
