/*
 * Plain EventBus payload with public, mutable fields. The one-argument constructor leaves session
 * null. In this code, only login_event senders attach a session.
 */
package smwl.event;

import smwl.session.LoginSession;

/**
 * 对话框之间的 EventBus 事件，action 区分用途；login_event 携带登录会话。
 */
public class DialogEvent {
    public String action;
    public LoginSession session;

    public DialogEvent(String action) {
        this.action = action;
    }

    public DialogEvent(String action, LoginSession session) {
        this.action = action;
        this.session = session;
    }
}
