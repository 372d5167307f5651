package smwl.web;

import android.content.Context;

/**
 * 网页地址加上公共参数。
 */
public class UrlBuilder {
    public static String build(Context context, String url) {
        // TODO(skeleton)
        return url;
    }
}
