package smwl.payment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单任务：把订单发到 getUrl()，用 parseResponse 解析后打开 dest_url。
 */
public abstract class PayOrderTask {
    protected abstract int getChannelId();

    protected abstract String getUrl();

    protected abstract JSONObject parseResponse(String response);

    protected void addPayway(JSONObject object) throws JSONException {
    }

    protected boolean isEnabled() {
        return true;
    }
}
