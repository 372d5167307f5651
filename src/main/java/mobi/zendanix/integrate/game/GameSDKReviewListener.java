/*
 * Callbacks for a review flow finishing or failing.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKReviewListener {
    void onFinish();

    void onFailed(String msg);
}
