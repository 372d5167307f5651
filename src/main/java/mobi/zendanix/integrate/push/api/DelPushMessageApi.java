/*
 * Describes the request sent to /message/push_delete. Params carry the account, the event type and
 * the item id; the result type declares no fields.
 */
package mobi.zendanix.integrate.push.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 删除推送消息：id 为空时删除该分类全部。
 */
public class DelPushMessageApi extends BaseApi<DelPushMessageApi.Params, DelPushMessageApi.Results> {

    @Override
    protected String getPath() {
        return "/message/push_delete";
    }

    public static class Params {
        public String loginAccount;
        public String eventType;
        public String id;
    }

    public static class Results {
    }
}
