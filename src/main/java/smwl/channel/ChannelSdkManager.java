package smwl.channel;

import mobi.zendanix.integrate.game.GameSDKGoodsListener;

/**
 * 商品列表：从服务器获取并回调游戏。
 */
public class ChannelSdkManager {
    private static final ChannelSdkManager instance = new ChannelSdkManager();

    public static ChannelSdkManager getInstance() {
        return instance;
    }

    public void setGoodsListener(GameSDKGoodsListener listener) {
        // TODO(skeleton)
    }
}
