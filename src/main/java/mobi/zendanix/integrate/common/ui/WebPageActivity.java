package mobi.zendanix.integrate.common.ui;

import android.app.Activity;

/**
 * 网页页面：客服、协议、隐私、礼包、公告链接。
 */
public class WebPageActivity extends BaseActivity {
    public static void start(Activity activity) {
        // TODO(skeleton)
    }

    public static void start(Activity activity, String url) {
        // TODO(skeleton)
    }
}
