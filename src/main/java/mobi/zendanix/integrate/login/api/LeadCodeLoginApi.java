/*
 * Posts gameServerId, accountId and leadCode to /login/lead_code on the account host, reading the
 * reply's data as LoginData.
 */
package mobi.zendanix.integrate.login.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 引继码登录。
 */
public class LeadCodeLoginApi extends BaseApi<LeadCodeLoginApi.Params, LeadCodeLoginApi.Results> {

    @Override
    protected String getPath() {
        return "/login/lead_code";
    }

    public static class Params {
        public String gameServerId;
        public String accountId;
        public String leadCode;
    }

    public static class Results extends LoginData.Results {
    }
}
