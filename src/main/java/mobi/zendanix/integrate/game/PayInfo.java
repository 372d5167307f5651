/*
 * Holds order fields that can only be set. With no getters, the values leave this class only
 * through the field-based serialization, and any field never set keeps its Java default of 0 or
 * null.
 */
package mobi.zendanix.integrate.game;

/**
 * 游戏下单信息，下单时按字段序列化进订单 JSON。
 */
public class PayInfo {
    private int gameServerId;
    private String cpOrderId;
    /**
     * Stored as a float, so amounts are binary floating point and may not be exact in decimal.
     */
    private float totalFee;
    private int currency;
    private String coinName;
    private String userId;
    private String channelOrderId;

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setTotalFee(float totalFee) {
        this.totalFee = totalFee;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }
}
