/*
 * Requests /account/info for one login account and maps back the bound email and the server's bind
 * type codes.
 */
package mobi.zendanix.integrate.account.api;

import java.util.List;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 账号绑定信息：已绑定的类型与邮箱。
 */
public class AccountInfoApi extends BaseApi<AccountInfoApi.Params, AccountInfoApi.Results> {

    @Override
    protected String getPath() {
        return "/account/info";
    }

    public static class Params {
        public String loginAccount;
    }

    public static class Results {
        public Data data;
    }

    public static class Data {
        public String email;
        /**
         * These are server codes, not channel types; BindChanelButton converts them with
         * toChannelType.
         */
        public List<Integer> bindTypes;
    }
}
