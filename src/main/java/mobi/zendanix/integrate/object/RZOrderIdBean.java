/*
 * Order reply whose data gives an order id, a form page url and a payment url, all read as strings
 * by field name.
 */
package mobi.zendanix.integrate.object;

/**
 * 下单回复，data 为订单号、表单页与支付地址。
 */
public class RZOrderIdBean extends OrderBean<RZOrderIdBean.Data> {

    public static class Data {
        private String order_id;
        private String form_url;
        private String payment_url;

        public String getOrder_id() {
            return order_id;
        }

        public String getForm_url() {
            return form_url;
        }

        public String getPayment_url() {
            return payment_url;
        }
    }
}
