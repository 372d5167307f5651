/*
 * Shows the payment page in a WebView. When the order has no submit_url, dest_url is loaded
 * directly. Otherwise, an auto-submitting HTML form posts the order fields to dest_url.
 */
package smwl.payment;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Iterator;

import mobi.zendanix.integrate.common.ui.BaseDialog;

import org.json.JSONObject;

/**
 * 支付页：WebView 打开 dest_url；带 submit_url 的回复（PayPal）以表单自动提交到 dest_url。
 */
public class PayPageDialog extends BaseDialog {
    private final JSONObject order;

    public PayPageDialog(Context context, JSONObject order) {
        super(context);
        this.order = order;
    }

    @Override
    protected String getLayoutName() {
        return "sm_payment_dialog_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("order_payment"));
        WebView web = (WebView) findViewByName("web_pay");
        // JavaScript must be on for the body's onload handler to submit the form.
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the pages inside this WebView.
        web.setWebViewClient(new WebViewClient());
        String dest = order.optString("dest_url");
        // Only the presence of the key decides the mode. Its value is never read.
        if (!order.has("submit_url")) {
            web.loadUrl(dest);
            return;
        }
        StringBuilder html = new StringBuilder("<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"")
                .append(Html.escapeHtml(dest)).append("\">");
        for (Iterator<String> keys = order.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every key except response_code, response_msg and the other response_ fields, and
            // dest_url, becomes a hidden input. That includes submit_url and order_id.
            if (!key.startsWith("response_") && !key.equals("dest_url")) {
                html.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"")
                        .append(Html.escapeHtml(order.optString(key))).append("\"/>");
            }
        }
        // Uses dest as the base URL, so the page loads as if it came from that address.
        web.loadDataWithBaseURL(dest, html.append("</form></body></html>").toString(), "text/html", "utf-8", null);
    }

    @Override
    protected void onViewClick(View v) {
    }
}
