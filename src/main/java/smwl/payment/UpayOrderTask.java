/*
 * Builds an order-request task for PayOrderTask from a fixed channel id and request URL, reading
 * the reply into RZOrderIdBean via Gson. response_code and response_msg are always copied. On code
 * 0 with data present, the task also adds order_id and a dest_url that carries the encoded payment
 * URL as a query parameter.
 */
package smwl.payment;

import com.google.gson.Gson;

import java.net.URLEncoder;

import mobi.zendanix.integrate.object.RZOrderIdBean;

import org.json.JSONObject;

public class UpayOrderTask extends PayOrderTask{

    @Override
    protected int getChannelId() {
        return 6;
    }

    @Override
    protected String getUrl() {
        return "https://billing.vendor.example/payment/upay/get_order_id";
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
                    // The form URL gets "?payment_url=" plus the UTF-8 form-encoded payment URL;
                    // for example, a space becomes "+" and "&" becomes "%26".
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
