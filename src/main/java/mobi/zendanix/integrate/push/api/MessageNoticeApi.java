/*
 * Request for /message/notice that sends the login account and returns Data with a list of Item.
 * Item is the shared row model: MessageItemAdapter binds its title, content and url, and uses its
 * id for the read and delete calls.
 */
package mobi.zendanix.integrate.push.api;

import java.util.List;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 系统公告列表；推送消息列表也用此条目。
 */
public class MessageNoticeApi extends BaseApi<MessageNoticeApi.Params, MessageNoticeApi.Results> {

    @Override
    protected String getPath() {
        return "/message/notice";
    }

    public static class Params {
        public String loginAccount;
    }

    public static class Results {
        public Data data;
    }

    public static class Data {
        public List<Item> items;
    }

    public static class Item {
        public String id;
        public String title;
        public String content;
        public String url;
        public String time;
        public int isRead;
    }
}
