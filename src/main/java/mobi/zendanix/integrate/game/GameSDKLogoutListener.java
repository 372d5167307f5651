/*
 * Callbacks telling whether a logout succeeded or failed.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKLogoutListener {
    void onLogoutFailed(int code, String msg);

    void onLogoutSuccess();
}
