package mobi.zendanix.integrate.game;

import com.applovin.mediation.MaxAd;

/**
 * 广告信息转为 JSON 文本。
 */
public class MaxAdValueUtils {
    public static String createValueJson(MaxAd ad) {
        // TODO(skeleton)
        return "{}";
    }
}
