/*
 * Event with an action string and a raw string payload. Both fields are set by the constructor but
 * are public and not final.
 */
package smwl.event;

/**
 * 网页回调事件：twitter_login_callback 携带授权 code，forum_share 携带分享 JSON。
 */
public class TwitterCallbackEvent {
    public String action;
    public String data;

    public TwitterCallbackEvent(String action, String data) {
        this.action = action;
        this.data = data;
    }
}
