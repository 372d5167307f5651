/*
 * Pair set only in the constructor and never changed by this class; price is held as text, not as
 * a number.
 */
package mobi.zendanix.integrate.game;

/**
 * 商品：商品 ID 与展示价格。
 */
public class GoodsInfo {
    private String productId;
    private String price;

    public GoodsInfo(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }
}
