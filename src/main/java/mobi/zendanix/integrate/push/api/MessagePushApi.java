/*
 * Request for /message/push that sends the login account. Data lists Item entries, each with an
 * id, title, url and an int showBtn flag. Unlike the notice Item, it has no content, time or read
 * field.
 */
package mobi.zendanix.integrate.push.api;

import java.util.List;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 登录后弹出的推送消息（showBtn 1 显示“不再提示”）。
 */
public class MessagePushApi extends BaseApi<MessagePushApi.Params, MessagePushApi.Results> {

    @Override
    protected String getPath() {
        return "/message/push";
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
        public String url;
        public int showBtn;
    }
}
