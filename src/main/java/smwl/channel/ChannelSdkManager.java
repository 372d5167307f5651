/*
 * Fetches the goods list for the logged-in account from the server and passes it to the game's
 * listener. The request uses the Activity recorded by SdkManager, so SdkManager.onActivityCreate
 * must have run first. Each server item becomes one GoodsInfo built from its product id and price.
 */
package smwl.channel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.game.GameSDKGoodsListener;
import mobi.zendanix.integrate.game.GoodsInfo;
import mobi.zendanix.integrate.pay.api.GoodsApi;
import smwl.account.AccountManager;
import smwl.core.SdkManager;
import smwl.net.ApiCallback;

/**
 * 商品列表：从服务器获取并回调游戏。
 */
public class ChannelSdkManager {
    private static final ChannelSdkManager instance = new ChannelSdkManager();

    public static ChannelSdkManager getInstance() {
        return instance;
    }

    /**
     * A null listener returns at once and no request is sent. Each call sends a new request;
     * nothing is cached between calls.
     */
    public void setGoodsListener(final GameSDKGoodsListener listener) {
        if (listener == null) {
            return;
        }
        Context context = SdkManager.getInstance().getActivity();
        GoodsApi.Params params = new GoodsApi.Params();
        params.loginAccount = AccountManager.getInstance().getLoginAccount(context);
        new GoodsApi().request(context, params, new ApiCallback<GoodsApi.Results>() {
            @Override
            public void onSuccess(GoodsApi.Results result) {
                List<GoodsInfo> list = new ArrayList<GoodsInfo>();
                // Missing data or a missing items array yields an empty list, so the game still
                // receives onGoodsSuccess rather than a failure.
                if (result.data != null && result.data.items != null) {
                    for (GoodsApi.Item item : result.data.items) {
                        list.add(new GoodsInfo(item.productId, item.price));
                    }
                }
                listener.onGoodsSuccess(list);
            }

            @Override
            public void onError(int code, String msg) {
                // Only the message reaches the game; the error code is dropped.
                listener.onGoodsFailed(msg);
            }
        });
    }
}
