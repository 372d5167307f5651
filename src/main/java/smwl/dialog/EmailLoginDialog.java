/*
 * Email-code login screen. The email field is prefilled from the constructor. One button requests
 * a login code for that address; the other submits the address and code as a type-7 login through
 * LoginBaseDialog.login.
 */
package smwl.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 邮箱登录：邮箱 + 验证码。
 */
public class EmailLoginDialog extends LoginBaseDialog {
    private final String email;

    public EmailLoginDialog(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    protected String getLayoutName() {
        return "sm_email_login_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("email_login"));
        ((TextView) findViewByName("ed_bundle_email")).setText(email);
        listen("tv_send_code", "btn_confirm");
    }

    @Override
    protected void onViewClick(View v) {
        // The email is checked for both buttons, so neither a code request nor a login happens
        // with an empty address.
        String mail = text("ed_bundle_email");
        if (empty(mail, "please_email")) {
            return;
        }
        // Only two views are listened, so anything other than tv_send_code is the confirm button.
        if (v.getId() == getViewId("tv_send_code")) {
            // The account is null here, so the code request is keyed by the email, with type
            // "login".
            sendCode(mail, null, "login", v);
        } else {
            String code = text("ed_email_code");
            if (!empty(code, "forget_password_input_code_tips")) {
                login(7, mail, code);
            }
        }
    }
}
