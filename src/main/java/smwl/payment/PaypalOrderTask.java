/*
 * Builds an order-request task for PayOrderTask from a fixed channel id and request URL. The reply
 * is parsed with Gson into PPOrderIdBean and flattened into a JSONObject. On code 0 with data
 * present, that object carries the order id, the form URL as dest_url, and nine form fields.
 */
package smwl.payment;

import com.google.gson.Gson;

import mobi.zendanix.integrate.object.PPOrderIdBean;

import org.json.JSONObject;

public class PaypalOrderTask extends PayOrderTask {

    @Override
    protected int getChannelId() {
        return 4;
    }

    @Override
    protected String getUrl() {
        return "https://billing.vendor.example/payment/paypal/get_order_id";
    }

    @Override
    protected JSONObject parseResponse(String response) {
        if (response == null) {
            return null;
        }
        Gson gson = new Gson();
        // This reply shape is PPOrderIdBean, which nests the form values under getForm_param().
        PPOrderIdBean ppOrder = gson.fromJson(response, PPOrderIdBean.class);
        if(ppOrder != null){
            JSONObject jor = new JSONObject();
            try {
                jor.put("response_code", ppOrder.getCode());
                jor.put("response_msg", ppOrder.getMessage());
                // On any nonzero code, or when data is missing, the result holds only
                // response_code and response_msg.
                if(ppOrder.getCode() == 0 && ppOrder.getData() != null){
                    // If getForm_param() returns null, this first call throws. The catch below
                    // prints it, and the object keeps only the two response keys.
                    jor.put("submit_url", ppOrder.getData().getForm_param().getSubmit_url());
                    jor.put("business", ppOrder.getData().getForm_param().getBusiness());
                    jor.put("item_name", ppOrder.getData().getForm_param().getItem_name());
                    jor.put("item_number", ppOrder.getData().getForm_param().getItem_number());
                    jor.put("currency_code", ppOrder.getData().getForm_param().getCurrency_code());
                    jor.put("amount", ppOrder.getData().getForm_param().getAmount());
                    jor.put("notify_url", ppOrder.getData().getForm_param().getNotify_url());
                    jor.put("cancel_url", ppOrder.getData().getForm_param().getCancel_url());
                    jor.put("return_url", ppOrder.getData().getForm_param().getReturn_url());
                    jor.put("order_id", ppOrder.getData().getOrder_id());
                    // dest_url comes from the form URL, and the fields above are the values
                    // submitted to that form.
                    jor.put("dest_url", ppOrder.getData().getForm_url());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return jor;
        }
        return null;
    }
}
