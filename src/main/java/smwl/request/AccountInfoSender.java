/*
 * Asks the server to email the current account's details to its bound address. The outcome is
 * shown as a toast on the given activity.
 */
package smwl.request;

import android.app.Activity;

import mobi.zendanix.integrate.account.api.AccountInfoMailApi;
import smwl.account.AccountManager;
import smwl.net.ApiCallback;
import smwl.util.ResourceUtil;
import smwl.util.ToastManager;

/**
 * 把账号信息发送到绑定邮箱。
 */
public class AccountInfoSender {
    private static final AccountInfoSender instance = new AccountInfoSender();

    public static AccountInfoSender getInstance() {
        return instance;
    }

    public void send(final Activity activity) {
        AccountInfoMailApi.Params p = new AccountInfoMailApi.Params();
        // The only request field is the login account stored for this activity's context.
        p.loginAccount = AccountManager.getInstance().getLoginAccount(activity);
        new AccountInfoMailApi().request(activity, p, new ApiCallback<AccountInfoMailApi.Results>() {
            @Override
            public void onSuccess(AccountInfoMailApi.Results result) {
                // On success, the localized confirm_email_send text is shown, not the server's
                // message.
                ToastManager.getInstance().show(activity, ResourceUtil.getString(activity, "confirm_email_send"));
            }

            @Override
            public void onError(int code, String msg) {
                // Shows the server's error message as-is. The code is ignored.
                ToastManager.getInstance().show(activity, msg);
            }
        });
    }
}
