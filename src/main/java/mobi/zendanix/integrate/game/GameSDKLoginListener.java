/*
 * Callbacks for login success with UserInfo, cancellation, or failure.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKLoginListener {
    void onLoginFailed(int errorCode, String msg);

    void onLoginCancel();

    void onLoginSuccess(UserInfo userInfo);
}
