/*
 * EventBus payload that pairs an action string with the bind type it concerns.
 */
package smwl.event;

/**
 * 绑定结果事件，type 为绑定类型。
 */
public class BindResultEvent {
    public String action;
    public int type;

    public BindResultEvent(String action, int type) {
        this.action = action;
        this.type = type;
    }
}
