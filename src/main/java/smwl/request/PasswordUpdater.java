/*
 * Sends a password change for the logged-in account and reports the result through toasts. The
 * caller passes in the dialog that collected the passwords so that it can be closed on success.
 * One shared instance is used, and the account name is read from AccountManager at call time.
 */
package smwl.request;

import android.app.Activity;

import mobi.zendanix.integrate.account.api.ModifyPasswordApi;
import smwl.account.AccountManager;
import smwl.dialog.ModifyPasswordDialog;
import smwl.net.ApiCallback;
import smwl.util.ResourceUtil;
import smwl.util.ToastManager;

/**
 * 修改密码。
 */
public class PasswordUpdater {
    private static final PasswordUpdater instance = new PasswordUpdater();

    public static PasswordUpdater getInstance() {
        return instance;
    }

    public void update(final Activity activity, final ModifyPasswordDialog dialog, String oldPassword, String newPassword) {
        ModifyPasswordApi.Params p = new ModifyPasswordApi.Params();
        p.loginAccount = AccountManager.getInstance().getLoginAccount(activity);
        p.oldPassword = oldPassword;
        p.newPassword = newPassword;
        new ModifyPasswordApi().request(activity, p, new ApiCallback<ModifyPasswordApi.Results>() {
            @Override
            public void onSuccess(ModifyPasswordApi.Results result) {
                ToastManager.getInstance().show(activity, ResourceUtil.getString(activity, "change_password_success"));
                // The dialog is dismissed only on success, so after an error it stays open and the
                // user can correct the passwords and retry.
                dialog.dismiss();
            }

            @Override
            public void onError(int code, String msg) {
                // The server message is shown as is; ToastManager skips it when it is empty.
                ToastManager.getInstance().show(activity, msg);
            }
        });
    }
}
