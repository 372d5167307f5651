/*
 * Builds an order-request task for PayOrderTask from a fixed channel id, a request URL and a
 * payway tag. The reply is parsed into MgOrderBean with Gson and flattened into a JSONObject. That
 * object holds response_code and response_msg, plus order_id and dest_url when the code is 0 and
 * data exists.
 */
package smwl.payment;

import com.google.gson.Gson;

import mobi.zendanix.integrate.object.MgOrderBean;

import org.json.JSONException;
import org.json.JSONObject;

public class VnpayOrderTask extends PayOrderTask{
    @Override
    protected int getChannelId() {
        return 7;
    }

    @Override
    protected String getUrl() {
        return "https://billing.vendor.example/mg/get_order_id";
    }

    @Override
    protected JSONObject parseResponse(String response) {
        if(response == null){
            return null;
        }
        Gson gson = new Gson();
        // An empty reply gives a null bean here and a null result from the method.
        MgOrderBean mgOrder = gson.fromJson(response, MgOrderBean.class);
        if(mgOrder != null){
            JSONObject jor = new JSONObject();
            try {
                jor.put("response_code", mgOrder.getCode());
                jor.put("response_msg", mgOrder.getMessage());
                if(mgOrder.getCode() == 0 && mgOrder.getData() != null){
                    jor.put("order_id", mgOrder.getData().getOrder_id());
                    jor.put("dest_url", mgOrder.getData().getRedirect_url());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return jor;
        }
        return null;
    }

    @Override
    protected void addPayway(JSONObject object) throws JSONException {
        // Adds this channel's payway value to the request object passed in.
        object.put("payway", "vnpay");
    }
}
