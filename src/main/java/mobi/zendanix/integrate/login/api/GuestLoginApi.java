/*
 * Posts only gameServerId to /login/guest; BaseApi adds the device code, and the reply's data is
 * LoginData.
 */
package mobi.zendanix.integrate.login.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 游客登录，以设备码识别。
 */
public class GuestLoginApi extends BaseApi<GuestLoginApi.Params, GuestLoginApi.Results> {

    @Override
    protected String getPath() {
        return "/login/guest";
    }

    public static class Params {
        public String gameServerId;
    }

    public static class Results extends LoginData.Results {
    }
}
