/*
 * Callbacks for like counts, share counts per invite, and failures.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKFBGetLikeCountListener {
    void onLikeCount(int count);

    void onShareCount(int inviteId, int count);

    void onFailed(int errorCode, String msg);
}
