/*
 * Sends a login account with a chosen lead code to /account/lead_code; the reply maps back the
 * account id together with a lead code.
 */
package mobi.zendanix.integrate.account.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 设置引继码。
 */
public class SetLeadCodeApi extends BaseApi<SetLeadCodeApi.Params, SetLeadCodeApi.Results> {

    @Override
    protected String getPath() {
        return "/account/lead_code";
    }

    public static class Params {
        public String loginAccount;
        public String leadCode;
    }

    public static class Results {
        public Data data;
    }

    public static class Data {
        public String accountId;
        public String leadCode;
    }
}
