/*
 * Sends an account, a verification code and a new password to /account/reset_password, with no
 * response fields mapped.
 */
package mobi.zendanix.integrate.account.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 凭邮箱验证码重置密码。
 */
public class ResetPasswordApi extends BaseApi<ResetPasswordApi.Params, ResetPasswordApi.Results> {

    @Override
    protected String getPath() {
        return "/account/reset_password";
    }

    public static class Params {
        public String account;
        /**
         * The code sent by SendEmailCodeApi with type reset.
         */
        public String code;
        public String newPassword;
    }

    public static class Results {
    }
}
