/*
 * Callbacks for the outcome of an exit request, each with a code and message.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKExitListener {
    void onExit(int errorCode, String msg);

    void onCancel(int errorCode, String msg);
}
