/*
 * Reports a channel payment as success, failure with code and message, or cancel.
 */
package mobi.zendanix.integrate.game.sdk;

public interface ChannelPayCallback {
    void onPaySuccess();

    void onPayFailed(int code, String msg);

    void onPayCancel();
}
