/*
 * Sets up one order-request task for PayOrderTask with a fixed channel id, a request URL and a
 * payway tag, and flattens the server's JSON reply. Gson reads the reply into MgOrderBean, and its
 * code and message become response_code and response_msg. order_id and dest_url are added only
 * when the code is 0 and data is present.
 */
package smwl.payment;

import com.google.gson.Gson;

import mobi.zendanix.integrate.object.MgOrderBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MomoOrderTask extends PayOrderTask{
    @Override
    protected int getChannelId() {
        return 123;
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
        // Gson yields null for an empty reply, which falls through to the final null return.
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
        // Tags the request object passed in with this channel's payway value.
        object.put("payway", "momo");
    }
}
