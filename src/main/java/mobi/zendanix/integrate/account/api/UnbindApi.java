/*
 * Sends an unbind request to /account/unbind with the same fields as BindApi minus email, and maps
 * nothing from the reply.
 */
package mobi.zendanix.integrate.account.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 解绑渠道。
 */
public class UnbindApi extends BaseApi<UnbindApi.Params, UnbindApi.Results> {

    @Override
    protected String getPath() {
        return "/account/unbind";
    }

    public static class Params {
        public String loginAccount;
        public int bindType;
        public String openId;
        public String token;
        public String code;
    }

    public static class Results {
    }
}
