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
        // This URL is shared with other order tasks; channel id 7 and payway "vnpay" are what
        // differ.
        return "https://billing.vendor.example/mg/get_order_id";
    }

    @Override
    protected JSONObject parseResponse(String response) {
        if(response == null){
            return null;
        }
        Gson gson = new Gson();
        MgOrderBean wxOrder = gson.fromJson(response, MgOrderBean.class);
        if(wxOrder != null){
            JSONObject jor = new JSONObject();
            try {
                jor.put("response_code", wxOrder.getCode());
                jor.put("response_msg", wxOrder.getMessage());
                // Without code 0 and data, the result carries just response_code and response_msg.
                if(wxOrder.getCode() == 0 && wxOrder.getData() != null){
                    jor.put("order_id", wxOrder.getData().getOrder_id());
                    jor.put("dest_url", wxOrder.getData().getRedirect_url());
                }
            }catch (Exception e){
                // The object is returned even after an exception, holding what was put first.
                e.printStackTrace();
            }

            return jor;
        }
        return null;
    }

    @Override
    protected void addPayway(JSONObject object) throws JSONException {
        object.put("payway", "vnpay");
    }
}
