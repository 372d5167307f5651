/*
 * Builds an order and creates it on the server, then opens the payment page. start() merges
 * PayInfo, RoleInfo and fixed fields into one JSON object on the caller's thread, then posts it on
 * the ThreadPool to the subclass URL. The reply is parsed by the subclass and handled on the main
 * thread. A response_code of 0 records the order id through the listener and opens PayPageDialog,
 * and any other outcome calls onPayFailed.
 */
package smwl.payment;

import android.app.Activity;

import com.google.gson.Gson;

import java.util.Iterator;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.sdk.ChannelPayCallback;
import mobi.zendanix.integrate.httputil.api.BaseApi;

import org.json.JSONException;
import org.json.JSONObject;

import smwl.account.AccountManager;
import smwl.log.Logger;
import smwl.net.HttpClient;
import smwl.util.MainThreadHelper;
import smwl.util.ThreadPool;
import smwl.util.UrlConfig;

/**
 * 下单任务：把订单发到 getUrl()，用 parseResponse 解析后打开 dest_url。
 */
public abstract class PayOrderTask {
    /** 下单成功，订单待查询支付结果。 */
    public interface OrderListener {
        void onOrderCreated(String orderId);
    }

    protected abstract int getChannelId();

    protected abstract String getUrl();

    protected abstract JSONObject parseResponse(String response);

    /**
     * A hook for adding channel-specific fields. It runs last, so it can overwrite any field
     * already set.
     */
    protected void addPayway(JSONObject object) throws JSONException {
    }

    /**
     * The launcher drops any task whose method returns false, so it never shows as a choice.
     */
    protected boolean isEnabled() {
        return true;
    }

    public void start(final Activity activity, RoleInfo roleInfo, PayInfo payInfo, final ChannelPayCallback callback, final OrderListener listener) {
        final JSONObject order;
        try {
            Gson gson = new Gson();
            // PayInfo is turned into JSON with Gson. Role fields are then copied over it, and a
            // role key with the same name replaces the pay value.
            order = new JSONObject(gson.toJson(payInfo));
            if (roleInfo != null) {
                JSONObject role = new JSONObject(gson.toJson(roleInfo));
                for (Iterator<String> keys = role.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    order.put(key, role.get(key));
                }
            }
            // These four fields are written after the merge, so they win over same-named keys from
            // PayInfo or RoleInfo.
            order.put("loginAccount", AccountManager.getInstance().getLoginAccount(activity));
            order.put("channelId", getChannelId());
            order.put("gameId", Conf.gameId);
            order.put("packageName", Conf.packageName);
            addPayway(order);
        } catch (JSONException e) {
            // A build failure is reported right away on the caller's thread, and no request is
            // sent.
            callback.onPayFailed(BaseApi.ERROR_PARSE, e.toString());
            return;
        }
        final String url = UrlConfig.getInstance().resolve(getUrl());
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The code starts as a network error and switches to a parse error only after the
                // POST returns. An exception from post() then reports ERROR_NETWORK, and one from
                // parseResponse reports ERROR_PARSE.
                int code = BaseApi.ERROR_NETWORK;
                String msg;
                JSONObject result = null;
                try {
                    String reply = HttpClient.post(url, order.toString());
                    code = BaseApi.ERROR_PARSE;
                    result = parseResponse(reply);
                    // Reached only when parseResponse returned without throwing. If it returned
                    // null, the failure is ERROR_PARSE with "bad reply".
                    msg = "bad reply";
                } catch (Exception e) {
                    Logger.warn("order " + url + " failed: " + e);
                    msg = e.toString();
                }
                final int errorCode = code;
                final String errorMsg = msg;
                final JSONObject data = result;
                MainThreadHelper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null) {
                            callback.onPayFailed(errorCode, errorMsg);
                        } else if (data.optInt("response_code", -1) != 0) {
                            callback.onPayFailed(data.optInt("response_code", -1), data.optString("response_msg"));
                        } else {
                            // The order id is recorded before the page opens, so a later onResume
                            // can query its status.
                            listener.onOrderCreated(data.optString("order_id"));
                            new PayPageDialog(activity, data).show();
                        }
                    }
                });
            }
        });
    }
}
