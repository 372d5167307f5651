/*
 * An event that carries a key and three unread counts. The one-argument constructor leaves all
 * three counts at zero.
 */
package smwl.floating;

/**
 * 未读消息事件：first_show_float 显示悬浮球，update_float_button 更新红点。
 */
public class UnreadEvent {
    public String key;
    public int allUnread;
    public int pushUnread;
    public int sptUnread;

    public UnreadEvent(String key) {
        this.key = key;
    }

    public UnreadEvent(String key, int allUnread, int pushUnread, int sptUnread) {
        this.key = key;
        this.allUnread = allUnread;
        this.pushUnread = pushUnread;
        this.sptUnread = sptUnread;
    }
}
