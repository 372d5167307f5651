/*
 * Sends a login account to /account/info_mail. Results declares no fields, so no response data is
 * mapped into it.
 */
package mobi.zendanix.integrate.account.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 把账号信息发到绑定邮箱。
 */
public class AccountInfoMailApi extends BaseApi<AccountInfoMailApi.Params, AccountInfoMailApi.Results> {

    @Override
    protected String getPath() {
        return "/account/info_mail";
    }

    public static class Params {
        public String loginAccount;
    }

    public static class Results {
    }
}
