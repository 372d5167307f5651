/*
 * Sends a bind request for a login account to /account/bind and maps the reply into LoginData.
 */
package mobi.zendanix.integrate.account.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.login.api.LoginData;

/**
 * 绑定渠道或邮箱到当前账号。
 */
public class BindApi extends BaseApi<BindApi.Params, BindApi.Results> {

    @Override
    protected String getPath() {
        return "/account/bind";
    }

    public static class Params {
        public String loginAccount;
        /**
         * Channel type being bound; the remaining fields are filled as that channel requires.
         */
        public int bindType;
        public String openId;
        public String token;
        public String code;
        public String email;
    }

    public static class Results {
        public LoginData data;
    }
}
