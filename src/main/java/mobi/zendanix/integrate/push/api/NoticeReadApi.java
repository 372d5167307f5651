/*
 * Request for /message/notice_read that sends the login account plus the notice id in msgId; the
 * result type declares no fields.
 */
package mobi.zendanix.integrate.push.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 公告标为已读。
 */
public class NoticeReadApi extends BaseApi<NoticeReadApi.Params, NoticeReadApi.Results> {

    @Override
    protected String getPath() {
        return "/message/notice_read";
    }

    public static class Params {
        public String loginAccount;
        public String msgId;
    }

    public static class Results {
    }
}
