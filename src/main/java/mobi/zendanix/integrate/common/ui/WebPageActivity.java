/*
 * Opens a URL in a full-screen GameWebView. start puts the URL in the url extra and launches this
 * activity, which loads that URL in onCreate.
 */
package mobi.zendanix.integrate.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import mobi.zendanix.integrate.view.GameWebView;

import smwl.util.UrlConfig;
import smwl.web.UrlBuilder;

/**
 * 网页页面：客服、协议、隐私、礼包、公告链接。
 */
public class WebPageActivity extends BaseActivity {
    private GameWebView webView;

    /** 客服页。 */
    public static void start(Activity activity) {
        // With no URL given, builds the service page address from the account host and passes it
        // through UrlBuilder.
        start(activity, UrlBuilder.build(activity, UrlConfig.getInstance().resolve(UrlConfig.ACCOUNT_HOST + "/page/service")));
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(getLayoutId("sm_activity_web_layout"));
        webView = (GameWebView) findView("web_view");
        // Loads whatever the url extra holds, so the activity must be started through start or
        // with that extra set.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // 先在网页历史里后退
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy runs.
        webView.destroy();
        super.onDestroy();
    }
}
