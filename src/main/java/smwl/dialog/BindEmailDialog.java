/*
 * Binds an email address to the current account in two steps. A tap on send-code asks
 * DialogManager to email a verification code to the typed address. A tap on submit builds an
 * email-bind request from the address and the code and hands it to EmailBindService. The only
 * input checks here are for empty fields. The dialog registers on EventBus in onCreate and closes
 * when a close_bind_dialog event arrives.
 */
package smwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.zendanix.integrate.common.ui.BaseDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.config.ConfigViewBinder;
import smwl.event.DialogEvent;
import smwl.request.BindRequestFactory;
import smwl.bind.EmailBindService;
import smwl.util.DialogNavigator;
import smwl.util.ResourceUtil;
import smwl.util.ToastManager;

/**
 * 邮箱绑定
 */
public class BindEmailDialog extends BaseDialog{
    private EditText emailEdit,verifyEdit;
    private TextView sendCodeView;

    public BindEmailDialog(Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "sm_bind_email_layout";
    }

    @Override
    protected void initViews() {
        //设置标题
        setTitleText(getStringByName("flow_account_email_binding"));

        emailEdit = (EditText) findViewByName("ed_bundle_email");
        verifyEdit = (EditText) findViewByName("ed_bundle_email_verify");
        verifyEdit.setSingleLine();
        sendCodeView= (TextView) findViewByName("tv_code_bundle_email_verify");
        Button btn = (Button) findViewByName("btn_bundle_email");

        btn.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        ImageView ivAccount = (ImageView) findViewByName("iv_account");
        ImageView ivPassword = (ImageView) findViewByName("iv_password");

        ConfigViewBinder.bind(context,sendCodeView,"default_conf.page.clickable_text");
        ConfigViewBinder.bind(context,emailEdit,"default_conf.page.edit_text");
        ConfigViewBinder.bind(context,verifyEdit,"default_conf.page.edit_text");
        ConfigViewBinder.bind(context,ivAccount,"default_conf.page.icon_edit_text_account");
        ConfigViewBinder.bind(context,ivPassword,"default_conf.page.icon_edit_text_password");
        ConfigViewBinder.bind(context,btn,"default_conf.page.bottom_button");
        ConfigViewBinder.bind(context,contentView,"page_email_bind");
    }

    @Override
    protected void onViewClick(View v) {
        int viewId = v.getId();
        if(viewId == getViewId("tv_code_bundle_email_verify")){
            // Only an exact empty string is rejected; spaces or a malformed address are passed on
            // to the code request.
            if(emailEdit.getText().toString().equals("")){
                ToastManager.getInstance().show(activity, getStringByName("please_email"));
                return;
            }
            // The send-code view itself is handed to DialogManager together with the address.
            DialogManager.getInstance().sendEmailCode(activity,emailEdit.getText().toString(),sendCodeView);
            // Any earlier code is cleared so that an old code is not submitted after a new one is
            // requested.
            verifyEdit.setText("");
        }else if(viewId == getViewId("btn_bundle_email")){
            String code = verifyEdit.getText().toString();
            String email = emailEdit.getText().toString();
            // The email is checked before the code, so with both fields empty only the email toast
            // appears; the missing-code message goes through showTips rather than a toast.
            if(emailEdit.getText().toString().equals("")){
                ToastManager.getInstance().show(activity, getStringByName("please_email"));
                return;
            }

            if(code.equals("")){
                showTips(ResourceUtil.getString(activity,"forget_password_input_code_tips"));
                return;
            }
            // Nothing here closes the dialog; it stays until a close_bind_dialog event arrives or
            // the user closes it.
            EmailBindService.getInstance().bind(activity, BindRequestFactory.createEmailBind(email,code));
        }
    }

    @Override
    protected void onCloseClick() {
        dismiss();
    }

    @Override
    protected void onBackClick() {
        dismiss();
        DialogNavigator.navigateBack(activity);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        // DialogManager.onDialogDismissed runs on every dismiss, whichever path closed the dialog.
        DialogManager.getInstance().onDialogDismissed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DialogEvent event) {
        // Delivered on the main thread; other actions and null events are ignored.
        if(event!=null && "close_bind_dialog".equals(event.action)){
            dismiss();
        }
    }
}
