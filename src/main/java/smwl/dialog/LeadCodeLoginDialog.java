/*
 * Login with an account ID and a lead code. Both fields must be non-empty, and they are then
 * posted as a type-11 login session.
 */
package smwl.dialog;

import android.content.Context;
import android.view.View;

/**
 * 引继码登录：账号 ID + 引继码。
 */
public class LeadCodeLoginDialog extends LoginBaseDialog {

    public LeadCodeLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "sm_lead_code_login_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("lead_code"));
        listen("btn_sign_login_member");
    }

    @Override
    protected void onViewClick(View v) {
        String accountId = text("ed_name_login_member");
        String leadCode = text("ed_pwd_login_member");
        // The code field is checked only if the ID is non-empty, so at most one tip shows per
        // click.
        if (!empty(accountId, "account_unable_blank") && !empty(leadCode, "please_input_lead_code_pwd")) {
            login(11, accountId, leadCode);
        }
    }
}
