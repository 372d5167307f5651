package smwl.payment;

/**
 * init 数据 psw_ord 中的一个支付渠道及其下单任务。
 */
public class ChannelPayItem {
    private final PayOrderTask orderTask;

    public ChannelPayItem(PayOrderTask orderTask) {
        this.orderTask = orderTask;
    }

    public PayOrderTask getOrderTask() {
        return orderTask;
    }

    public void onResume() {
        // TODO(skeleton)
    }
}
