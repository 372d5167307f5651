/*
 * Registration form for an mg account. After the non-empty checks and a matching confirmation
 * password, the account and password are posted through login with type 0, the registration type.
 */
package smwl.dialog;

import android.content.Context;
import android.view.View;

/**
 * mg 账号注册：账号、密码、确认密码。
 */
public class RegisterDialog extends LoginBaseDialog {

    public RegisterDialog(Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "sm_mg_register_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("mg_login_register"));
        listen("btn_sign_login_member");
    }

    @Override
    protected void onViewClick(View v) {
        String account = text("ed_name_login_member");
        String password = text("ed_pwd_login_member");
        // Short-circuit evaluation, so only the first missing field shows its tip.
        if (empty(account, "account_unable_blank") || empty(password, "password_unable_blank")) {
            return;
        }
        // Exact match, including spaces; no trimming.
        if (!password.equals(text("ed_again_login_member"))) {
            showTips(getStringByName("forget_password_inconsistent"));
            return;
        }
        login(0, account, password);
    }
}
