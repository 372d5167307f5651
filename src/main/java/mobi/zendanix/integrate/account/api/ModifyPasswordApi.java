/*
 * Sends the login account with its old and new passwords to /account/password. Results declares no
 * fields.
 */
package mobi.zendanix.integrate.account.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 修改账号密码。
 */
public class ModifyPasswordApi extends BaseApi<ModifyPasswordApi.Params, ModifyPasswordApi.Results> {

    @Override
    protected String getPath() {
        return "/account/password";
    }

    public static class Params {
        public String loginAccount;
        /**
         * Sent as given; this class does no hashing or checks.
         */
        public String oldPassword;
        public String newPassword;
    }

    public static class Results {
    }
}
