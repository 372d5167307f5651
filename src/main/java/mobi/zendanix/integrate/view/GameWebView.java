/*
 * A WebView with JavaScript and DOM storage enabled and a plain WebViewClient attached, with a
 * JsBridge instance exposed to page script under the name SmSdk. Both constructors run init, so
 * views inflated from XML and views built in code are set up the same way.
 */
package mobi.zendanix.integrate.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.greenrobot.eventbus.EventBus;

import smwl.event.TwitterCallbackEvent;

/**
 * SDK 网页视图，社区页通过 JS 接口发出分享事件。
 */
public class GameWebView extends WebView {
    public GameWebView(Context context) {
        super(context);
        init();
    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // 链接在本视图内打开
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new JsBridge(), "SmSdk");
    }

    /** 页面内调用 window.SmSdk.forumShare(json) */
    public static class JsBridge {
        /**
         * Only methods carrying this annotation are callable from page script on modern Android.
         */
        @JavascriptInterface
        public void forumShare(String json) {
            // Posts the raw JSON string unparsed as a TwitterCallbackEvent tagged forum_share.
            // Bridge calls run on the WebView's JavaScript thread, not the main thread.
            EventBus.getDefault().post(new TwitterCallbackEvent("forum_share", json));
        }
    }
}
