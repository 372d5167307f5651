/*
 * Shows the channel-binding list, hosted inside a BindChanelButton view, and reacts to bind
 * results. The closable flag is read in initViews to decide the close icon and cancel behavior,
 * and read again on every dismiss. The dialog registers on EventBus in onCreate. A bind_ok
 * BindResultEvent whose type maps to the item currently binding triggers the success handler and
 * an unread-count refresh. An update_bind_dialog DialogEvent reloads the button's data after a
 * short delay.
 */
package smwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import mobi.zendanix.integrate.account.view.BindChanelButton;
import mobi.zendanix.integrate.common.ui.BaseDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.event.BindResultEvent;
import smwl.event.DialogEvent;
import smwl.message.MessageManager;
import smwl.model.BindChannelItem;
import smwl.util.BindSuccessHandler;
import smwl.util.DialogNavigator;
import smwl.util.MainThreadHelper;

/**
 * 渠道列表绑定对话框
 */
public class BindChannelDialog extends BaseDialog {

    private BindChanelButton bindChannelBtn;
    /**
     * False by default. Unless setClosable(true) is called before the views are built, the close
     * icon is hidden, back and outside taps cannot cancel the dialog, and dismiss does nothing.
     */
    private boolean closable;

    public BindChannelDialog(Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "sm_bind_channel_layout";
    }

    @Override
    protected void initViews() {
        initWindow();
        hideTitleBar();
        bindChannelBtn = (BindChanelButton) findViewByName("bind_channel_btn");
        // The close icon lives inside the bind button's own layout, so it is looked up on that
        // view rather than on the dialog.
        ImageView ivClose = (ImageView) bindChannelBtn.findViewById( getViewId("iv_close"));
        if (closable){
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }else{
            ivClose.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    @Override
    protected void onViewClick(View v) {
    }



    @Override
    protected void onCloseClick() {
        dismiss();
    }

    @Override
    protected void onBackClick() {
        dismiss();
        // navigateBack runs whether or not the dismiss above actually closed the dialog.
        DialogNavigator.navigateBack(activity);
    }

    @Override
    public void dismiss() {
        // When not closable, the dialog stays on screen and keeps receiving bind and refresh events.
        if(closable){
            super.dismiss();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindResultEvent event) {
        if (event!=null && "bind_ok".equals(event.action)){
            // Only a bind_ok for the channel currently in progress is acted on; results for other
            // channels are dropped.
            if(isCurrentBindItem(event.type)){
                BindSuccessHandler.getInstance().handle(activity);
                MessageManager.getInstance().refreshUnreadCount(getContext());
            }
        }
    }

    /*
    * 判断是否是当前绑定的渠道
    * */
    private boolean isCurrentBindItem(int eventType) {
        int bindType = mapChannelType(eventType);

        BindChannelItem curBindItem = bindChannelBtn.getCurBindItem();
        // The check needs an item, a matching type and the item's binding flag set; a null item
        // returns false.
        if(curBindItem!=null &&  bindType== curBindItem.type && curBindItem.binding ){
            return true;
        }
        return false;
    }

    /*映射事件type到指定绑定渠道类型*/
    private int mapChannelType(int eventType) {
        // Translates the result's channel type into the item type used by the list: for example,
        // event type 11 gives 12 and 7 gives 5. Unlisted types give 0, which matches only an item
        // whose type is 0.
        if(eventType==3){
            return 3;
        }else if(eventType==2){
            return 2;
        }else if(eventType==11){
            return 12;
        }else if(eventType==7){
            return 5;
        }else if(eventType==8){
            return 9;
        }else if(eventType==10){
            return 10;
        }else if(eventType==9){
            return 7;
        }else if(eventType==1){
            return 1;
        }else if(eventType==12){
            return 13;
        }
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DialogEvent event) {
        if(event!=null && "update_bind_dialog".equals(event.action)){
            // The reload waits 300 ms on the main thread; the null check covers a refresh that
            // fires before initViews has found the button.
            MainThreadHelper.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(bindChannelBtn!=null){
                        bindChannelBtn.getInfoData();
                    }
                }
            },300);
        }
    }
}
