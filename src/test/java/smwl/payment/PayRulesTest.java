/*
 * Feeds reply strings straight to parseResponse of the PayPal, Razer and Momo order tasks, with no
 * network. On code 0 each task flattens the reply into response_code, response_msg, order_id and
 * dest_url, plus extras of its own; on an error code only code and message are kept, and an empty
 * reply gives null.
 */
package smwl.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order tasks' parseResponse on the billing server's replies: code 0, an error code, an empty reply. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    @Test
    public void orderRepliesParsedPerTask() throws Exception {
        // PayPal's dest_url is data.form_url, and submit_url, amount, currency_code and return_url
        // are lifted from form_param to the top level.
        JSONObject paypal = new PaypalOrderTask().parseResponse("{\"code\":0,\"msg\":\"ok\",\"data\":{\"order_id\":\"O1\","
                + "\"form_url\":\"http://b/form\",\"form_param\":{\"submit_url\":\"http://b/submit\",\"business\":\"m@b\","
                + "\"item_name\":\"gems\",\"item_number\":\"O1\",\"currency_code\":\"USD\",\"amount\":\"0.99\","
                + "\"notify_url\":\"http://b/n\",\"cancel_url\":\"http://b/c\",\"return_url\":\"http://b/r\"}}}");
        assertEquals(0, paypal.getInt("response_code"));
        assertEquals("ok", paypal.getString("response_msg"));
        assertEquals("O1", paypal.getString("order_id"));
        assertEquals("http://b/form", paypal.getString("dest_url"));
        assertEquals("http://b/submit", paypal.getString("submit_url"));
        assertEquals("0.99", paypal.getString("amount"));
        assertEquals("USD", paypal.getString("currency_code"));
        assertEquals("http://b/r", paypal.getString("return_url"));

        JSONObject razer = new RazerOrderTask().parseResponse("{\"code\":0,\"msg\":\"ok\",\"data\":{\"order_id\":\"O2\","
                + "\"form_url\":\"http://b/form\",\"payment_url\":\"http://b/pay?o=O2&x=1\"}}");
        assertEquals("O2", razer.getString("order_id"));
        assertEquals("http://b/form?payment_url=http%3A%2F%2Fb%2Fpay%3Fo%3DO2%26x%3D1", razer.getString("dest_url"));

        JSONObject momo = new MomoOrderTask().parseResponse("{\"code\":0,\"msg\":\"ok\",\"data\":{\"order_id\":\"O3\",\"redirect_url\":\"http://b/momo\"}}");
        assertEquals(0, momo.getInt("response_code"));
        assertEquals("O3", momo.getString("order_id"));
        // Momo's dest_url is data.redirect_url.
        assertEquals("http://b/momo", momo.getString("dest_url"));

        // an error code: code and message only, no order
        String error = "{\"code\":2001,\"msg\":\"order refused\"}";
        for (PayOrderTask task : new PayOrderTask[]{new PaypalOrderTask(), new RazerOrderTask(), new MomoOrderTask()}) {
            // Each of the three tasks gives the same result here: code 2001 and its message, with
            // no order_id or dest_url.
            JSONObject refused = task.parseResponse(error);
            assertEquals(2001, refused.getInt("response_code"));
            assertEquals("order refused", refused.getString("response_msg"));
            assertFalse(refused.has("order_id"));
            assertFalse(refused.has("dest_url"));
            // An empty reply gives null instead of an object.
            assertNull(task.parseResponse(""));
        }
    }
}
