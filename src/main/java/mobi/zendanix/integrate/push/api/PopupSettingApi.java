/*
 * Request for /message/popup_setting that carries the account, the message id in msgId and an int
 * status; the result type declares no fields.
 */
package mobi.zendanix.integrate.push.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 推送弹窗设置：status 1 不再提示，2 恢复提示。
 */
public class PopupSettingApi extends BaseApi<PopupSettingApi.Params, PopupSettingApi.Results> {

    @Override
    protected String getPath() {
        return "/message/popup_setting";
    }

    public static class Params {
        public String loginAccount;
        public String msgId;
        public int status;
    }

    public static class Results {
    }
}
