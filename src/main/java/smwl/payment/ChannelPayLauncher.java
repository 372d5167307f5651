package smwl.payment;

import android.app.Activity;
import java.util.List;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.sdk.ChannelPayCallback;
import mobi.zendanix.integrate.game.sdk.ChannelPaySelectCallback;

/**
 * 支付渠道选择对话框。
 */
public class ChannelPayLauncher {
    public static void launch(Activity activity, RoleInfo roleInfo, PayInfo payInfo, List payItems, ChannelPayCallback callback, ChannelPaySelectCallback selectCallback) {
        // TODO(skeleton)
    }
}
