/*
 * Request for /message/push_list. eventType, page and pageSize are all sent as strings. Data lists
 * MessageNoticeApi.Item, so its rows fit the same adapter as notices.
 */
package mobi.zendanix.integrate.push.api;

import java.util.List;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 分页的推送消息，eventType 0 全部、2 游戏、3 其他。
 */
public class PushMsgListApi extends BaseApi<PushMsgListApi.Params, PushMsgListApi.Results> {

    @Override
    protected String getPath() {
        return "/message/push_list";
    }

    public static class Params {
        public String loginAccount;
        public String eventType;
        public String page;
        public String pageSize;
    }

    public static class Results {
        public Data data;
    }

    public static class Data {
        public List<MessageNoticeApi.Item> items;
    }
}
