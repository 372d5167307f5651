/*
 * One named payment channel and its order task. pay() stores the activity and callback and starts
 * the task. The task's listener records the created order id. When the game activity resumes,
 * onResume queries that order once through OrderStatusApi and reports success or failure to the
 * stored callback.
 */
package smwl.payment;

import android.app.Activity;

import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.sdk.ChannelPayCallback;
import mobi.zendanix.integrate.pay.api.OrderStatusApi;

import smwl.net.ApiCallback;
import smwl.util.ResourceUtil;

/**
 * init 数据 psw_ord 中的一个支付渠道及其下单任务。
 */
public class ChannelPayItem {
    private final String name;
    private final PayOrderTask orderTask;
    /**
     * Set by pay() and read later in onResume, so onResume is only meaningful after pay().
     */
    private Activity activity;
    private ChannelPayCallback callback;
    /** 已下单、待查询结果的订单 */
    private String pendingOrderId;

    public ChannelPayItem(String name, PayOrderTask orderTask) {
        this.name = name;
        this.orderTask = orderTask;
    }

    public String getName() {
        return name;
    }

    public void pay(Activity activity, RoleInfo roleInfo, PayInfo payInfo, ChannelPayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Clears any earlier order, so a new payment never queries a stale id.
        pendingOrderId = null;
        orderTask.start(activity, roleInfo, payInfo, callback, new PayOrderTask.OrderListener() {
            @Override
            public void onOrderCreated(String orderId) {
                // Set only after the server accepts the order. If ordering fails, onResume does
                // nothing.
                pendingOrderId = orderId;
            }
        });
    }

    /** 游戏 Activity 回到前台：查询待支付订单的结果。 */
    public void onResume() {
        if (pendingOrderId == null) {
            return;
        }
        OrderStatusApi.Params params = new OrderStatusApi.Params();
        params.orderId = pendingOrderId;
        // Cleared before the request, so a second onResume during the query does not query the
        // same order again.
        pendingOrderId = null;
        new OrderStatusApi().request(activity, params, new ApiCallback<OrderStatusApi.Results>() {
            @Override
            public void onSuccess(OrderStatusApi.Results result) {
                // Only a status of 1 counts as paid. Any other status, or a missing data object,
                // is a failure.
                if (result.data != null && result.data.status == 1) {
                    callback.onPaySuccess();
                } else {
                    // A missing data object reports status 0 with the localized pay_failed text.
                    callback.onPayFailed(result.data == null ? 0 : result.data.status, ResourceUtil.getString(activity, "pay_failed"));
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onPayFailed(code, msg);
            }
        });
    }
}
