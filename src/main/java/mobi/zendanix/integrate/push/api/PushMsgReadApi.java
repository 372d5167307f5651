/*
 * Request for /message/push_read that carries only the login account; the result type declares no
 * fields.
 */
package mobi.zendanix.integrate.push.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 推送消息全部标为已读。
 */
public class PushMsgReadApi extends BaseApi<PushMsgReadApi.Params, PushMsgReadApi.Results> {

    @Override
    protected String getPath() {
        return "/message/push_read";
    }

    public static class Params {
        public String loginAccount;
    }

    public static class Results {
    }
}
