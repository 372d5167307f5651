/*
 * Request for /message/unread that sends the login account. The result wraps a Data object holding
 * four int flags, one each for allMsg, pushMsg, sptMsg and giftMsg.
 */
package mobi.zendanix.integrate.push.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 未读状态：各项 0 表示有未读，1 表示已全部读过。
 */
public class MessageIsReadApi extends BaseApi<MessageIsReadApi.Params, MessageIsReadApi.Results> {

    @Override
    protected String getPath() {
        return "/message/unread";
    }

    public static class Params {
        public String loginAccount;
    }

    public static class Results {
        public Data data;
    }

    public static class Data {
        public int allMsg;
        public int pushMsg;
        public int sptMsg;
        public int giftMsg;
    }
}
