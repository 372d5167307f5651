/*
 * Builds an order-request task for PayOrderTask from a fixed channel id and request URL, and
 * converts the reply to a JSONObject. The reply is parsed as RZOrderIdBean. A successful reply,
 * meaning code 0 with data present, adds order_id and a dest_url that wraps the payment URL inside
 * the form URL.
 */
package smwl.payment;

import com.google.gson.Gson;

import java.net.URLEncoder;

import mobi.zendanix.integrate.object.RZOrderIdBean;

import org.json.JSONObject;

public class RazerOrderTask extends PayOrderTask {

    @Override
    protected int getChannelId() {
        return 5;
    }

    @Override
    protected String getUrl() {
        return "https://billing.vendor.example/payment/razer/get_order_id";
    }

    @Override
    protected JSONObject parseResponse(String response) {
        if (response == null) {
            return null;
        }
        Gson gson = new Gson();
        RZOrderIdBean rzOrder = gson.fromJson(response, RZOrderIdBean.class);
        if(rzOrder != null){
            JSONObject jor = new JSONObject();
            try {
                jor.put("response_code", rzOrder.getCode());
                jor.put("response_msg", rzOrder.getMessage());
                if(rzOrder.getCode() == 0 && rzOrder.getData() != null){
                    jor.put("order_id", rzOrder.getData().getOrder_id());
                    // The payment URL is UTF-8 form-encoded and appended as a query parameter, so
                    // "a b&c" becomes "?payment_url=a+b%26c" after the form URL. A null payment
                    // URL throws here and is caught below, which leaves order_id set without
                    // dest_url.
                    jor.put("dest_url", rzOrder.getData().getForm_url() + "?payment_url=" + URLEncoder.encode(rzOrder.getData().getPayment_url(), "utf-8"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return jor;
        }
        return null;
    }
}
