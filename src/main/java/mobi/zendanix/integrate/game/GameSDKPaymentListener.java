/*
 * Callbacks for payment success, delivery, cancellation and failure.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKPaymentListener {
    void onDeliver();

    void onPaySuccess();

    void onPayFailed(int errorCode, String msg);

    void onPayCancel();
}
