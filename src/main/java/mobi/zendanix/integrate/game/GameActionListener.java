/*
 * Callback that receives the result text of a forum share.
 */
package mobi.zendanix.integrate.game;

public interface GameActionListener {
    void onForumShare(String result);
}
