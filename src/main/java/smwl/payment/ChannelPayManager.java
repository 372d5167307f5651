/*
 * Throttles payment requests and passes them, together with the current pay item list, to
 * ChannelPayLauncher. It keeps the item the user picks so that item can be told when the activity
 * resumes. Calls share state: init supplies the context for the throttle message, setPayItems
 * replaces the list that later pay calls use, and setGoodsListener stores a listener that
 * dispatchGoodsListener hands to ChannelSdkManager.
 */
package smwl.payment;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.game.GameSDKGoodsListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.sdk.ChannelPayCallback;
import mobi.zendanix.integrate.game.sdk.ChannelPaySelectCallback;

import smwl.channel.ChannelSdkManager;
import smwl.log.Logger;
import smwl.util.ResourceUtil;
import smwl.util.ToastManager;

public class ChannelPayManager {

    private List payItems = new ArrayList();
    private Activity activity;
    private Context context;
    private GameSDKGoodsListener goodsListener;
    /**
     * Wall-clock time of the last accepted pay call; it starts at 0, so the first call passes the
     * throttle.
     */
    private long lastPayTime;

    private ChannelPayItem selectedItem;

    /**
     * Forwards whatever setGoodsListener stored, which is null until that setter has run.
     */
    public void dispatchGoodsListener() {
        ChannelSdkManager.getInstance().setGoodsListener(goodsListener);
    }

    public void init(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public void pay(final Activity activity, RoleInfo roleInfo, PayInfo payInfo, ChannelPayCallback callback) {
        Logger.log(" ", "SdkPay.pay()");
        long payTime = System.currentTimeMillis();
        // ignore repeated pay requests within 3 seconds
        if (payTime - lastPayTime > 3000) {
            lastPayTime = payTime;
            ChannelPayLauncher.launch(activity, roleInfo, payInfo, payItems, callback,
                    new ChannelPaySelectCallback() {
                        @Override
                        public void onPayItemSelected(ChannelPayItem item) {
                            // Overwrites any earlier choice, so onResume only reaches the item
                            // picked last.
                            selectedItem = item;
                            Logger.log(" ", "onPayItemSelected(" + selectedItem + ")");
                        }
                    });
        } else {
            // The toast text is looked up with the context set in init, not with the activity
            // passed here.
            ToastManager.getInstance().show(activity, ResourceUtil.getString(context, "overuse"));
        }
    }

    public void setPayItems(List payItems) {
        if (this.payItems != null && this.payItems != payItems) {
            // Empties the list held so far; passing that same list again keeps it.
            this.payItems.clear();
        }
        this.payItems = payItems;
    }

    public void setGoodsListener(GameSDKGoodsListener listener) {
        goodsListener = listener;
    }

    public void onResume(Activity activity) {
        this.activity = activity;
        if (selectedItem != null) {
            selectedItem.onResume();
        }
    }

}
