/*
 * Builds an order-request task for PayOrderTask from a fixed channel id, a request URL and a
 * payway tag, and converts the reply to a JSONObject. Gson maps the reply to MgOrderBean, whose
 * code and message are always copied. order_id and dest_url follow only when the code is 0 and
 * data is present.
 */
package smwl.payment;

import com.google.gson.Gson;

import mobi.zendanix.integrate.object.MgOrderBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RazerCardOrderTask extends PayOrderTask{
    @Override
    protected int getChannelId() {
        return 8;
    }

    @Override
    protected String getUrl() {
        return "https://billing.vendor.example/mg/get_order_id";
    }

    @Override
    protected JSONObject parseResponse(String response) {
        if (response == null) {
            return null;
        }
        Gson gson = new Gson();
        // An empty reply makes Gson return null, so the method returns null.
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
        object.put("payway", "razer_card");
    }
}
