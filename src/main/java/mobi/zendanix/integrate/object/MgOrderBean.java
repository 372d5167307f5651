/*
 * Order reply whose data holds an order id and a redirect url; Gson fills the private snake_case
 * fields by their names.
 */
package mobi.zendanix.integrate.object;

/**
 * 下单回复，data 为订单号与跳转地址。
 */
public class MgOrderBean extends OrderBean<MgOrderBean.Data> {

    public static class Data {
        private String order_id;
        private String redirect_url;

        public String getOrder_id() {
            return order_id;
        }

        public String getRedirect_url() {
            return redirect_url;
        }
    }
}
