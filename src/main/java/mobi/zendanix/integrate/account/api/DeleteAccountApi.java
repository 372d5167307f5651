/*
 * Sends only the login account to /account/delete. Results declares no fields, so no response data
 * is mapped into it.
 */
package mobi.zendanix.integrate.account.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 删除当前账号。
 */
public class DeleteAccountApi extends BaseApi<DeleteAccountApi.Params, DeleteAccountApi.Results> {

    @Override
    protected String getPath() {
        return "/account/delete";
    }

    public static class Params {
        public String loginAccount;
    }

    public static class Results {
    }
}
