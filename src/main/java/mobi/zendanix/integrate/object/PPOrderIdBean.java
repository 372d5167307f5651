/*
 * Order reply for a form-based payment: data carries the order id, a form url and a nested
 * form_param object, all mapped by their snake_case names. Every value, amount included, is read
 * as a string, so any numeric use has to parse it first.
 */
package mobi.zendanix.integrate.object;

/**
 * 下单回复，data 为订单号、表单地址与表单字段。
 */
public class PPOrderIdBean extends OrderBean<PPOrderIdBean.Data> {

    public static class Data {
        private String order_id;
        private String form_url;
        /**
         * Nested JSON object form_param parsed into FormParam; it stays null when the reply lacks
         * it.
         */
        private FormParam form_param;

        public String getOrder_id() {
            return order_id;
        }

        public String getForm_url() {
            return form_url;
        }

        public FormParam getForm_param() {
            return form_param;
        }
    }

    /**
     * Form fields: the submit url, business, item name and number, currency code, amount, and the
     * notify, cancel and return urls.
     */
    public static class FormParam {
        private String submit_url;
        private String business;
        private String item_name;
        private String item_number;
        private String currency_code;
        private String amount;
        private String notify_url;
        private String cancel_url;
        private String return_url;

        public String getSubmit_url() {
            return submit_url;
        }

        public String getBusiness() {
            return business;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getItem_number() {
            return item_number;
        }

        public String getCurrency_code() {
            return currency_code;
        }

        public String getAmount() {
            return amount;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getCancel_url() {
            return cancel_url;
        }

        public String getReturn_url() {
            return return_url;
        }
    }
}
