/*
 * Callbacks reporting whether a Facebook invite succeeded or failed.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKFacebookInviteListener {
    void onInviteSuccess();

    void onInviteFailed(int errorCode, String msg);
}
