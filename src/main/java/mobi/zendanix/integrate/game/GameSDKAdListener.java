/*
 * Callbacks for an ad loading, showing, rewarding, closing or failing.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKAdListener {
    void onAdFailed(int errorCode, String msg);

    void onAdShow();

    void onAdLoad();

    void onAdReward(String code);

    void onAdClose();
}
