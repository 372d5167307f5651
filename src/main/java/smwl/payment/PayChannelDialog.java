/*
 * A dialog that lists the payment channels, one inflated row per item. Tapping a row marks the
 * choice, closes the dialog, notifies the select callback and starts that item's payment. Closing
 * the dialog in any other way reports a cancel through the dismiss listener.
 */
package smwl.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.sdk.ChannelPayCallback;
import mobi.zendanix.integrate.game.sdk.ChannelPaySelectCallback;

import smwl.util.ResourceUtil;

/**
 * 支付渠道选择：选中后下单，未选就关闭则视为取消支付。
 */
public class PayChannelDialog extends BaseDialog {
    private final List<ChannelPayItem> items;
    private final RoleInfo roleInfo;
    private final PayInfo payInfo;
    private final ChannelPayCallback callback;
    private final ChannelPaySelectCallback selectCallback;
    /**
     * Set true only by a row tap, and read by the dismiss listener.
     */
    private boolean picked;

    public PayChannelDialog(Context context, List<ChannelPayItem> items, RoleInfo roleInfo, PayInfo payInfo,
                            final ChannelPayCallback callback, ChannelPaySelectCallback selectCallback) {
        super(context);
        this.items = items;
        this.roleInfo = roleInfo;
        this.payInfo = payInfo;
        this.callback = callback;
        this.selectCallback = selectCallback;
        // Runs on every dismissal, including the one that follows a pick. That is why the picked
        // flag is needed.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!picked) {
                    callback.onPayCancel();
                }
            }
        });
    }

    @Override
    protected String getLayoutName() {
        return "sm_pay_channel_select_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("choose_payment_method"));
        ViewGroup list = (ViewGroup) findViewByName("lv_pay");
        LayoutInflater inflater = LayoutInflater.from(context);
        for (ChannelPayItem item : items) {
            // attachToRoot is false, so the row is added by hand after its label, tag and listener
            // are set.
            View row = inflater.inflate(ResourceUtil.getLayoutId(context, "sm_pay_channel_item"), list, false);
            ((TextView) row.findViewById(ResourceUtil.getId(context, "tv_pay"))).setText(item.getName());
            // The tag carries the item, so onViewClick can tell a row from any other clickable
            // view.
            row.setTag(item);
            row.setOnClickListener(this);
            list.addView(row);
        }
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getTag() instanceof ChannelPayItem) {
            ChannelPayItem item = (ChannelPayItem) v.getTag();
            // Must be set before dismiss(). Otherwise the dismiss listener would also report a
            // cancel.
            picked = true;
            dismiss();
            // The select callback runs before the order starts, after the dialog is already
            // closed.
            selectCallback.onPayItemSelected(item);
            item.pay(activity, roleInfo, payInfo, callback);
        }
    }
}
