package mobi.zendanix.integrate.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import smwl.model.BindChannelItem;

/**
 * 可绑定渠道列表，点击后通过对应渠道绑定。
 */
public class BindChanelButton extends LinearLayout {
    public BindChanelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindChannelItem getCurBindItem() {
        // TODO(skeleton)
        return null;
    }

    public void getInfoData() {
        // TODO(skeleton)
    }
}
