/*
 * Posts up to seven fields to /login/rh on the account host; Gson leaves out null fields by
 * default, so a login that fills only code sends just code plus the common fields. Reply data is
 * LoginData.
 */
package mobi.zendanix.integrate.login.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * LINE / Twitter / Yahoo 等渠道登录（Twitter 只带授权 code）。
 */
public class RhLoginApi extends BaseApi<RhLoginApi.Params, RhLoginApi.Results> {

    @Override
    protected String getPath() {
        return "/login/rh";
    }

    public static class Params {
        public String gameServerId;
        public String openId;
        public String token;
        public String channelId;
        public String channelLabel;
        public String apiVersion;
        public String code;
    }

    public static class Results extends LoginData.Results {
    }
}
