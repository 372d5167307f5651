/*
 * Callbacks that return a list of GoodsInfo or a failure message.
 */
package mobi.zendanix.integrate.game;

import java.util.List;

public interface GameSDKGoodsListener {
    void onGoodsSuccess(List<GoodsInfo> list);

    void onGoodsFailed(String msg);
}
