/*
 * Request for /share/facebook_count. type is a string selecting the kind of count, inviteId is an
 * int, and Data returns a single int count.
 */
package mobi.zendanix.integrate.share.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * Facebook 点赞数（type like）或邀请分享数（type share）。
 */
public class FacebookCountApi extends BaseApi<FacebookCountApi.Params, FacebookCountApi.Results> {

    @Override
    protected String getPath() {
        return "/share/facebook_count";
    }

    public static class Params {
        public String loginAccount;
        public String type;
        public int inviteId;
    }

    public static class Results {
        public Data data;
    }

    public static class Data {
        public int count;
    }
}
