/*
 * Posts an orderId to /order/status on the billing host, chosen by overriding getHost instead of
 * using the account host; data returns the id and a numeric status.
 */
package mobi.zendanix.integrate.pay.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import smwl.util.UrlConfig;

/**
 * 订单状态（计费服务器）：status 1 已支付，其余未支付。
 */
public class OrderStatusApi extends BaseApi<OrderStatusApi.Params, OrderStatusApi.Results> {

    @Override
    protected String getPath() {
        return "/order/status";
    }

    @Override
    protected String getHost() {
        return UrlConfig.BILLING_HOST;
    }

    public static class Params {
        public String orderId;
    }

    public static class Results {
        public Data data;
    }

    public static class Data {
        public String orderId;
        public int status;
    }
}
