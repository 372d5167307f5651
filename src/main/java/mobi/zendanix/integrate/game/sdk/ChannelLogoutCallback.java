/*
 * One-method callback telling that a channel logout succeeded.
 */
package mobi.zendanix.integrate.game.sdk;

public interface ChannelLogoutCallback {
    void onLogoutSuccess();
}
