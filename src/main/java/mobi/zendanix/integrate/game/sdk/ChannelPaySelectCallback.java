/*
 * Callback that receives the ChannelPayItem chosen for a payment.
 */
package mobi.zendanix.integrate.game.sdk;

import smwl.payment.ChannelPayItem;

public interface ChannelPaySelectCallback {
    void onPayItemSelected(ChannelPayItem item);
}
