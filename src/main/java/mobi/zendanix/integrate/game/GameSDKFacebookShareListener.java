/*
 * Callbacks for a Facebook share succeeding, being cancelled or failing.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKFacebookShareListener {
    void onShareFailed(int errorCode, String msg);

    void onShareSuccess();

    void onShareCancel();
}
