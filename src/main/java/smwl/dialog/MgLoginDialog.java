/*
 * Account-and-password login screen with links to registration and password recovery. Valid input
 * is posted as a type-1 login. Registration opens through DialogNavigator, while recovery is
 * requested by posting an open_forget_pwd event rather than opening a dialog here.
 */
package smwl.dialog;

import android.content.Context;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import smwl.event.DialogEvent;
import smwl.util.DialogNavigator;

/**
 * mg 账号登录：账号 + 密码，可去注册或找回密码。
 */
public class MgLoginDialog extends LoginBaseDialog {

    public MgLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "sm_mg_login_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("mg_login_title"));
        listen("btn_sign_login_member", "tv_signup_login_member", "tv_forget_login_member");
    }

    @Override
    protected void onViewClick(View v) {
        int id = v.getId();
        if (id == getViewId("tv_signup_login_member")) {
            DialogNavigator.showRegister(activity);
        } else if (id == getViewId("tv_forget_login_member")) {
            // Only posts the event; this class does not open the recovery dialog itself.
            EventBus.getDefault().post(new DialogEvent("open_forget_pwd"));
        } else {
            String account = text("ed_name_login_member");
            String password = text("ed_pwd_login_member");
            // The password is checked only if the account is non-empty, so at most one tip shows.
            if (!empty(account, "account_unable_blank") && !empty(password, "password_unable_blank")) {
                login(1, account, password);
            }
        }
    }
}
