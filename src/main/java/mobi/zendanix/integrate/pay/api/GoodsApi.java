/*
 * Posts loginAccount to /goods/list on the account host; data.items lists product ids with prices
 * kept as strings, not numbers.
 */
package mobi.zendanix.integrate.pay.api;

import java.util.List;

import mobi.zendanix.integrate.httputil.api.BaseApi;

/**
 * 商品列表。
 */
public class GoodsApi extends BaseApi<GoodsApi.Params, GoodsApi.Results> {

    @Override
    protected String getPath() {
        return "/goods/list";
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
        public String productId;
        public String price;
    }
}
