/*
 * Turns the server's list of channel names into payable items and shows the selection dialog.
 */
package smwl.payment;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.sdk.ChannelPayCallback;
import mobi.zendanix.integrate.game.sdk.ChannelPaySelectCallback;

/**
 * 支付渠道选择对话框。
 */
public class ChannelPayLauncher {
    /**
     * Takes a raw List. Each element becomes a string through String.valueOf, so a null element
     * becomes "null", which matches no case.
     */
    public static void launch(Activity activity, RoleInfo roleInfo, PayInfo payInfo, List payItems, ChannelPayCallback callback, ChannelPaySelectCallback selectCallback) {
        List<ChannelPayItem> items = new ArrayList<ChannelPayItem>();
        for (Object name : payItems) {
            PayOrderTask task = createTask(String.valueOf(name));
            // Unknown names (null task) and tasks whose isEnabled is false are skipped, so the
            // dialog may open with no rows at all.
            if (task != null && task.isEnabled()) {
                // The name is shown as-is as the row label in the dialog.
                items.add(new ChannelPayItem(String.valueOf(name), task));
            }
        }
        new PayChannelDialog(activity, items, roleInfo, payInfo, callback, selectCallback).show();
    }

    /** psw_ord 中的渠道名 -> 下单任务，未知渠道返回 null。 */
    static PayOrderTask createTask(String name) {
        // Matching is exact and case-sensitive, so a name with a different case goes to default
        // and returns null.
        switch (name) {
            case "paypal": return new PaypalOrderTask();
            case "razer": return new RazerOrderTask();
            case "upay": return new UpayOrderTask();
            case "razer_card": return new RazerCardOrderTask();
            case "vnpay": return new VnpayOrderTask();
            case "vietqr": return new VietQrOrderTask();
            case "xsolla": return new XsollaOrderTask();
            case "momo": return new MomoOrderTask();
            case "paymentwall": return new PaymentwallOrderTask();
            default: return null;
        }
    }
}
