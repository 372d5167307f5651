/*
 * Copies an ad's unit id, placement, network name and revenue into a JSONObject and returns it as
 * text.
 */
package mobi.zendanix.integrate.game;

import com.applovin.mediation.MaxAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告信息转为 JSON 文本。
 */
public class MaxAdValueUtils {
    public static String createValueJson(MaxAd ad) {
        JSONObject json = new JSONObject();
        try {
            json.put("adUnitId", ad.getAdUnitId());
            json.put("placement", ad.getPlacement());
            json.put("networkName", ad.getNetworkName());
            json.put("revenue", ad.getRevenue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
