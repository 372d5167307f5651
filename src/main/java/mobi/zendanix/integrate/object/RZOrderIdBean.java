package mobi.zendanix.integrate.object;

import com.google.gson.annotations.SerializedName;

/**
 * 计费服务器下单回复。
 */
public class RZOrderIdBean {
    private int code;
    @SerializedName("msg")
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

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
