/*
 * Checks goods loading after login, and the pay flow from JSBridge.pay through the channel choice
 * dialog to the order the server records and the pay page WebView. pay always sends the same goods
 * for server 7 with a chosen totalFee. pick clicks a channel by its shown name and returns the
 * order the server recorded for that click. A pay less than 3 s after the last one is refused with
 * a toast, so tests that pay again sleep 3100 ms first. The channel rows follow the init data's
 * psw_ord, which the last test changes across relaunches.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import demo.JSBridge;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import smwl.payment.PayPageDialog;
import smwl.util.ResourceUtil;
import smwl.util.UrlConfig;
import standin.StandInServer;

/** Goods and pay, and the pay rules they rest on. */
public class PayJobsTest extends HostTest {

    @Override
    protected void configure(StandInServer server) {
        // Cleared so no push popup takes the place of the choice or pay dialog as the latest
        // dialog.
        server.pushes.clear(); // no push popup over the pay dialogs
    }

    private void loginGuest() {
        JSBridge.login("");
        click(dialog(), "ll_guest");
        waitJs("onLogin");
    }

    private static void pay(String totalFee) throws Exception {
        // Server 7 becomes the order's gameServerId and orderId its cpOrderId. totalFee goes into
        // the JSON unquoted, as a number.
        JSBridge.pay("{\"server\":7,\"goodData\":{\"goodsId\":\"gem_60\",\"name\":\"60 gems\",\"orderId\":\"cp-1\",\"totalFee\":" + totalFee + "}}");
        idle();
    }

    /** Names of the channel rows of the choice dialog, comma-separated. */
    private static String channels(Dialog choice) {
        ViewGroup list = (ViewGroup) view(choice, "lv_pay");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's tv_pay text is the channel name that pick matches against.
            TextView name = list.getChildAt(i).findViewById(ResourceUtil.getId(choice.getContext(), "tv_pay"));
            names.append(i > 0 ? "," : "").append(name.getText());
        }
        return names.toString();
    }

    /** Picks the named channel in the latest choice dialog and waits for the order and its pay page. */
    private JsonObject pick(String channel) {
        Dialog choice = dialog();
        // The order count before the click: once the count grows, the new order sits at this
        // index.
        int orders = server.getOrders().size();
        ViewGroup list = (ViewGroup) view(choice, "lv_pay");
        list.getChildAt(Arrays.asList(channels(choice).split(",")).indexOf(channel)).performClick();
        waitFor("order", () -> server.getOrders().size() > orders);
        // The pay page opens only after the order reply, so both conditions are polled.
        waitFor("pay page", () -> dialog() instanceof PayPageDialog && dialog().isShowing());
        return server.getOrders().get(orders);
    }

    private static WebView payPage() {
        return (WebView) view(dialog(), "web_pay");
    }

    /** Runs main-thread work for some seconds of looper time while replies may still come in. */
    private static void settle(int seconds) throws Exception {
        // Runs seconds times 50 rounds of 20 ms of looper time; for example, 3 s is 150 rounds.
        // Each round also sleeps 5 ms of real time so network threads can deliver.
        for (int i = 0; i < seconds * 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    @Test
    public void goodsAfterLoginRetriedUntilTheyCome() {
        // The server fails the first 3 goods requests and the 4th succeeds. onGetAllProduct then
        // maps both goods ids to their prices.
        server.goodsFailures = 3;
        loginGuest();
        JSONObject goods = waitJs("onGetAllProduct");
        assertEquals(0, goods.optInt("code"));
        assertEquals(2, goods.optJSONObject("data").length());
        assertEquals("0.99", goods.optJSONObject("data").optString("gem_60"));
        assertEquals("4.99", goods.optJSONObject("data").optString("gem_300"));
        assertEquals(4, server.getLogs("/goods/list").size());
    }

    @Test
    public void goodsRetriedAtMostThreeTimes() throws Exception {
        // With 5 failures, the first request and all 3 retries fail. Settling for 3 s shows no
        // fifth request, and JS never gets onGetAllProduct.
        server.goodsFailures = 5;
        loginGuest();
        waitFor("4 goods requests", () -> server.getLogs("/goods/list").size() == 4);
        settle(3);
        assertEquals(4, server.getLogs("/goods/list").size());
        assertEquals(0, js("onGetAllProduct").length);
    }

    @Test
    public void payThroughChosenChannelThenUnpaidOnResume() throws Exception {
        loginGuest();
        pay("0.99");
        // The three channel rows, in init data order.
        assertEquals("paypal,razer,momo", channels(dialog()));
        JsonObject order = pick("momo");
        // The order carries the pay arguments: server 7, the game's order id, the goods id as
        // channelOrderId, the name and the fee, and the logged-in account in both user fields.
        assertEquals(7, order.get("gameServerId").getAsInt());
        assertEquals("cp-1", order.get("cpOrderId").getAsString());
        assertEquals("gem_60", order.get("channelOrderId").getAsString());
        assertEquals("60 gems", order.get("coinName").getAsString());
        assertEquals("0.99", order.get("totalFee").getAsString());
        assertEquals(JSBridge.loginAccount, order.get("userId").getAsString());
        assertEquals(JSBridge.loginAccount, order.get("loginAccount").getAsString());
        assertEquals("momo", order.get("payway").getAsString());
        assertEquals(123, order.get("channelId").getAsInt());
        String orderId = order.get("order_id").getAsString();
        // This channel loads a server page addressed by order id and channel. No onPay is sent
        // while the page is open.
        assertEquals(server.getUrl() + "/page/pay?order_id=" + orderId + "&payway=momo", shadowOf(payPage()).getLastLoadedUrl());
        assertEquals(0, js("onPay").length);

        // a second pay within 3 s: a toast, no choice dialog
        Dialog page = dialog();
        // Within 3 s of the first pay, a second one is refused with the overuse toast, and the pay
        // page stays the latest dialog.
        pay("0.99");
        assertEquals(ResourceUtil.getString(activity, "overuse"), ShadowToast.getTextOfLatestToast());
        assertSame(page, dialog());

        // the player leaves the pay page and comes back to the game
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        JSONObject onPay = waitJs("onPay");
        assertEquals(1, onPay.getInt("code"));
        assertEquals(ResourceUtil.getString(activity, "pay_failed"), onPay.getString("msg"));
        assertTrue(server.getLogs("/order/status").get(0).contains(orderId));
        assertEquals(1, server.getOrders().size());
    }

    @Test
    public void payAmountFlooredToTwoDecimals() throws Exception {
        loginGuest();
        // The 4.999 fee is floored, not rounded, to 4.99 in the order.
        pay("4.999");
        JsonObject order = pick("razer");
        assertEquals("4.99", order.get("totalFee").getAsString());
        // This channel's page is a server form page that is given a payment_url.
        assertTrue(shadowOf(payPage()).getLastLoadedUrl().startsWith(server.getUrl() + "/page/pay_form?payment_url="));

        // the 3 s window is over: the next pay is taken; a price of whole cents stays as it is
        Thread.sleep(3100);
        pay("0.53");
        order = pick("paypal");
        assertEquals("0.53", order.get("totalFee").getAsString());
        // This channel's page is HTML loaded as data: a form posting to the server's page with
        // amount 0.53.
        String form = shadowOf(payPage()).getLastLoadDataWithBaseURL().data;
        assertTrue(form, form.contains("action=\"" + server.getUrl() + "/page/paypal\""));
        assertTrue(form, form.contains("name=\"amount\" value=\"0.53\""));
    }

    @Test
    public void payCancelledOrOrderServerUnreachable() throws Exception {
        loginGuest();
        pay("0.99");
        // Dismissing the choice dialog cancels, which reports onPay code 2.
        dialog().dismiss();
        idle();
        assertEquals(2, waitJs("onPay").getInt("code"));

        Thread.sleep(3100);
        pay("0.99");
        // With the server address switched to port 1 after the choice dialog opened, creating the
        // order fails: onPay code 1, no pay page and no order recorded.
        UrlConfig.getInstance().setServerUrl("http://127.0.0.1:1");
        Dialog choice = dialog();
        ((ViewGroup) view(choice, "lv_pay")).getChildAt(0).performClick();
        assertEquals(1, waitJs("onPay", 2).getInt("code"));
        assertFalse(dialog() instanceof PayPageDialog);
        assertEquals(0, server.getOrders().size());
    }

    @Test
    public void payChannelsFollowTheLatestInitData() throws Exception {
        // a new init without psw_ord keeps the channels; one with psw_ord replaces them
        server.init.psw_ord = null;
        // Building another activity runs init again. Waiting for the second /sdk/init log and
        // settling for 1 s lets the reply take effect before paying.
        Robolectric.buildActivity(org.cocos2dx.javascript.AppActivity.class).setup();
        waitFor("second init", () -> server.getLogs("/sdk/init").size() == 2);
        settle(1);
        pay("0.99");
        assertEquals("paypal,razer,momo", channels(dialog()));
        dialog().dismiss();

        // The new list replaces the old one: of its three names, only the first appears as a row.
        server.init.psw_ord = new java.util.ArrayList<>(Arrays.asList("razer", "paymentwall", "wechat"));
        Robolectric.buildActivity(org.cocos2dx.javascript.AppActivity.class).setup();
        waitFor("third init", () -> server.getLogs("/sdk/init").size() == 3);
        settle(1);
        // 3.1 s after the earlier pay, so this pay is not refused.
        Thread.sleep(3100);
        pay("0.99");
        assertEquals("razer", channels(dialog()));
    }
}
