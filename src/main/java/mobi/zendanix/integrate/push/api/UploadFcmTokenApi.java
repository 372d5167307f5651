/*
 * Request for /push/token that sends the login account, the FCM token and an int pushStatus; the
 * result type declares no fields.
 */
package mobi.zendanix.integrate.push.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 上传 FCM token 与推送开关（1 开，2 关）。
 */
public class UploadFcmTokenApi extends BaseApi<UploadFcmTokenApi.Params, UploadFcmTokenApi.Results> {

    @Override
    protected String getPath() {
        return "/push/token";
    }

    public static class Params {
        public String loginAccount;
        public String token;
        public int pushStatus;
    }

    public static class Results {
    }
}
