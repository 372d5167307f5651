/*
 * Posts gameServerId, openId, token, inputId and channelLabel to /login/other on the account host;
 * the reply's data field is read as LoginData.
 */
package mobi.zendanix.integrate.login.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * Google / Facebook 等渠道令牌登录。
 */
public class OtherLoginApi extends BaseApi<OtherLoginApi.Params, OtherLoginApi.Results> {

    @Override
    protected String getPath() {
        return "/login/other";
    }

    public static class Params {
        public String gameServerId;
        public String openId;
        public String token;
        public String inputId;
        public String channelLabel;
    }

    public static class Results extends LoginData.Results {
    }
}
