/*
 * Plain public holder for a channel user's session id, account and username.
 */
package mobi.zendanix.integrate.game.sdk;

/**
 * 渠道用户信息。
 */
public class ChannelUser {
    public String sessionId;
    public String account;
    public String username;
}
