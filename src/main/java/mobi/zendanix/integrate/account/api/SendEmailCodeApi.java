/*
 * Requests an email verification code from /email/code. The type string picks the purpose, and
 * Results maps nothing from the reply.
 */
package mobi.zendanix.integrate.account.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 发送邮箱验证码：type bind 绑定、login 登录、reset 找回密码（account 为要找回的账号）。
 */
public class SendEmailCodeApi extends BaseApi<SendEmailCodeApi.Params, SendEmailCodeApi.Results> {

    @Override
    protected String getPath() {
        return "/email/code";
    }

    public static class Params {
        public String email;
        public String account;
        public String type;
    }

    public static class Results {
    }
}
