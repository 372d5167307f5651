/*
 * Shows the signed-in account's details and serves as the hub for account actions: copying the
 * account id, changing the password, opening channel binding, logging out, deleting the account,
 * opening the agreement and privacy pages, and sending account info. initViews wires the clickable
 * views to this dialog so that onViewClick can dispatch by view id, then calls refreshBindView to
 * fill the account line and the bind status. The dialog registers on the default EventBus in
 * onCreate and unregisters in dismiss. While it is registered, a DialogEvent can close it or
 * re-run refreshBindView after a binding change.
 */
package smwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.common.ui.ConfirmDialog.ConfirmListener;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.view.SmButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.account.AccountManager;
import smwl.event.DialogEvent;
import smwl.request.AccountInfoSender;
import smwl.util.ClipboardHelper;
import smwl.util.DialogNavigator;
import smwl.util.ResourceUtil;
import smwl.util.ToastManager;
import smwl.util.ViewEffect;

/**
 * 信息详情页(当前登录游戏账号详情页)
 * 绑定渠道入口
 */
public class AccountInfoDialog extends BaseDialog {

    private TextView accountText;
    /**
     * Its visibility is set as a side effect of getAccountDisplayName: it is hidden by default and
     * shown only when a nickname is part of the displayed text.
     */
    private TextView nickNameText;
    /**
     * Visible only when the login type is 1; refreshBindView re-evaluates this on each refresh.
     */
    private RelativeLayout changePwdLayout;
    private TextView bindPoint;//渠道绑定提醒点
    private TextView bindText;

    public AccountInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "sm_account_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("mg_login_account"));
        RelativeLayout bindLayout = (RelativeLayout) findViewByName("bind_layout");
        accountText = (TextView) findViewByName("tv_account");
        nickNameText = (TextView) findViewByName("tv_right_k_account");
        ImageView btnCopyAccount = (ImageView) findViewByName("iv_copy_account");

        // The view with id btn_bind is the logout button; onViewClick routes its id to
        // confirmLogout.
        SmButton btnLogout = (SmButton) findViewByName("btn_bind");
        changePwdLayout = (RelativeLayout) findViewByName("change_pwd_layout");
        bindPoint = (TextView) findViewByName("tv_point");

        btnCopyAccount.setOnClickListener(this);
        btnLogout.setOnClickListener(this);

        View delAccount = findViewByName("del_account");
        delAccount.setOnClickListener(this);
        ViewEffect.addClickEffect(delAccount);

        View userProtocol = findViewByName("tv_user_agreement");
        userProtocol.setOnClickListener(this);
        ViewEffect.addClickEffect(userProtocol);

        View privacyPolicy = findViewByName("tv_privacy_policy");
        privacyPolicy.setOnClickListener(this);
        ViewEffect.addClickEffect(privacyPolicy);

        // The layout with id succeeding_layout is hidden here, and nothing in this class shows it
        // again.
        RelativeLayout refundLayout = (RelativeLayout) findViewByName("succeeding_layout");
        refundLayout.setVisibility(View.GONE);

        View changePwdView = findViewByName("tv_bind_pwd_account");
        changePwdView.setOnClickListener(this);
        ViewEffect.addClickEffect(changePwdView);

        View btnSend = findViewByName("tv_send");
        btnSend.setOnClickListener(this);
        ViewEffect.addClickEffect(btnSend);

        bindText = (TextView) findViewByName("tv_bind_account");
        bindText.setOnClickListener(this);
        ViewEffect.addClickEffect(bindText);
        // This call must come after accountText, nickNameText, changePwdLayout, bindPoint and
        // bindText are assigned above, because refreshBindView writes to all of them.
        refreshBindView();
    }


    private void openPwdBind() {
        // The password dialog opens only for login type 1; any other login type gets a toast
        // instead. This matches refreshBindView, which shows the change-password row only for type
        // 1.
        if (AccountManager.getInstance().isLoginType(activity, 1)) {
            DialogNavigator.showModifyPasswordDialog(activity);
        } else {
            ToastManager.getInstance().show(activity, ResourceUtil.getString(activity, "password_update_tips"));
        }
    }

    /**
     * 复制账号
     */
    private void copyAccount() {

        String account = AccountManager.getInstance().getAccountId(activity);
        // An empty or null id copies nothing and shows no toast.
        if (!TextUtils.isEmpty(account)) {
            ClipboardHelper.copy(context, account);
            ToastManager.getInstance().show(activity, getStringByName("copy_success"));

        }
    }

    @Override
    protected void onViewClick(View v) {
        // Ids are looked up by resource name on every click and compared in order; a view whose id
        // matches none of the names is ignored.
        int viewId = v.getId();
        if(viewId == getViewId("tv_bind_pwd_account")){
            openPwdBind();
        }else if(viewId == getViewId("iv_copy_account")){
            copyAccount();
        }else if(viewId == getViewId("tv_bind_account")){
            DialogNavigator.openAccountBind(activity,true);
        }else if(viewId == getViewId("btn_bind")){
            confirmLogout();
        } else if(viewId == getViewId("tv_user_agreement")){
            DialogNavigator.showUserAgreement(activity);
        }else if(viewId == getViewId("tv_privacy_policy")){
            DialogNavigator.showPrivacyPolicy(activity);
        }else if(viewId == getViewId("del_account")){
            confirmDelete();
        }else if(viewId == getViewId("tv_send")){
            AccountInfoSender.getInstance().send(activity);
        }
    }

    /**
     * 删除当前账号
     */
    private void confirmDelete() {

        // Deletion runs only from the listener's conform callback, so leaving the confirmation
        // without confirming leaves the account untouched.
        DialogNavigator.showColoredConfirmDialog(activity, getStringByName("delete_tips"), getStringByName("confirm_delete"), "", "#5C5C5C", "#FF0000", new ConfirmListener() {
            @Override
            public void conform() {
                DialogNavigator.deleteAccount(activity);
            }
        });
    }

    @Override
    protected void onCloseClick() {
        dismiss();
    }

    @Override
    protected void onBackClick() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the register call in onCreate. In this class the close button, the back
        // button, system back, logout and the close event all route through here.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard stops a second onCreate from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }



    @Override
    public void onBackPressed() {
        dismiss();
    }

    public void confirmLogout() {
        DialogNavigator.showConfirmDialog(activity,getStringByName("logout"), "Yes","No" ,false,new ConfirmListener() {
            @Override
            public void conform() {
                // The info dialog closes, and so unregisters from EventBus, before logout starts.
                AccountInfoDialog.this.dismiss();
                GameMethod.getInstance().logout(activity);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DialogEvent event) {
        // Delivered on the main thread, so views can be touched directly. close_account_dialog
        // dismisses the dialog and update_bind_dialog re-reads account and bind state; any other
        // action, or a null event, is ignored.
        if(event!=null && "close_account_dialog".equals(event.action)){
            dismiss();
        }else if(event!=null && "update_bind_dialog".equals(event.action)){
            refreshBindView();
        }
    }

    private boolean isBound(){
       return AccountManager.getInstance().isAccountBound(activity);
    }

    /*
     *更新绑定相关的视图显示
     * */
    private void refreshBindView() {
        accountText.setText(getAccountDisplayName());
        // This uses getLoginType(context) == 1 while openPwdBind uses isLoginType(activity, 1);
        // both checks gate the same password feature.
        if (AccountManager.getInstance().getLoginType(context) == 1) {
            changePwdLayout.setVisibility(View.VISIBLE);
        } else {
            changePwdLayout.setVisibility(View.GONE);
        }

        // When bound, the label switches to the bound text and the dot is hidden with INVISIBLE,
        // so it keeps its space. When unbound, a round drawable with opaque red (0xffff0000)
        // colors is rebuilt as the dot's background on each refresh, and the dot is shown.
        if (isBound()) {
            bindText.setText(getStringByName("flow_account_bound"));
            bindPoint.setVisibility(View.INVISIBLE);
        } else {
            bindPoint.setBackground(createRoundDrawable(60, 0xffff0000, 0xffff0000, true, 10));
            bindText.setText(getStringByName("flow_account_binding"));
            bindPoint.setVisibility(View.VISIBLE);
        }
    }

    /*获取要显示的账号文案*/
    private String getAccountDisplayName() {
        // Hidden first so that every return path below that does not display a nickname leaves it
        // hidden.
        nickNameText.setVisibility(View.GONE);
        // With no account data, the account line becomes an empty string.
        if (AccountManager.getInstance().getAccountData(activity) != null) {
            if (AccountManager.getInstance().getLoginType(context) == 1) {
               return AccountManager.getInstance().getAccountName(context);
            } else {

                String nickName = AccountManager.getInstance().getAccountData(activity).nickName;

                String account = AccountManager.getInstance().getAccountName(context);
                if(TextUtils.isEmpty(nickName)){
                    return account;
                }

                nickNameText.setVisibility(View.VISIBLE);


                // Example: nickname "Ann" and account name "a123" give "Ann(a123)"; an empty
                // nickname gives just "a123" and keeps nickNameText hidden.
                return nickName + "(" + account + ")";
            }
        }
        return "";
    }

    @Override
    public void show() {
        super.show();
    }
}
