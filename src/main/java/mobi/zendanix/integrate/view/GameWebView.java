package mobi.zendanix.integrate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * SDK 网页视图，社区页通过 JS 接口发出分享事件。
 */
public class GameWebView extends WebView {
    public GameWebView(Context context) {
        super(context);
    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
