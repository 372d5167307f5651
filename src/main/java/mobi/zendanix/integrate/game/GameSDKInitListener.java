/*
 * Callbacks telling whether SDK initialisation succeeded or failed.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKInitListener {
    void onInitFailed(int errorCode, String msg);

    void onInitSuccess();
}
