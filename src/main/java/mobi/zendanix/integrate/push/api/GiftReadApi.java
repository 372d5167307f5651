/*
 * Request for /message/gift_read that carries only the login account; its result type declares no
 * fields.
 */
package mobi.zendanix.integrate.push.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 礼包已查看。
 */
public class GiftReadApi extends BaseApi<GiftReadApi.Params, GiftReadApi.Results> {

    @Override
    protected String getPath() {
        return "/message/gift_read";
    }

    public static class Params {
        public String loginAccount;
    }

    public static class Results {
    }
}
