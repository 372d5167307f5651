/*
 * Two-step password reset inside one dialog. The first layout takes the account and requests a
 * reset code. The first successful send swaps in the code layout, whose resend and commit buttons
 * reuse the stored account. reset() submits the code and new password; on success it shows a tip
 * and returns to the previous dialog.
 */
package smwl.dialog;

import android.content.Context;
import android.view.View;

import mobi.zendanix.integrate.account.api.ResetPasswordApi;

import smwl.net.ApiCallback;

/**
 * 找回密码：先输入账号发送验证码，再输入验证码与两次新密码重置。
 */
public class ForgetPasswordDialog extends LoginBaseDialog {
    /**
     * Set on the first page, then reused by resend and reset after the swap.
     */
    private String account;

    public ForgetPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "sm_retrieve_pwd_input_account_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("retrieve_password"));
        listen("btn_bundle_get_back_password");
    }

    @Override
    protected void onCodeSent() {
        // 第一次发送成功后换成验证码页
        if (findViewByName("btn_commit_reset") == null) {
            setContentLayout("sm_retrieve_pwd_check_code_layout");
            listen("tv_send_code", "btn_commit_reset");
        }
    }

    @Override
    protected void onViewClick(View v) {
        int id = v.getId();
        if (id == getViewId("btn_bundle_get_back_password")) {
            account = text("ed_bundle_get_back_password");
            if (!empty(account, "account_unable_blank")) {
                sendCode(null, account, "reset", v);
            }
        } else if (id == getViewId("tv_send_code")) {
            sendCode(null, account, "reset", v);
        } else {
            String code = text("ed_email_code");
            String password = text("ed_pwd_reset1");
            // Short-circuit evaluation, so only the first empty field shows its tip.
            if (empty(code, "forget_password_input_code_tips") || empty(password, "new_password_unable_blank")) {
                return;
            }
            // Exact comparison of the two password fields, with no trimming.
            if (!password.equals(text("ed_pwd_reset2"))) {
                showTips(getStringByName("forget_password_inconsistent"));
                return;
            }
            reset(code, password);
        }
    }

    private void reset(String code, String password) {
        ResetPasswordApi.Params params = new ResetPasswordApi.Params();
        params.account = account;
        params.code = code;
        params.newPassword = password;
        new ResetPasswordApi().request(appContext, params, new ApiCallback<ResetPasswordApi.Results>() {
            @Override
            public void onSuccess(ResetPasswordApi.Results result) {
                showTips(getStringByName("change_password_success"));
                // Goes back only if the dialog is still shown. onBackClick dismisses it and
                // reopens the previous dialog.
                if (isShowing()) {
                    onBackClick();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Network failures show the generic network tip; other errors show the server
                // message.
                showError(code, msg);
            }
        });
    }
}
